/*
 * Turns the core's JSON output into DocumentReaderResults plus an action code for the caller.
 * parseCoreResults rejects empty or malformed input and a processCommandRes of 5, then computes
 * the action with getDocReaderAction and builds the results with parseRawResults. parseRawResults
 * copies top-level numbers, then walks ContainerList.List and sends each container, by its result
 * type, to a helper. Most helpers copy the container's page_idx into the nested object before
 * calling that result class's fromJson. Text fields follow a separate path: extended values are
 * gathered before the loop and the text result is built once after it.
 */
package com.ralnevio.documentreader.api.parser;

import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.results.DocumentReaderBarcodeResult;
import com.ralnevio.documentreader.api.results.DocumentReaderDocumentType;
import com.ralnevio.documentreader.api.results.DocumentReaderGraphicField;
import com.ralnevio.documentreader.api.results.DocumentReaderGraphicResult;
import com.ralnevio.documentreader.api.results.DocumentReaderResults;
import com.ralnevio.documentreader.api.results.DocumentReaderResultsStatus;
import com.ralnevio.documentreader.api.results.DocumentReaderTextResult;
import com.ralnevio.documentreader.api.results.ElementPosition;
import com.ralnevio.documentreader.api.results.ImageQualityGroup;
import com.ralnevio.documentreader.api.results.VDSNCData;
import com.ralnevio.documentreader.api.results.authenticity.DocumentReaderAuthenticityResult;
import com.ralnevio.documentreader.api.results.rfid.RFIDSessionData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DocReaderResultsJsonParser {

    /**
     * Parse SDK core raw result
     */
    public static DocumentReaderResults parseRawResults(JSONObject rawResults) {
        RegulaLog.d("Start parse raw results");
        long startTime = System.currentTimeMillis();
        final DocumentReaderResults results = new DocumentReaderResults();

        // optInt without a default gives 0 for a missing key, so an absent flag reads as 0.
        final int completed = rawResults.optInt("ProcessingFinished");
        RegulaLog.d("Process: Completed from JSON = " + completed);
        // ppmIn is written only when the key exists; otherwise it keeps whatever
        // DocumentReaderResults starts with.
        if (rawResults.has("ppmIn"))
            results.ppmIn = rawResults.optInt("ppmIn", 0);
        results.processingFinishedStatus = completed;
        results.hologramTiltType = rawResults.optInt("hologramTiltType", 0);
        results.chipPage = rawResults.optInt("ChipPage", 0);
        results.elapsedTime = rawResults.optInt("elapsedTime", 0);
        results.elapsedTimeRFID = rawResults.optInt("elapsedTimeRFID", 0);
        results.morePagesAvailable = rawResults.optInt("morePagesAvailable");
        results.rfidResult = rawResults.optInt("resultRfid");
        // Only a resolutionType of exactly 1 sets highResolution; a missing or other value gives
        // false.
        results.highResolution = rawResults.optInt("resolutionType") == 1;
        final JSONObject containerList = rawResults.optJSONObject("ContainerList");
        // Without containers, the results carry only the top-level numbers and no text result is
        // built.
        if (containerList == null) {
            RegulaLog.e("ContainerList is null");
            return results;
        }
        final JSONArray list = containerList.optJSONArray("List");
        if (list == null) {
            RegulaLog.e("ContainerList doesn't have any List element");
            return results;
        }
        // parseExtendedValues sees the whole list before the loop. Type-15 containers are then
        // passed along with this same array, and the text result is built from it after the loop,
        // so text parsing spans all containers.
        JSONArray extendedValues = new JSONArray();
        DocReaderTextFieldsParser.parseExtendedValues(list, extendedValues);

        RegulaLog.d("Process: Iterating Container List, count: " + list.length());

        for (int i = 0; i < list.length(); i++) {
            final JSONObject type = list.optJSONObject(i);
            if (type == null || type.length() == 0) {
                continue;
            }

            final DocReaderResultItem item = DocReaderResultItem.fromJson(type);
            // Entries that DocReaderResultItem cannot build are skipped like empty ones.
            if (item == null)
                continue;

            // Repeated types accumulate: 30, 85, 62, 9 and 61 append to lists, and 5, 37 and 20
            // merge fields or checks. For 33 and 104, a later container overwrites an earlier one.
            // Unlisted types are ignored.
            switch (item.resultType) {
                case 30:
                    results.imageQuality.add(parseImageQa(type));
                    break;
                case 15:
                    DocReaderTextFieldsParser.parseOcrLexicalAnalyze(extendedValues, type);
                    break;
                case 85:
                    results.documentPosition.add(parseBounds(type, 85));
                    break;
                case 62:
                    results.barcodePosition.add(parseBounds(type, 62));
                    break;
                case 9:
                    results.documentType.add(parseOneCandidate(type));
                    break;
                case 5:
                    // The first barcode container's object becomes the result; later containers
                    // only add their fields to it.
                    final DocumentReaderBarcodeResult barcodeResult = parseBarcodes(type);
                    if (results.barcodeResult == null)
                        results.barcodeResult = barcodeResult;
                    else if (barcodeResult != null)
                        results.barcodeResult.fields.addAll(barcodeResult.fields);
                    break;
                case 61:
                    results.mrzPosition.add(parseBounds(type, 61));
                    break;
                case 37:
                    final List<DocumentReaderGraphicField> listGraphics = parseGraphics(type);
                    if (listGraphics != null) {
                        // Created lazily, on the first container that yields a non-null field
                        // list.
                        if (results.graphicResult == null)
                            results.graphicResult = new DocumentReaderGraphicResult();
                        results.graphicResult.fields.addAll(listGraphics);
                    }
                    break;
                case 104:
                    final JSONObject tDocBinaryInfo = type.optJSONObject("TDocBinaryInfo");
                    if (tDocBinaryInfo != null) {
                        final JSONObject rfidBinaryData = tDocBinaryInfo.optJSONObject("RFID_BINARY_DATA");
                        if (rfidBinaryData != null)
                            if (rfidBinaryData.has("RFID_Session_Data")) {
                                results.rfidSessionData = parseRfidSessionData(rfidBinaryData);
                            } else if (rfidBinaryData.has("dftVDS_NC"))
                                results.vdsncData = VDSNCData.fromJson(rfidBinaryData.optJSONObject("dftVDS_NC"));
                    }
                    break;
                case 20:
                    // Created on the first type-20 container even if parsing then yields null, so
                    // a non-null authenticityResult may hold no checks.
                    if (results.authenticityResult == null)
                        results.authenticityResult = new DocumentReaderAuthenticityResult();
                    final DocumentReaderAuthenticityResult authenticityResults = parseAuthenticityResults(type);
                    if (authenticityResults != null)
                        results.authenticityResult.checks.addAll(authenticityResults.checks);
                    break;
                case 33:
                    results.status = parseResultStatus(type);
                    break;
                default:
                    break;
            }
        }

        // Built after the loop so it reflects every container's contribution to extendedValues.
        results.textResult = DocumentReaderTextResult.fromJson(DocReaderTextFieldsParser.getTextFieldsJSONObject(extendedValues));
        if (results.textResult != null) {
            results.textResult.sortByFieldType(false);
        }
        RegulaLog.d("Finished parsing raw results in " + (System.currentTimeMillis() - startTime) + " ms");
        return results;
    }

    /**
     * Parses the core's raw result and decides the next reader action
     */
    public static Map<String, Object> parseCoreResults(String rawJson) {
        RegulaLog.d("Start parse core results");
        HashMap<String, Object> objectHashMap = new HashMap<>();

        // Example: null or "" yields a map with only an error and action 1, and no
        // docReaderResults entry.
        if (rawJson == null || rawJson.isEmpty()) {
            objectHashMap.put("error", new DocumentReaderException("No result"));
            objectHashMap.put("action", 1);
            RegulaLog.d("Result is null or empty");
            return objectHashMap;
        }

        JSONObject rootJson;

        try {
            rootJson = new JSONObject(rawJson);
        } catch (JSONException e) {
            RegulaLog.d(e);
            objectHashMap.put("action", 3);
            objectHashMap.put("error", new DocumentReaderException(e));
            RegulaLog.e("Error during convert raw results to json: " + e.getMessage());
            return objectHashMap;
        }

        // A processCommandRes of 5 stops processing with action 3, before any result is parsed.
        if (rootJson.optInt("processCommandRes") == 5) {
            objectHashMap.put("error", new DocumentReaderException("Something went wrong with online license processing"));
            objectHashMap.put("action", 3);
            RegulaLog.e("Bad license from core response");
            return objectHashMap;
        }

        // Callers read the map by the keys "action", "docReaderResults" and "error", so these
        // strings must stay in step with them.
        int action = getDocReaderAction(rootJson);
        DocumentReaderResults results = parseRawResults(rootJson);
        // The untouched input string is kept on the results next to the parsed fields.
        results.rawResult = rawJson;
        objectHashMap.put("action", action);
        objectHashMap.put("docReaderResults", results);
        RegulaLog.d("Finished parsing core results");
        return objectHashMap;
    }

    /**
     * Parse bounds of MRZ, barcode and document positions
     */
    static ElementPosition parseBounds(JSONObject jsonObject, int type) {
        String key;
        // Only 61, 62 and 85 have position keys, matching the three calls in parseRawResults.
        switch (type) {
            case 61:
                key = "MrzPosition";
                break;
            case 62:
                key = "BarcodePosition";
                break;
            case 85:
                key = "DocumentPosition";
                break;
            default:
                key = "";
        }
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                JSONObject position = jsonObject.optJSONObject(key);
                // Unlike the other helpers, this always overwrites page_idx with the container's
                // value. Any JSON failure is logged and yields null.
                position.put("page_idx", jsonObject.optInt("page_idx"));
                return ElementPosition.fromJson(position);
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
        return null;
    }

    /**
     * Here we parsing field with image quality check container list
     */
    static ImageQualityGroup parseImageQa(JSONObject type) {
        if (type != null) {
            try {
                JSONObject imgChecksList = type.optJSONObject("ImageQualityCheckList");
                // page_idx is added only when absent, so an index already inside the check list
                // takes priority.
                if (imgChecksList != null && !imgChecksList.has("page_idx"))
                    imgChecksList.put("page_idx", type.optInt("page_idx"));
                return ImageQualityGroup.fromJson(imgChecksList);
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
        return null;
    }

    /**
     * Here we parsing candidate
     */
    static DocumentReaderDocumentType parseOneCandidate(String rawJson) {
        // Parses the string and delegates to the JSONObject overload; null, empty or malformed
        // input gives null.
        if (rawJson != null && !rawJson.isEmpty())
            try {
                return parseOneCandidate(new JSONObject(rawJson));
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        return null;
    }

    /**
     * Here we parsing candidate
     */
    static DocumentReaderDocumentType parseOneCandidate(JSONObject type) {
        if (type != null) {
            try {
                JSONObject docCandidate = type.optJSONObject("OneCandidate");
                if (docCandidate != null && !docCandidate.has("page_idx"))
                    docCandidate.put("page_idx", type.optInt("page_idx"));
                return DocumentReaderDocumentType.fromJson(docCandidate);
            } catch (Exception e) {
                RegulaLog.d(e);
            }
        }
        return null;
    }

    /**
     * Here we parsing barcodes
     */
    static DocumentReaderBarcodeResult parseBarcodes(JSONObject type) {
        if (type != null) {
            // When DocBarCodeInfo is missing, null is still passed to fromJson, so the outcome is
            // up to that factory.
            JSONObject barcodes = type.optJSONObject("DocBarCodeInfo");
            if (barcodes != null && !barcodes.has("page_idx")) {
                try {
                    barcodes.put("page_idx", type.optInt("page_idx"));
                } catch (Exception e) {
                    RegulaLog.d(e);
                }
            }
            return DocumentReaderBarcodeResult.fromJson(barcodes);
        }
        return null;
    }

    /**
     * Here we parsing graphics fields
     */
    static List<DocumentReaderGraphicField> parseGraphics(JSONObject type) {
        if (type != null && type.has("Images")) {
            JSONObject images = type.optJSONObject("Images");
            if (images != null) {
                JSONArray fieldList = images.optJSONArray("fieldList");
                if (fieldList != null)
                    for (int i = 0; i < fieldList.length(); i++) {
                        JSONObject temp = fieldList.optJSONObject(i);
                        if (temp != null) {
                            try {
                                if (!temp.has("page_idx"))
                                    temp.put("page_idx", type.optInt("page_idx"));
                            } catch (JSONException e) {
                                RegulaLog.e(e);
                            }
                        }
                    }
                DocumentReaderGraphicResult graphicResult = DocumentReaderGraphicResult.fromJson(images);
                // Only the field list is returned; parseRawResults merges it into its own
                // graphicResult.
                if (graphicResult != null)
                    return graphicResult.fields;
            }
        }
        return null;
    }

    /**
     * Here we parsing rfidSessionData
     */
    static RFIDSessionData parseRfidSessionData(JSONObject type) {
        // Expects the RFID_BINARY_DATA object rather than the container. The status object is
        // copied into the session data so RFIDSessionData.fromJson sees both under one object.
        if (!type.has("RFID_Session_Data"))
            return null;
        JSONObject sessionData = type.optJSONObject("RFID_Session_Data");
        if (sessionData == null)
            return null;
        try {
            sessionData.put("RFID_Session_Data_Status", type.optJSONObject("RFID_Session_Data_Status"));
            return RFIDSessionData.fromJson(sessionData);
        } catch (Exception e) {
            RegulaLog.d(e);
        }
        return null;
    }

    /**
     * Here we parsing document authenticity checks
     */
    static DocumentReaderAuthenticityResult parseAuthenticityResults(JSONObject type) {
        if (type != null) {
            JSONObject authenticityChecks = type.optJSONObject("AuthenticityCheckList");
            // Same page_idx rule as the other helpers: it is added only when the check list lacks
            // one.
            if (authenticityChecks != null && !authenticityChecks.has("page_idx")) {
                try {
                    authenticityChecks.put("page_idx", type.optInt("page_idx"));
                } catch (JSONException e) {
                    RegulaLog.e(e);
                }
            }
            return DocumentReaderAuthenticityResult.fromJson(authenticityChecks);
        }
        return null;
    }

    private static DocumentReaderResultsStatus parseResultStatus(JSONObject type) {
        // A null container and a missing Status both reach fromJson as null, so that factory
        // decides how absence is represented.
        if (type == null) return DocumentReaderResultsStatus.fromJson((JSONObject) null);
        JSONObject status = type.optJSONObject("Status");
        if (status == null) return DocumentReaderResultsStatus.fromJson((JSONObject) null);
        return DocumentReaderResultsStatus.fromJson(status);
    }

    /**
     * Returns 0 for null input, and 1 when ProcessingFinished is 1 or 2. Otherwise it scans
     * lightType. Example: ProcessingFinished 0 with lightType [128, 6] gives 6 if uvTorchEnabled
     * is true, and 0 if it is false. An entry of 67108870 returns 7 at once, whatever flags were
     * set before it.
     */
    static int getDocReaderAction(JSONObject rawJson) {
        if (rawJson == null) return 0;

        //if all is complete
        int processFinished = rawJson.optInt("ProcessingFinished");
        switch (processFinished) {
            case 1:
            case 2:
                return 1;
        }

        boolean hasUVLightType = false;
        boolean hasIRLightType = false;
        JSONArray lightType = rawJson.optJSONArray("lightType");
        if (lightType != null) {
            for (int i = 0; i < lightType.length(); i++) { // check is needed next frame or next page based on light type
                int integer = lightType.optInt(i);
                // With uvTorchEnabled false, a 128 entry never sets the UV flag, so 6 cannot be
                // returned.
                if (integer == 128)
                    hasUVLightType = DocumentReader.Instance().processParams().uvTorchEnabled;
                else if (integer == 6)
                    hasIRLightType = true;
                else if (integer == 67108870)
                    return 7;

            }
        }

        // Both flags are needed for 6; otherwise the ProcessingFinished value itself is returned
        // unchanged.
        if (hasUVLightType && hasIRLightType)
            return 6;
        return processFinished;
    }
}
