/*
 * Gson fills this class from the reward-ad JSON by matching field names, and the getters and
 * setters expose those fields.
 */
package com.bririlor.libs.api;

public class ResponseRewardAdInfo {
    /**
     * The JSON key must be spelled appChanel exactly, since Gson matches the field name as
     * written.
     */
    private String appChanel;
    /**
     * This is a boxed Long, so it stays null when the JSON has no mediaId.
     */
    private Long  mediaId;
    private String mediaKey;
    private String mediaName;
    private String mediaVersion;
    /**
     * This is a primitive int, so a missing spaceId reads as 0, the same as an explicit zero.
     */
    private int spaceId;

    public String getAppChanel() {
        return appChanel;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaVersion() {
        return mediaVersion;
    }

    public int getSpaceId() {
        return spaceId;
    }

    public void setAppChanel(String appChanel) {
        this.appChanel = appChanel;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaVersion(String mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

    public void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }
}
