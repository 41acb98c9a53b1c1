/*
 * Builds the authenticity result from the core's object, with one DocumentReaderAuthenticityCheck
 * per entry of its "List", kept in list order.
 */
package com.ralnevio.documentreader.api.results.authenticity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The authenticity checks of the document ("List" of AuthenticityCheckList).
 */
public class DocumentReaderAuthenticityResult {
    public List<DocumentReaderAuthenticityCheck> checks = new ArrayList<>();

    /**
     * A check without its own "page_idx" takes the page of the whole list.
     */
    public static DocumentReaderAuthenticityResult fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        DocumentReaderAuthenticityResult result = new DocumentReaderAuthenticityResult();
        JSONArray list = jsonObject.optJSONArray("List");
        // Without a "List" the result is empty, not null.
        if (list != null)
            for (int i = 0; i < list.length(); i++) {
                DocumentReaderAuthenticityCheck check = DocumentReaderAuthenticityCheck.fromJson(list.optJSONObject(i));
                // A check that fromJson returns as null is skipped before its page is touched.
                if (check == null)
                    continue;
                // The raw entry is checked for its own key, so an explicit page 0 wins. With
                // {"page_idx":1,"List":[{"page_idx":0},{}]}, the first check keeps 0 and the
                // second takes 1.
                if (!list.optJSONObject(i).has("page_idx"))
                    check.pageIndex = jsonObject.optInt("page_idx");
                result.checks.add(check);
            }
        return result;
    }
}
