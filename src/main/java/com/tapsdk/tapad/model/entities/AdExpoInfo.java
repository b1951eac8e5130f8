/*
 * Reads track_id and expo_status from a JSON object; absent keys give an empty string and 0 rather
 * than an exception, and toString prints both.
 */
package com.tapsdk.tapad.model.entities;

import org.json.JSONObject;

public class AdExpoInfo {

    public String trackId;
    public int expoStatus;

    public AdExpoInfo(JSONObject object) {
        this.trackId = object.optString("track_id");
        this.expoStatus = object.optInt("expo_status");
    }

    @Override
    public String toString() {
        return "AdExpoInfo{" +
                "trackId='" + trackId + '\'' +
                ", expoStatus=" + expoStatus +
                '}';
    }
}
