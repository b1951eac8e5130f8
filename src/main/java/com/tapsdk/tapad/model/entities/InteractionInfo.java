/*
 * Builds an ad's click-through and interaction settings from an InteractionSource and lets
 * ExpConfig experiment values replace the source's values. It also carries the result between
 * components as a Parcelable. The source constructor sets the final fields once, parses the
 * source's extra string into extraObject and merges a few experiment keys into it. The extract
 * getters then read tuning values, mostly by asking ExpConfig first, then extraObject, then a
 * fixed default. Parceling writes the fields and the raw extra string in a fixed order, which the
 * Parcel constructor reads back before reparsing extra.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import experiment.ExpConfig;

public class InteractionInfo implements Parcelable {

    private static final String TAG = "InteractionInfo";
    /**
     * Comes from the "trigger_style" experiment when it is set, otherwise from the source.
     */
    public final int triggerStyle;
    public final int floatingLayerStyle;
    public final int landingType;
    /**
     * Not final because the experiment branch of the source constructor can assign it twice, which
     * Java forbids for a final field.
     */
    public int interactionType;
    public final String deepLinkUrl;
    public final String landingUrl;
    public final WxMiniProgramInfo wxMiniProgramInfo;
    /**
     * Holds the raw JSON text from the source. It is the only form of the extra data that gets
     * parceled, so keys merged into extraObject by the source constructor are not carried across a
     * Parcel.
     */
    public String extra = "";

    /**
     * Reads the values in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected InteractionInfo(Parcel in) {
        interactionType = in.readInt();
        deepLinkUrl = in.readString();
        landingUrl = in.readString();
        floatingLayerStyle = in.readInt();
        triggerStyle = in.readInt();
        landingType = in.readInt();
        wxMiniProgramInfo = in.readParcelable(WxMiniProgramInfo.class.getClassLoader());
        extra = in.readString();
        // If extra is not valid JSON the exception is swallowed and extraObject stays null, so
        // every getter falls back to ExpConfig or its default.
        try {
            extraObject = new JSONObject(extra);
        } catch (JSONException e) {
        }
    }

    /**
     * Each experiment key read here uses -1 as "no override", and any other value replaces what
     * the source supplies.
     */
    public InteractionInfo(InteractionSource interactionSource) {
        int interactionExp = (int) ExpConfig.getInstance().getValue("interaction_type", Integer.class, -1);
        int landingExp = (int) ExpConfig.getInstance().getValue("landing_type", Integer.class, -1);
        deepLinkUrl = interactionSource.getDeepLinkUrl();

        //控制跳转执行的方式
        int triggerStyleExp = ExpConfig.getInstance().getValue("trigger_style", Integer.class, -1);
        triggerStyle = triggerStyleExp == -1 ? interactionSource.getTriggerStyle() : triggerStyleExp;

        int floatingLayerStyleExp = ExpConfig.getInstance().getValue("float_layer_style", Integer.class, -1);
        floatingLayerStyle = floatingLayerStyleExp == -1 ? interactionSource.getFloatingLayerStyle() : floatingLayerStyleExp;

        extra = interactionSource.getExtra();
        // A parse failure is only logged; extraObject then stays null until the merge block below
        // gives it the experiment-only object.
        try {
            extraObject = new JSONObject(interactionSource.getExtra());
        } catch (Throwable throwable) {
            Log.i(TAG, throwable.getMessage());
        }

        try {
            // Collects the experiment overrides; it becomes extraObject only when the source's
            // extra could not be parsed.
            JSONObject exp = new JSONObject();
            int shakeAngleExp = (int) ExpConfig.getInstance().getValue("shake_angle", Integer.class, -1);
            // Only a positive angle counts as an override. For example, 90 replaces shake_angle in
            // extraObject only if that key was already there; otherwise the 90 lands only in exp.
            if (shakeAngleExp > 0) {
                exp.put("shake_angle", shakeAngleExp);
                if(extraObject!=null && extraObject.has("shake_angle")) {
                    extraObject.remove("shake_angle");
                    extraObject.put("shake_angle", shakeAngleExp);
                }
            }
            //从浮层开始下载的开关
            int floatingLayerStyleStartDownloadExp = (int) ExpConfig.getInstance().getValue("floating_layer_style_start_download", Integer.class, -1);
            // Any value other than -1 is copied, including 0, so an experiment can also switch
            // this off.
            if (floatingLayerStyleStartDownloadExp != -1) {
                exp.put("floating_layer_style_start_download", floatingLayerStyleStartDownloadExp);
                if(extraObject!=null && extraObject.has("floating_layer_style_start_download")) {
                    extraObject.remove("floating_layer_style_start_download");
                    extraObject.put("floating_layer_style_start_download", floatingLayerStyleStartDownloadExp);
                }
            }
            // When the source's extra parsed, exp is dropped, so overrides for keys the extra
            // lacked are not kept in extraObject.
            if (extraObject == null) {
                extraObject = exp;
            }
        } catch (Throwable throwable) {
            Log.i(TAG, throwable.getMessage());
        }

        // With no interaction experiment, the landing URL, landing type, interaction type and
        // mini-program data all come straight from the source.
        if (interactionExp == -1) {
            landingUrl = interactionSource.getLandingUrl();
            landingType = interactionSource.getLandingType();
            interactionType = interactionSource.getInteractionType();
            wxMiniProgramInfo = new WxMiniProgramInfo(interactionSource.getWxMiniProgram());

        } else {
            // Any experiment value becomes the interaction type; only 3 and 4 also change the
            // landing settings below.
            interactionType = interactionExp;
            if (interactionExp == 4) {
                String landingUrlExp;
                interactionType = 4;

                // Landing experiment 1 keeps the source URL with type 1. Any other value,
                // including -1 for "not set", forces type 2 and the fixed URL.
                switch (landingExp) {
                    case 1:
                        landingType = 1;
                        landingUrlExp = interactionSource.getLandingUrl();
                        break;
                    default:
                        landingType = 2;
                        landingUrlExp = "https://adn.api.example/dev-engine-g3/bid/wx302";
                        break;
                }
                landingUrl = landingUrlExp;
                // Interaction type 4 always uses these fixed mini-program values instead of the
                // source's.
                wxMiniProgramInfo = new WxMiniProgramInfo("YOUR_WX_MINI_PROGRAM_ID", "", "YOUR_WX_APP_ID", "com.example.launcher");
            } else if (interactionExp == 3) {
                String landingUrlExp;
                // For example, landingExp 3 gives type 3 and the fixed download URL, 2 gives type
                // 2 and the fixed URL, and 7 gives type 0 with the source URL. When landingExp is
                // -1, the source values apply unchanged.
                if (landingExp != -1) {
                    switch (landingExp) {
                        case 1:
                            landingType = 1;
                            landingUrlExp = interactionSource.getLandingUrl();
                            break;
                        case 3:
                            landingType = 3;
                            landingUrlExp = "https://adn.api.example/dev-engine-g3/bid/download";
                            break;
                        case 2:
                            landingType = 2;
                            landingUrlExp = "https://adn.api.example/dev-engine-g3/bid/wx302";
                            break;
                        default:
                            landingType = 0;
                            landingUrlExp = interactionSource.getLandingUrl();
                            break;
                    }
                    landingUrl = landingUrlExp;
                    wxMiniProgramInfo = new WxMiniProgramInfo(interactionSource.getWxMiniProgram());
                } else {
                    landingUrl = interactionSource.getLandingUrl();
                    landingType = interactionSource.getLandingType();
                    wxMiniProgramInfo = new WxMiniProgramInfo(interactionSource.getWxMiniProgram());
                }
            } else {
                // Other experiment values, for example 2, change only interactionType; the landing
                // data stays as the source gives it.
                landingUrl = interactionSource.getLandingUrl();
                landingType = interactionSource.getLandingType();
                wxMiniProgramInfo = new WxMiniProgramInfo(interactionSource.getWxMiniProgram());
            }
        }
    }

    /**
     * Reads no live experiment value; an experiment angle reaches here only through the merge in
     * the source constructor. Returns 120 when the key is absent or not numeric.
     */
    public float extractShakeAngle() {
        try {
            if (extraObject != null && extraObject.has("shake_angle")) {
                return extraObject.getInt("shake_angle");
            }
        } catch (Throwable throwable) {
        }
        return 120;
    }

    public boolean canStartDownloadInFloatingLayer() {
        // A live experiment value wins over extraObject, and only the value 1 means true.
        int floatingLayerStyleStartDownloadExp = (int) ExpConfig.getInstance().getValue("floating_layer_style_start_download", Integer.class, -1);
        if (floatingLayerStyleStartDownloadExp != -1) {
            return (int) ExpConfig.getInstance().getValue("floating_layer_style_start_download", Integer.class, -1) == 1;
        }
        try {
            // getInt throws when the key is missing or not numeric, and the catch turns that into
            // false.
            return extraObject != null && extraObject.getInt("floating_layer_style_start_download") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public boolean extractShakeV2Enable() {
        // An experiment value other than -1 decides the result, and only 1 enables. Otherwise the
        // key must exist in extraObject and equal 1.
        int shakeV2EnableExp = (int) ExpConfig.getInstance().getValue("shake_v2_enable", Integer.class, -1);
        if (shakeV2EnableExp != -1) {
            return ((int) ExpConfig.getInstance().getValue("shake_v2_enable", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.has("shake_v2_enable") && extraObject.getInt("shake_v2_enable") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * After the source constructor this is either the parsed extra or, if parsing failed, the
     * experiment-only object. After unparceling it stays null when extra does not parse.
     */
    public JSONObject extraObject;

    /**
     * Reads content from the nested auto_interaction_info object and returns an empty string when
     * the object, the key or a valid value is missing.
     */
    public String extractWaitInteractionContent() {
        try {
            if (extraObject != null && extraObject.has("auto_interaction_info") && extraObject.getJSONObject("auto_interaction_info").has("content")) {
                return extraObject.getJSONObject("auto_interaction_info").getString("content");
            }
        } catch (Throwable throwable) {
        }
        return "";

    }

    /**
     * Same lookup as the content getter, using the description key of auto_interaction_info, with
     * an empty string as the fallback.
     */
    public String extractWaitInteractionDescription() {
        try {
            if (extraObject != null && extraObject.has("auto_interaction_info") && extraObject.getJSONObject("auto_interaction_info").has("description")) {
                return extraObject.getJSONObject("auto_interaction_info").getString("description");
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * Same lookup, using the icon_image key of auto_interaction_info, with an empty string as the
     * fallback.
     */
    public String extractWaitInteractionIconUrl() {
        try {
            if (extraObject != null && extraObject.has("auto_interaction_info") && extraObject.getJSONObject("auto_interaction_info").has("icon_image")) {
                return extraObject.getJSONObject("auto_interaction_info").getString("icon_image");
            }
        } catch (Throwable throwable) {
        }
        return "";
    }

    /**
     * The experiment wait time wins when set. Otherwise wait_time comes from
     * auto_interaction_info, and 0 is returned when it is absent.
     */
    public int extractWaitInteractionTime() {
        int expWaitTime = (int) ExpConfig.getInstance().getValue("exp_auto_interaction_wait_time", Integer.class, -1);
        if (expWaitTime != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_auto_interaction_wait_time", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("auto_interaction_info") && extraObject.getJSONObject("auto_interaction_info").has("wait_time")) {
                return extraObject.getJSONObject("auto_interaction_info").getInt("wait_time");
            }
        } catch (Throwable throwable) {
        }
        return 0;
    }

    /**
     * A set experiment decides the result. Otherwise a missing or non-numeric
     * wait_interaction_enable key makes getInt throw, which yields false.
     */
    public boolean extractWaitInteractionEnable() {
        int expWaitEnable = (int) ExpConfig.getInstance().getValue("exp_wait_interaction_enable", Integer.class, -1);
        if (expWaitEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_wait_interaction_enable", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.getInt("wait_interaction_enable") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The x, y and z degree getters share one pattern: the experiment value if set, else the
     * matching key inside shake_params, else 120.
     */
    public int extractXShakeDegree() {
        int expDegree = (int) ExpConfig.getInstance().getValue("exp_shake_x_degree", Integer.class, -1);
        if (expDegree != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_x_degree", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("x_degree")) {
                return extraObject.getJSONObject("shake_params").getInt("x_degree");
            }
        } catch (Throwable throwable) {
        }
        return 120;
    }

    /**
     * Falls back to y_degree in shake_params, then to 120.
     */
    public int extractYShakeDegree() {
        int expDegree = (int) ExpConfig.getInstance().getValue("exp_shake_y_degree", Integer.class, -1);
        if (expDegree != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_y_degree", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("y_degree")) {
                return extraObject.getJSONObject("shake_params").getInt("y_degree");
            }
        } catch (Throwable throwable) {
        }
        return 120;
    }

    /**
     * Falls back to z_degree in shake_params, then to 120.
     */
    public int extractZShakeDegree() {
        int expDegree = (int) ExpConfig.getInstance().getValue("exp_shake_z_degree", Integer.class, -1);
        if (expDegree != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_z_degree", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("z_degree")) {
                return extraObject.getJSONObject("shake_params").getInt("z_degree");
            }
        } catch (Throwable throwable) {
        }
        return 120;
    }

    /**
     * The x, y and z degree enable flags are true only when the experiment equals 1, or, without
     * an experiment, when the matching key in shake_params equals 1.
     */
    public boolean extractXShakeDegreeEnable() {
        int expDegreeEnable = (int) ExpConfig.getInstance().getValue("exp_shake_x_degree_enable", Integer.class, -1);
        if (expDegreeEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_x_degree_enable", Integer.class, -1)) == 1;
        }

        try {
            return extraObject != null && extraObject.has("shake_params") &&
                    extraObject.getJSONObject("shake_params").has("x_degree_enable") &&
                    extraObject.getJSONObject("shake_params").getInt("x_degree_enable") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Without an experiment, y_degree_enable must be present in shake_params and equal 1.
     */
    public boolean extractYShakeDegreeEnable() {
        int expDegreeEnable = (int) ExpConfig.getInstance().getValue("exp_shake_y_degree_enable", Integer.class, -1);
        if (expDegreeEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_y_degree_enable", Integer.class, -1)) == 1;
        }

        try {
            return extraObject != null && extraObject.has("shake_params") &&
                    extraObject.getJSONObject("shake_params").has("y_degree_enable") &&
                    extraObject.getJSONObject("shake_params").getInt("y_degree_enable") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Without an experiment, z_degree_enable must be present in shake_params and equal 1.
     */
    public boolean extractZShakeDegreeEnable() {
        int expDegreeEnable = (int) ExpConfig.getInstance().getValue("exp_shake_z_degree_enable", Integer.class, -1);
        if (expDegreeEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_z_degree_enable", Integer.class, -1)) == 1;
        }

        try {
            return extraObject != null && extraObject.has("shake_params") &&
                    extraObject.getJSONObject("shake_params").has("z_degree_enable") &&
                    extraObject.getJSONObject("shake_params").getInt("z_degree_enable") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The speed getters return the int experiment or JSON value widened to float, with 30 as the
     * default. For example, a z_speed of 45 returns 45.0.
     */
    public float extractZShakeSpeed() {
        int shakeSpeed = (int) ExpConfig.getInstance().getValue("exp_shake_z_speed", Integer.class, -1);
        if (shakeSpeed != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_z_speed", Integer.class, -1));
        }

        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("z_speed")) {
                return extraObject.getJSONObject("shake_params").getInt("z_speed");
            }
        } catch (Throwable throwable) {
        }
        return 30;
    }

    /**
     * Falls back to x_speed in shake_params, then to 30.
     */
    public float extractXShakeSpeed() {
        int expSpeed = (int) ExpConfig.getInstance().getValue("exp_shake_x_speed", Integer.class, -1);
        if (expSpeed != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_x_speed", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("x_speed")) {
                return extraObject.getJSONObject("shake_params").getInt("x_speed");
            }
        } catch (Throwable throwable) {
        }
        return 30;
    }

    /**
     * Falls back to y_speed in shake_params, then to 30.
     */
    public float extractYShakeSpeed() {
        int expSpeed = (int) ExpConfig.getInstance().getValue("exp_shake_y_speed", Integer.class, -1);
        if (expSpeed != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_y_speed", Integer.class, -1));
        }
        try {
            if (extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("y_speed")) {
                return extraObject.getJSONObject("shake_params").getInt("y_speed");
            }
        } catch (Throwable throwable) {
        }
        return 30;
    }

    /**
     * The speed enable flags follow the degree flags: 1 from the experiment or from shake_params
     * means true, and anything else, or a lookup error, means false.
     */
    public boolean extractXShakeSpeedEnable() {
        int expEnable = (int) ExpConfig.getInstance().getValue("exp_shake_x_speed_enable", Integer.class, -1);
        if (expEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_x_speed_enable", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("x_speed_enable") && extraObject.getJSONObject("shake_params").getInt("x_speed_enable") == 1;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Without an experiment, y_speed_enable must be present in shake_params and equal 1.
     */
    public boolean extractYShakeSpeedEnable() {
        int expEnable = (int) ExpConfig.getInstance().getValue("exp_shake_y_speed_enable", Integer.class, -1);
        if (expEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_y_speed_enable", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("y_speed_enable") && extraObject.getJSONObject("shake_params").getInt("y_speed_enable") == 1;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Without an experiment, z_speed_enable must be present in shake_params and equal 1.
     */
    public boolean extractZShakeSpeedEnable() {
        int expEnable = (int) ExpConfig.getInstance().getValue("exp_shake_z_speed_enable", Integer.class, -1);
        if (expEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_shake_z_speed_enable", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.has("shake_params") && extraObject.getJSONObject("shake_params").has("z_speed_enable") && extraObject.getJSONObject("shake_params").getInt("z_speed_enable") == 1;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * The experiment key differs from the JSON key by its exp_ prefix. Without an experiment, a
     * missing btn_close_transfer_activate makes getInt throw, which returns false.
     */
    public boolean extractCloseTransferEnable() {
        int expCloseTransferEnable = (int) ExpConfig.getInstance().getValue("exp_btn_close_transfer_activate", Integer.class, -1);
        if (expCloseTransferEnable != -1) {
            return ((int) ExpConfig.getInstance().getValue("exp_btn_close_transfer_activate", Integer.class, -1)) == 1;
        }
        try {
            return extraObject != null && extraObject.getInt("btn_close_transfer_activate") == 1;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * No experiment applies here; optInt returns 0 for a non-numeric value, so only an integer 1
     * gives true.
     */
    public boolean extractHotZoneInVideo() {
        boolean extractHotZoneInVideo = false;
        try {
            if (extraObject != null && extraObject.has("interstitial_video_hot_zone")) {
                extractHotZoneInVideo = extraObject.optInt("interstitial_video_hot_zone", 0) == 1;
            }
        } catch (Exception e) {
        }
        return extractHotZoneInVideo;
    }

    /**
     * True only when the mini-program info has both a non-empty appId and a non-empty originalId.
     */
    public boolean isValidWxOpenSdk() {
        return !TextUtils.isEmpty(wxMiniProgramInfo.appId) && !TextUtils.isEmpty(wxMiniProgramInfo.originalId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints landingUrl under the label h5Url and leaves out the style, landing type and
        // mini-program fields.
        return "InteractionInfo{" +
                "interactionType=" + interactionType +
                ", deepLinkUrl='" + deepLinkUrl + '\'' +
                ", h5Url='" + landingUrl + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interactionType);
        dest.writeString(deepLinkUrl);
        dest.writeString(landingUrl);
        dest.writeInt(floatingLayerStyle);
        dest.writeInt(triggerStyle);
        dest.writeInt(landingType);
        dest.writeParcelable(wxMiniProgramInfo, flags);
        dest.writeString(extra);
    }

    /**
     * Android looks up this static field by its name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<InteractionInfo> CREATOR = new Creator<InteractionInfo>() {
        @Override
        public InteractionInfo createFromParcel(Parcel in) {
            return new InteractionInfo(in);
        }

        @Override
        public InteractionInfo[] newArray(int size) {
            return new InteractionInfo[size];
        }
    };

}
