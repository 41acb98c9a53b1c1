package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * One text field of the document, e.g. the surname, in one language.
 */
public class DocumentReaderTextField {
    public int fieldType;
    public String fieldName;
    public int lcid;
    /**
     * 0 failed, 1 ok, 2 not checked.
     */
    public int status;
    public String value;

    public static DocumentReaderTextField fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderTextField field = new DocumentReaderTextField();
        field.fieldType = jsonObject.optInt("FieldType");
        field.fieldName = jsonObject.optString("FieldName");
        field.lcid = jsonObject.optInt("LCID");
        field.status = jsonObject.optInt("Result", 2);
        field.value = jsonObject.optString("Value");
        return field;
    }
}
