/*
 * Represents one UV fibre authenticity element: the shared element fields plus a list of
 * rectangles, a found count, an expected count and int arrays named width, length, area and colour
 * values. fromJson parses the shared fields with the parent parser, copies them in, then reads the
 * extra keys. toJson starts from the parent's JSON string and adds the extra keys to it. Empty int
 * arrays are not kept, so they are null after parsing and absent after serializing.
 */
package com.ralnevio.documentreader.api.results.authenticity;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.results.DocReaderFieldRect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentReaderUvFiberElement extends DocumentReaderAuthenticityElement {
    public List<DocReaderFieldRect> rectArray = new ArrayList<>();

    /**
     * Read from RectCount and ExpectedCount, defaulting to 0; neither is checked against the size
     * of rectArray.
     */
    public int rectCount, expectedCount;

    /**
     * Each array is null when its JSON array is missing or empty; otherwise it has one entry per
     * JSON element.
     */
    public int[] width, length, area, colorValues;


    /**
     * Creating an instance from JSON
     * @param jsonString source of JSON
     * @return instance of DocumentReaderUvFiberElement
     */
    public static DocumentReaderUvFiberElement fromJson(String jsonString) {
        // Null input, empty input and malformed JSON all yield null; only JSONException is caught
        // here.
        DocumentReaderUvFiberElement result = null;
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                result = fromJson(new JSONObject(jsonString));
            } catch (JSONException e) {
                RegulaLog.d(e);
            }
        }
        return result;
    }

    /**
     * Creating an instance from jsonobject
     * @param jsonObject instance of jsonobject
     * @return an instance of DocumentReaderUvFiberElement
     */
    public static DocumentReaderUvFiberElement fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            DocumentReaderUvFiberElement result = new DocumentReaderUvFiberElement();
            // The parent parser reads the shared keys from the same object. If it returns null,
            // status, elementType and elementDiagnose keep their defaults.
            DocumentReaderAuthenticityElement parent = DocumentReaderAuthenticityElement.fromJson(jsonObject);

            if (parent != null) {
                result.status = parent.status;
                result.elementType = parent.elementType;
                result.elementDiagnose = parent.elementDiagnose;
            }

            JSONArray rectArray = jsonObject.optJSONArray("RectArray");
            JSONArray intArray;
            if (rectArray != null) {
                for(int index = 0; index < rectArray.length(); index++) {
                    DocReaderFieldRect fieldRect = DocReaderFieldRect.fromJson(rectArray.optJSONObject(index));
                    // Rectangles whose parser returns null are skipped, so rectArray can be
                    // shorter than the JSON RectArray.
                    if (fieldRect != null) {
                        result.rectArray.add(fieldRect);
                    }
                }
            }

            intArray = jsonObject.optJSONArray("Width");
            if (intArray != null && intArray.length() > 0) {
                result.width = new int[intArray.length()];
                for(int index = 0; index < intArray.length(); index++) {
                    // optInt stores 0 for entries that are not numbers, so [5, "x"] becomes {5,
                    // 0}; the same holds for the other three arrays.
                    result.width[index] = intArray.optInt(index);
                }
            }

            intArray = jsonObject.optJSONArray("Length");
            if (intArray != null && intArray.length() > 0) {
                result.length = new int[intArray.length()];
                for(int index = 0; index < intArray.length(); index++) {
                    result.length[index] = intArray.optInt(index);
                }
            }

            intArray = jsonObject.optJSONArray("Area");
            if (intArray != null && intArray.length() > 0) {
                result.area = new int[intArray.length()];
                for(int index = 0; index < intArray.length(); index++) {
                    result.area[index] = intArray.optInt(index);
                }
            }

            intArray = jsonObject.optJSONArray("ColorValues");
            if (intArray != null && intArray.length() > 0) {
                result.colorValues = new int[intArray.length()];
                for(int index = 0; index < intArray.length(); index++) {
                    result.colorValues[index] = intArray.optInt(index);
                }
            }

            // Missing counts default to 0.
            result.expectedCount = jsonObject.optInt("ExpectedCount");
            result.rectCount = jsonObject.optInt("RectCount");

            return result;
        }
        return null;
    }

    @Override
    public String toJson() {

        // Everything builds on the parent JSON; if it is null or empty the method returns null
        // without writing any UV fields.
        String jsonObjectAsString = super.toJson();
        if (jsonObjectAsString != null && !jsonObjectAsString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonObjectAsString);

                jsonObject.put("RectCount", rectCount);
                jsonObject.put("ExpectedCount", expectedCount);

                // RectArray is always written, as an empty array when there are no rectangles.
                JSONArray rectArray = new JSONArray();
                for(DocReaderFieldRect rect : this.rectArray) {
                    JSONObject rectObject = null;
                    try {
                        // A rectangle whose JSON cannot be parsed is left out. A null entry in
                        // rectArray throws past this inner catch and makes the whole method return
                        // null through the outer catch.
                        rectObject = new JSONObject(rect.toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(rectObject == null) continue;
                    rectArray.put(rectObject);
                }
                jsonObject.put("RectArray", rectArray);

                JSONArray tempArray;
                // Int arrays are written only when non-empty, which matches fromJson turning empty
                // arrays into null.
                if (width != null && width.length > 0) {
                    tempArray = new JSONArray();
                    for(int value : width) {
                        tempArray.put(value);
                    }
                    jsonObject.put("Width", tempArray);
                }

                if (length != null && length.length > 0) {
                    tempArray = new JSONArray();
                    for(int value : length) {
                        tempArray.put(value);
                    }
                    jsonObject.put("Length", tempArray);
                }

                if (area != null && area.length > 0) {
                    tempArray = new JSONArray();
                    for(int value : area) {
                        tempArray.put(value);
                    }
                    jsonObject.put("Area", tempArray);
                }

                if (colorValues != null && colorValues.length > 0) {
                    tempArray = new JSONArray();
                    for(int value : colorValues) {
                        tempArray.put(value);
                    }
                    jsonObject.put("ColorValues", tempArray);
                }

                return jsonObject.toString();
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
        return null;
    }
}
