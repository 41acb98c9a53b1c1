/*
 * Reads one image entry of the core's JSON from the keys "FieldType", "FieldName", "LightType" and
 * "page_idx".
 */
package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * One image taken from the document, e.g. the portrait, under one light.
 */
public class DocumentReaderGraphicField {
    public int fieldType;
    public String fieldName;
    public int lightType;
    public int pageIndex;

    public static DocumentReaderGraphicField fromJson(JSONObject jsonObject) {
        // Null input gives null, and any missing key reads as "" for the name or 0 for the
        // numbers.
        if (jsonObject == null)
            return null;
        DocumentReaderGraphicField field = new DocumentReaderGraphicField();
        field.fieldType = jsonObject.optInt("FieldType");
        field.fieldName = jsonObject.optString("FieldName");
        field.lightType = jsonObject.optInt("LightType");
        field.pageIndex = jsonObject.optInt("page_idx");
        return field;
    }
}
