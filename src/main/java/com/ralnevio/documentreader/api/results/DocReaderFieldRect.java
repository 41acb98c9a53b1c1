/*
 * Converts a pixel rectangle to and from JSON with the same four keys, "left", "top", "right" and
 * "bottom", so the text toJson writes, parsed back into a JSONObject, gives an equal rectangle
 * through fromJson.
 */
package com.ralnevio.documentreader.api.results;

import com.ralnevio.common.utils.RegulaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rectangle in image pixels.
 */
public class DocReaderFieldRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public static DocReaderFieldRect fromJson(JSONObject jsonObject) {
        // A null object gives a null rectangle rather than one of zeros, while a missing key reads
        // as 0.
        if (jsonObject == null)
            return null;
        DocReaderFieldRect rect = new DocReaderFieldRect();
        rect.left = jsonObject.optInt("left");
        rect.top = jsonObject.optInt("top");
        rect.right = jsonObject.optInt("right");
        rect.bottom = jsonObject.optInt("bottom");
        return rect;
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("left", left);
            jsonObject.put("top", top);
            jsonObject.put("right", right);
            jsonObject.put("bottom", bottom);
            return jsonObject.toString();
        } catch (JSONException e) {
            RegulaLog.d(e);
        }
        return null;
    }
}
