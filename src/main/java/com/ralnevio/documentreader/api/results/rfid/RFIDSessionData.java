package com.ralnevio.documentreader.api.results.rfid;

import org.json.JSONObject;

/**
 * What one RFID chip session exchanged, with the session's overall status
 * ("RFID_Session_Data_Status").
 */
public class RFIDSessionData {
    /**
     * 0 failed, 1 ok, 2 not checked (also when the status is missing).
     */
    public int status;
    public int totalBytesReceived;
    public int totalBytesSent;

    public static RFIDSessionData fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        RFIDSessionData data = new RFIDSessionData();
        JSONObject status = jsonObject.optJSONObject("RFID_Session_Data_Status");
        data.status = status != null ? status.optInt("overallStatus", 2) : 2;
        data.totalBytesReceived = jsonObject.optInt("TotalBytesReceived");
        data.totalBytesSent = jsonObject.optInt("TotalBytesSent");
        return data;
    }
}
