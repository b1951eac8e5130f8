/*
 * Parses an ad configuration JSON object into final fields. default_images and feature_flags are
 * required, so if either is missing a JSONException is thrown, while the splash timeout defaults
 * to 3000 ms and the lose-notice template defaults to an empty string.
 */
package com.tapsdk.tapad.model.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置
 */
public class AdConfiguration {
    /**
     * 默认图片
     */
    public final DefaultImages defaultImages;
    /**
     * 开屏广告超时时间
     */
    public final long splashTimeoutDurationInMillis;
    /**
     * 竞价失败上报模板
     */
    public final String loseNoticeTemplate;
    /**
     * 特征值开关
     */
    public final FeatureFlags featureFlags;

    public AdConfiguration(JSONObject jsonObject) throws JSONException {
        defaultImages = new DefaultImages(jsonObject.getJSONObject("default_images"));
        splashTimeoutDurationInMillis = jsonObject.optLong("splash_timeout_millisecond", 3_000L);
        loseNoticeTemplate = jsonObject.optString("lose_notice_template", "");
        featureFlags = new FeatureFlags(jsonObject.getJSONArray("feature_flags"));
    }

    /**
     * Only defaultImages appears in the text; the timeout, template and flags are left out.
     */
    @Override
    public String toString() {
        return "AdConfiguration{" +
                "defaultImages=" + defaultImages +
                '}';
    }
}
