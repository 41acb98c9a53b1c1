package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * Where the document, its MRZ or a barcode lies in the frame: size in pixels and rotation angle.
 */
public class ElementPosition {
    public int width;
    public int height;
    public double angle;
    public int pageIndex;

    public static ElementPosition fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        ElementPosition position = new ElementPosition();
        position.width = jsonObject.optInt("Width");
        position.height = jsonObject.optInt("Height");
        position.angle = jsonObject.optDouble("Angle", 0);
        position.pageIndex = jsonObject.optInt("page_idx");
        return position;
    }
}
