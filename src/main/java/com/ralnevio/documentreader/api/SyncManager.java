package com.ralnevio.documentreader.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds what the current RFID read has gathered: the files the core has finished, by
 * eRFID_DataFile_Type. The reading screen clears it when the read ends.
 */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    private final Map<Integer, byte[]> files = new LinkedHashMap<>();

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps a file the core has read; called from the reading thread.
     */
    public synchronized void putFile(int dataFileType, byte[] data) {
        files.put(dataFileType, data);
    }

    /**
     * A copy of the files gathered so far, in reading order.
     */
    public synchronized Map<Integer, byte[]> getFiles() {
        return new LinkedHashMap<>(files);
    }

    public synchronized void clearData() {
        files.clear();
    }
}
