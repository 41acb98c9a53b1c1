package com.ralnevio.documentreader.api.results.authenticity;

import org.json.JSONObject;

/**
 * The result of checking the ghost image printed with IPI (invisible personal information) against the portrait.
 */
public class DocumentReaderPhotoIdentResult extends DocumentReaderAuthenticityElement {

    public static DocumentReaderPhotoIdentResult fromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : read(jsonObject, new DocumentReaderPhotoIdentResult());
    }
}
