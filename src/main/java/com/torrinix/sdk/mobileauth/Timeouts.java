package com.torrinix.sdk.mobileauth;

/**
 * Timeouts in milliseconds: how long to wait for a network, and for each connection.
 */
public class Timeouts {
    private final int network;
    private final int connection;

    public Timeouts(int network, int connection) {
        this.network = network;
        this.connection = connection;
    }

    public int getNetwork() {
        return network;
    }

    public int getConnection() {
        return connection;
    }
}
