package com.ralnevio.documentreader.api.parser;

import org.json.JSONObject;

/**
 * The header of one container of the core's ContainerList: its result type ("result_type").
 */
final class DocReaderResultItem {
    int resultType;

    /**
     * @return the item, or null for a container without a "result_type"
     */
    static DocReaderResultItem fromJson(JSONObject jsonObject) {
        if (jsonObject == null || !jsonObject.has("result_type"))
            return null;
        DocReaderResultItem item = new DocReaderResultItem();
        item.resultType = jsonObject.optInt("result_type");
        return item;
    }
}
