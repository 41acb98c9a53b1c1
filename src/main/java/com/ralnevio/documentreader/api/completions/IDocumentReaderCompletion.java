package com.ralnevio.documentreader.api.completions;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;

/**
 * Receives the reader's events: an action (1 finished, 5 a progress notification, others as the
 * parser decides), the results gathered so far and the error, if any.
 */
public interface IDocumentReaderCompletion {
    void onCompleted(int action, DocumentReaderResults results, DocumentReaderException error);
}
