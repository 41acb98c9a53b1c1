/*
 * Holds one authenticity check from a document reader result: a numeric check type, a page index,
 * a legacy status and a list of element results. fromJson reads Type before List because the type
 * decides which element subclass each List entry is parsed into. toJson writes the check back, but
 * takes Result from getStatus, which recomputes it from the elements, rather than from the stored
 * status field. getTypeName maps the type code to a localized label from string resources.
 */
package com.ralnevio.documentreader.api.results.authenticity;

import android.content.Context;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.parser.DocReaderStatusVerifier;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentReaderAuthenticityCheck {
    /**
     * Set from the JSON Result key during parsing, but neither getStatus nor toJson reads it; both
     * work from the elements instead.
     */
    @Deprecated
    public int status;
    public int type;
    public int pageIndex;

    /**
     * Starts empty and is filled by fromJson; getStatus and toJson tolerate both a null list and
     * null entries.
     */
    public List<DocumentReaderAuthenticityElement> elements = new ArrayList<>();

    /**
     * Default constructor
     */
    public DocumentReaderAuthenticityCheck() {
    }

    /**
     * Provides the human-readable type of check
     *
     * @param context application context
     * @return check type
     */
    public String getTypeName(Context context) {
        // Without a context the raw code is returned, so type 16 gives "16".
        if (context == null)
            return String.valueOf(type);
        switch (type) {
            case 0:
                return context.getString(R.string.TCT_Unknown);
            case 1:
                return context.getString(R.string.strUVLuminescence);
            case 2:
                return context.getString(R.string.strIRB900);
            case 4:
                return context.getString(R.string.strImagePattern);
            case 8:
                return context.getString(R.string.strAxialProtection);
            case 16:
                return context.getString(R.string.strUVFibers);
            case 32:
                return context.getString(R.string.strIRVis);
            case 64:
                return context.getString(R.string.strSecurityText);
            case 128:
                return context.getString(R.string.strIPI);
            case 512:
                return context.getString(R.string.strPhotoEmbedType);
            case 4096:
                return context.getString(R.string.strHolograms);
            case 8192:
                return context.getString(R.string.strPhotoArea);
            case 32768:
                return context.getString(R.string.strPortraitComparison);
            case 65536:
                return context.getString(R.string.strBarcodeFormatCheck);
            case 524288:
                return context.getString(R.string.strHologramDetection);
            // Codes without their own resource, such as 3 or 131072, fall back to the generic
            // authentication label followed by the number, e.g. "<label> 3"; the format uses the
            // default locale.
            default:
                return String.format("%s %d", context.getString(R.string.strAuthentification),
                        type);
        }
    }

    /**
     * Provides the aggregated status of the check.
     * Element statuses are combined with DocReaderStatusVerifier, starting from 2;
     * aggregation stops as soon as the result becomes 0.
     *
     * @return status
     */
    public int getStatus() {
        // A null or empty element list leaves this starting value unchanged, so a check with no
        // elements reports 2.
        int status = 2;
        if (elements != null) {
            for (DocumentReaderAuthenticityElement elementResult : elements) {
                if (elementResult != null) {
                    status = DocReaderStatusVerifier.verifyResultStatus(status, elementResult.status);
                    if (status == 0) {
                        break;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Retrieving an instance from a JSON string
     *
     * @param jsonString JSON
     * @return DocumentReaderAuthenticityCheck instance
     */
    public static DocumentReaderAuthenticityCheck fromJson(String jsonString) {
        // Null input, empty input and text that is not valid JSON all yield null.
        DocumentReaderAuthenticityCheck result = null;
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                result = fromJson(new JSONObject(jsonString));
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
        return result;
    }

    /**
     * Retrieving an instance from JSONObject
     *
     * @param jsonObject JSONObject
     * @return DocumentReaderAuthenticityCheck instance
     */
    public static DocumentReaderAuthenticityCheck fromJson(JSONObject jsonObject) {

        // Missing Result, Type or page_idx keys default to 0 through optInt.
        if (jsonObject != null) {
            DocumentReaderAuthenticityCheck result = new DocumentReaderAuthenticityCheck();

            result.status = jsonObject.optInt("Result");
            result.type = jsonObject.optInt("Type");
            result.pageIndex = jsonObject.optInt("page_idx");

            DocumentReaderAuthenticityElement item;
            JSONArray jsonArray = jsonObject.optJSONArray("List");
            // Without a List array the check is returned with no elements.
            if (jsonArray == null)
                return result;
            for (int index = 0; index < jsonArray.length(); index++) {
                item = null;
                // The element class depends on the check type. A type not listed here leaves item
                // null, so that check keeps an empty element list. optJSONObject gives null for
                // entries that are not objects.
                switch (result.type) {
                    case 4:
                    case 32:
                    case 32768:
                    case 131072:
                    case 524288:
                        item = DocumentReaderIdentResult.fromJson(jsonArray.optJSONObject(index));
                        break;

                    case 1:
                    case 2:
                        item = DocumentReaderSecurityFeatureCheck.fromJson(jsonArray.optJSONObject(index));
                        break;

                    case 8:
                    case 512:
                    case 4096:
                    case 8192:
                    case 65536:
                        item = DocumentReaderSecurityFeatureCheck.fromJson(jsonArray.optJSONObject(index));
                        break;

                    case 16:
                        item = DocumentReaderUvFiberElement.fromJson(jsonArray.optJSONObject(index));
                        break;

                    case 128:
                        item = DocumentReaderPhotoIdentResult.fromJson(jsonArray.optJSONObject(index));
                        break;
                }
                // Elements whose parser returned null are dropped, so elements can be shorter than
                // the JSON List.
                if (item != null)
                    result.elements.add(item);
            }
            return result;
        }
        return null;
    }

    public String toJson() {
        try {
            JSONObject result = new JSONObject();
            // Because Result comes from getStatus, parsing and then serializing can write a
            // different value from the one that was read.
            result.put("Result", getStatus());
            result.put("Type", type);
            result.put("page_idx", pageIndex);

            if (elements != null) {
                JSONArray array = new JSONArray();

                for (DocumentReaderAuthenticityElement element : elements) {
                    if (element == null)
                        continue;

                    // Elements that serialize to null are left out. List is still written, as an
                    // empty array, when no element remains.
                    String json = element.toJson();
                    if (json != null)
                        array.put(new JSONObject(json));
                }
                result.put("List", array);
            }
            return result.toString();
        } catch (Exception e) {
            // Any failure, such as element JSON that cannot be parsed again, makes the whole
            // method return null.
            RegulaLog.d(e);
        }
        return null;
    }
}
