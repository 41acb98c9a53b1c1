package com.ralnevio.documentreader.api.errors;

/**
 * An error of the document reader, handed to the client with the action that failed.
 */
public class DocumentReaderException extends Exception {

    public DocumentReaderException(String message) {
        super(message);
    }

    public DocumentReaderException(Throwable cause) {
        super(cause);
    }
}
