package com.ralnevio.documentreader.api.nfc;

import java.io.IOException;

/**
 * A contactless chip the RFID core talks to with ISO 7816 APDUs, whatever the platform's tag
 * technology behind it.
 */
public interface IUniversalNfcTag {
    /**
     * Opens the connection to the chip; called before the first transceive.
     */
    void connect() throws IOException;

    /**
     * Sends one command APDU and returns the response, status word last.
     */
    byte[] transceive(byte[] apdu) throws IOException;

    /**
     * Closes the connection once the core is done with the chip.
     */
    void close() throws IOException;
}
