package com.ralnevio.documentreader.api.results.authenticity;

import com.ralnevio.common.utils.RegulaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One checked element of an authenticity check: its status, what it is and the diagnosis. The JSON
 * keys are "ElementResult", "ElementType" and "ElementDiagnose".
 */
public class DocumentReaderAuthenticityElement {
    /**
     * 0 failed, 1 ok, 2 not checked (also when the key is missing).
     */
    public int status;
    public int elementType;
    public int elementDiagnose;

    public static DocumentReaderAuthenticityElement fromJson(JSONObject jsonObject) {
        return jsonObject == null ? null : read(jsonObject, new DocumentReaderAuthenticityElement());
    }

    /**
     * Reads the fields every element has into the given element, of this class or a subclass.
     */
    static <T extends DocumentReaderAuthenticityElement> T read(JSONObject jsonObject, T element) {
        element.status = jsonObject.optInt("ElementResult", 2);
        element.elementType = jsonObject.optInt("ElementType");
        element.elementDiagnose = jsonObject.optInt("ElementDiagnose");
        return element;
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ElementResult", status);
            jsonObject.put("ElementType", elementType);
            jsonObject.put("ElementDiagnose", elementDiagnose);
            return jsonObject.toString();
        } catch (JSONException e) {
            RegulaLog.d(e);
        }
        return null;
    }
}
