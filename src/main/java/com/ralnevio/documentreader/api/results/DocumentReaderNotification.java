package com.ralnevio.documentreader.api.results;

/**
 * A progress notification of the reader, e.g. code 196608 (0x30000) while RFID files are read.
 */
public class DocumentReaderNotification {
    private final int notificationCode;
    private final int dataFileType;
    private final int progress;
    /**
     * For an RFID reading notification, the progress of the file in percent (100 when done).
     */
    public final int value;

    public DocumentReaderNotification(int notificationCode, int dataFileType, int progress, int value) {
        this.notificationCode = notificationCode;
        this.dataFileType = dataFileType;
        this.progress = progress;
        this.value = value;
    }

    public int getNotificationCode() {
        return notificationCode;
    }

    public int getDataFileType() {
        return dataFileType;
    }

    public int getProgress() {
        return progress;
    }
}
