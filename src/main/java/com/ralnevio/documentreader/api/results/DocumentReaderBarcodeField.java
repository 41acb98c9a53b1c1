/*
 * Reads one barcode entry of the core's JSON: its type from "Type", its page from "page_idx" and
 * its decoded text from "Data".
 */
package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * One barcode found on the document, with its decoded data.
 */
public class DocumentReaderBarcodeField {
    public int barcodeType;
    /**
     * 0 failed, 1 ok, 2 not checked.
     */
    public int status;
    public int pageIndex;
    public String data;

    public static DocumentReaderBarcodeField fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderBarcodeField field = new DocumentReaderBarcodeField();
        field.barcodeType = jsonObject.optInt("Type");
        // A missing "Result" counts as not checked (2); without that default optInt would give 0,
        // which means failed.
        field.status = jsonObject.optInt("Result", 2);
        field.pageIndex = jsonObject.optInt("page_idx");
        field.data = jsonObject.optString("Data");
        return field;
    }
}
