package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * The overall status of a processing run.
 */
public class DocumentReaderResultsStatus {
    /**
     * 0 failed, 1 ok, 2 not checked.
     */
    public int overallStatus;

    public static DocumentReaderResultsStatus fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderResultsStatus status = new DocumentReaderResultsStatus();
        status.overallStatus = jsonObject.optInt("overallStatus", 2);
        return status;
    }
}
