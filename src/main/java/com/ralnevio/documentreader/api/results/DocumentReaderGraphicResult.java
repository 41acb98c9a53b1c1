/*
 * Builds the image result from the core's object by passing each entry of its "fieldList" to
 * DocumentReaderGraphicField.fromJson, keeping list order.
 */
package com.ralnevio.documentreader.api.results;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The images taken from the document ("fieldList" of Images).
 */
public class DocumentReaderGraphicResult {
    public List<DocumentReaderGraphicField> fields = new ArrayList<>();

    public static DocumentReaderGraphicResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderGraphicResult result = new DocumentReaderGraphicResult();
        JSONArray fieldList = jsonObject.optJSONArray("fieldList");
        // Without a "fieldList" the result is empty, not null.
        if (fieldList != null)
            for (int i = 0; i < fieldList.length(); i++) {
                DocumentReaderGraphicField field = DocumentReaderGraphicField.fromJson(fieldList.optJSONObject(i));
                // A non-object entry gives a null field and is skipped; a field without "page_idx"
                // keeps page 0 instead of taking the list's page.
                if (field != null)
                    result.fields.add(field);
            }
        return result;
    }
}
