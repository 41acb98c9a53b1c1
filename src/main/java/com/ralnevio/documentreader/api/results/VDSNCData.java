package com.ralnevio.documentreader.api.results;

import org.json.JSONObject;

/**
 * A visible digital seal for non-constrained environments read from the document's barcode.
 */
public class VDSNCData {
    public String type;
    public String issuingCountry;

    public static VDSNCData fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        VDSNCData data = new VDSNCData();
        data.type = jsonObject.optString("Type");
        data.issuingCountry = jsonObject.optString("IssuingCountry");
        return data;
    }
}
