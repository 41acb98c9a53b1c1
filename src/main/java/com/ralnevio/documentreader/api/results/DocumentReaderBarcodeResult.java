package com.ralnevio.documentreader.api.results;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The barcodes found on the document ("fieldList" of DocBarCodeInfo).
 */
public class DocumentReaderBarcodeResult {
    public List<DocumentReaderBarcodeField> fields = new ArrayList<>();

    /**
     * A field without its own "page_idx" takes the page of the whole list.
     */
    public static DocumentReaderBarcodeResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderBarcodeResult result = new DocumentReaderBarcodeResult();
        JSONArray fieldList = jsonObject.optJSONArray("fieldList");
        if (fieldList != null)
            for (int i = 0; i < fieldList.length(); i++) {
                DocumentReaderBarcodeField field = DocumentReaderBarcodeField.fromJson(fieldList.optJSONObject(i));
                if (field == null)
                    continue;
                if (!fieldList.optJSONObject(i).has("page_idx"))
                    field.pageIndex = jsonObject.optInt("page_idx");
                result.fields.add(field);
            }
        return result;
    }
}
