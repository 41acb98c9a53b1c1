package com.ralnevio.documentreader.api;

import com.ralnevio.documentreader.api.params.ProcessParams;

/**
 * The reader's entry point, one instance per process.
 */
public class DocumentReader {
    private static final DocumentReader INSTANCE = new DocumentReader();

    private final ProcessParams processParams = new ProcessParams();

    private DocumentReader() {
    }

    public static DocumentReader Instance() {
        return INSTANCE;
    }

    public ProcessParams processParams() {
        return processParams;
    }
}
