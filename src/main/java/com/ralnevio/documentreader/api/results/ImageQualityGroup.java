package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * The image quality checks of one page, with their combined result.
 */
public class ImageQualityGroup {
    /**
     * 0 failed, 1 ok, 2 not checked.
     */
    public int result;
    public int pageIndex;

    public static ImageQualityGroup fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        ImageQualityGroup group = new ImageQualityGroup();
        group.result = jsonObject.optInt("Result", 2);
        group.pageIndex = jsonObject.optInt("page_idx");
        return group;
    }
}
