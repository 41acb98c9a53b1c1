package com.ralnevio.documentreader.api.results.authenticity;

import org.json.JSONObject;

/**
 * The result of comparing an area of the document with its reference image (image pattern, IR visibility, portrait comparison and the like).
 */
public class DocumentReaderIdentResult extends DocumentReaderAuthenticityElement {

    public static DocumentReaderIdentResult fromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : read(jsonObject, new DocumentReaderIdentResult());
    }
}
