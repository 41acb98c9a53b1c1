/*
 * Reads the document recognised on one page from the keys "DocumentName", "ID" and "page_idx".
 */
package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * The document type recognised on one page.
 */
public class DocumentReaderDocumentType {
    public String name;
    public int documentID;
    public int pageIndex;

    public static DocumentReaderDocumentType fromJson(JSONObject jsonObject) {
        // Null input gives null; a missing key reads as "" or 0, so a missing page looks like page
        // 0.
        if (jsonObject == null)
            return null;
        DocumentReaderDocumentType type = new DocumentReaderDocumentType();
        type.name = jsonObject.optString("DocumentName");
        type.documentID = jsonObject.optInt("ID");
        type.pageIndex = jsonObject.optInt("page_idx");
        return type;
    }
}
