package com.ralnevio.documentreader.api.results.authenticity;

import org.json.JSONObject;

/**
 * A security feature of the document checked under a light, e.g. UV luminescence, a hologram or the photo area.
 */
public class DocumentReaderSecurityFeatureCheck extends DocumentReaderAuthenticityElement {

    public static DocumentReaderSecurityFeatureCheck fromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : read(jsonObject, new DocumentReaderSecurityFeatureCheck());
    }
}
