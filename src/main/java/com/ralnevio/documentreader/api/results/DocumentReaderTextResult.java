/*
 * Reads a text result in the shape DocReaderTextFieldsParser.getTextFieldsJSONObject builds, a
 * combined "Result" and a "fieldList", and can reorder the fields by type.
 */
package com.ralnevio.documentreader.api.results;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The document's text fields with their combined status.
 */
public class DocumentReaderTextResult {
    /**
     * 0 failed, 1 ok, 2 not checked.
     */
    public int status;
    public List<DocumentReaderTextField> fields = new ArrayList<>();

    public static DocumentReaderTextResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderTextResult result = new DocumentReaderTextResult();
        // A missing "Result" counts as not checked (2), not as failed.
        result.status = jsonObject.optInt("Result", 2);
        JSONArray fieldList = jsonObject.optJSONArray("fieldList");
        // Fields keep list order, and entries that are not objects are skipped.
        if (fieldList != null)
            for (int i = 0; i < fieldList.length(); i++) {
                DocumentReaderTextField field = DocumentReaderTextField.fromJson(fieldList.optJSONObject(i));
                if (field != null)
                    result.fields.add(field);
            }
        return result;
    }

    /**
     * Orders the fields by field type.
     *
     * @param descending true for the highest type first
     */
    public void sortByFieldType(boolean descending) {
        // Integer.compare returns -1, 0 or 1, so multiplying by -1 reverses the order without
        // overflow: types 3, 1, 2 become 1, 2, 3 ascending and 3, 2, 1 descending.
        final int order = descending ? -1 : 1;
        // Collections.sort is stable, so fields of equal type, such as one type in two languages,
        // keep their relative order in both directions.
        Collections.sort(fields, new Comparator<DocumentReaderTextField>() {
            @Override
            public int compare(DocumentReaderTextField a, DocumentReaderTextField b) {
                return order * Integer.compare(a.fieldType, b.fieldType);
            }
        });
    }
}
