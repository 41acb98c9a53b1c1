package com.ralnevio.documentreader.api.params;

/**
 * Parameters of document processing.
 */
public class ProcessParams {
    /**
     * Whether frames lit by the UV torch count; a UV light type needs a next frame only then.
     */
    public boolean uvTorchEnabled;
}
