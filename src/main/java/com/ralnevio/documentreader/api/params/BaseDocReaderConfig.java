/*
 * Holds reader setup options: a custom database fixed at construction, plus settable
 * license-update, delayed-NN-load and blacklist options.
 */
package com.ralnevio.documentreader.api.params;

import org.json.JSONObject;

public class BaseDocReaderConfig {

    private final byte[] customDb;
    /**
     * Boxed, so isLicenseUpdate returns null until setLicenseUpdate is called, which lets "unset"
     * be told apart from false.
     */
    private Boolean licenseUpdate;
    private boolean delayedNNLoad = false;
    private JSONObject blackList;

    BaseDocReaderConfig(byte[] customDb) {
        this.customDb = customDb;
    }

    public byte[] getCustomDb() {
        return customDb;
    }

    public Boolean isLicenseUpdate() {
        return licenseUpdate;
    }

    public void setLicenseUpdate(boolean licenseUpdate) {
        this.licenseUpdate = licenseUpdate;
    }

    public boolean isDelayedNNLoad() {
        return delayedNNLoad;
    }

    public void setDelayedNNLoad(boolean delayedNNLoad) {
        this.delayedNNLoad = delayedNNLoad;
    }

    public JSONObject getBlackList() {
        return blackList;
    }

    public void setBlackList(JSONObject blackList) {
        this.blackList = blackList;
    }
}
