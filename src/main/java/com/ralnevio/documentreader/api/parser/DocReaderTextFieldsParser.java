package com.ralnevio.documentreader.api.parser;

import com.ralnevio.common.utils.RegulaLog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the text result: the values the core read ("DocVisualExtendedInfo" of any container) and
 * the fields its lexical analysis checked ("ListVerifiedFields" of a result type 15 container) are
 * gathered as one list of values, then merged into one field per field type and language.
 */
final class DocReaderTextFieldsParser {
    private static final int LEXICAL_ANALYSIS = 15;

    private DocReaderTextFieldsParser() {
    }

    /**
     * Adds to out every text value of the containers in list, each tagged with its container's
     * result type ("Source") and page.
     */
    static void parseExtendedValues(JSONArray list, JSONArray out) {
        for (int i = 0; i < list.length(); i++) {
            JSONObject container = list.optJSONObject(i);
            if (container == null)
                continue;
            JSONObject info = container.optJSONObject("DocVisualExtendedInfo");
            if (info != null)
                addValues(info.optJSONArray("fieldList"), container, out);
        }
    }

    /**
     * Adds the checked fields of a lexical analysis container to the gathered values.
     */
    static void parseOcrLexicalAnalyze(JSONArray extendedValues, JSONObject container) {
        JSONObject verified = container.optJSONObject("ListVerifiedFields");
        if (verified != null)
            addValues(verified.optJSONArray("fieldList"), container, extendedValues);
    }

    private static void addValues(JSONArray fields, JSONObject container, JSONArray out) {
        if (fields == null)
            return;
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            if (field == null)
                continue;
            try {
                JSONObject value = new JSONObject(field.toString());
                value.put("Source", container.optInt("result_type"));
                if (!value.has("page_idx"))
                    value.put("page_idx", container.optInt("page_idx"));
                out.put(value);
            } catch (JSONException e) {
                RegulaLog.d(e);
            }
        }
    }

    /**
     * Merges the gathered values into {"fieldList": [...], "Result": status}: one field per
     * "FieldType" and "LCID", whose status combines those of its values and whose value is the
     * lexical analysis' one when there is one, else the first read.
     *
     * @return the JSON of the text result, or null when no value was gathered
     */
    static JSONObject getTextFieldsJSONObject(JSONArray extendedValues) {
        if (extendedValues == null || extendedValues.length() == 0)
            return null;
        try {
            Map<String, JSONObject> fields = new LinkedHashMap<>();
            for (int i = 0; i < extendedValues.length(); i++) {
                JSONObject value = extendedValues.optJSONObject(i);
                if (value == null)
                    continue;
                String key = value.optInt("FieldType") + "/" + value.optInt("LCID");
                int status = value.optInt("Result", 2);
                JSONObject field = fields.get(key);
                if (field == null) {
                    field = new JSONObject();
                    field.put("FieldType", value.optInt("FieldType"));
                    field.put("FieldName", value.optString("FieldName"));
                    field.put("LCID", value.optInt("LCID"));
                    field.put("Value", value.optString("Value"));
                    field.put("Result", status);
                    fields.put(key, field);
                } else {
                    field.put("Result", DocReaderStatusVerifier.verifyResultStatus(field.optInt("Result"), status));
                    if (value.optInt("Source") == LEXICAL_ANALYSIS)
                        field.put("Value", value.optString("Value"));
                }
            }
            int status = 2;
            JSONArray fieldList = new JSONArray();
            for (JSONObject field : fields.values()) {
                fieldList.put(field);
                status = DocReaderStatusVerifier.verifyResultStatus(status, field.optInt("Result"));
            }
            JSONObject result = new JSONObject();
            result.put("fieldList", fieldList);
            result.put("Result", status);
            return result;
        } catch (JSONException e) {
            RegulaLog.d(e);
        }
        return null;
    }
}
