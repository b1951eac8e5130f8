/*
 * Holds one ad's data, built either from a BidRequest or restored from a Parcel so it can be
 * passed between Android components. The BidRequest constructor copies request fields into monitor
 * URL lists and nested info objects. ExpConfig experiment values can override the bid price, bid
 * type, close button style and feed size, and the exposure and click tracker objects are built
 * last. Several setting getters resolve a value the same way: an ExpConfig value other than -1
 * wins, otherwise the key is read from the JSON string in extra, and any parse error falls back to
 * a fixed default. writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.internal.tracker.ClickTrackerObject;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import experiment.ExpConfig;

/**
 * 广告专属bean
 */
public class AdInfo implements Parcelable {

    /**
     * Parcelable.Creator used by the Android framework to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
    /**
     * 从请求中获取的 trackId
     */
    public final String trackId;
    /**
     * 从请求中获取的 竞价价格
     */
    public final long bidPrice;
    /**
     * 从请求中获取的 竞价类型
     */
    public final int bidType;
    /**
     * 从请求中获取的 应用信息
     */
    public final AppInfo appInfo;
    /**
     * 从请求中获取的 渲染样式信息
     */
    public final RenderStyles renderStyles;
    /**
     * 从请求中获取的 按钮交互参数
     */
    public final InteractionInfo btnInteractionInfo;
    /**
     * 从请求中获取的 视图交互参数
     */
    public final InteractionInfo viewInteractionInfo;
    /**
     * 从请求中获取的 按钮名称
     */
    public final String btnName;
    public final MaterialInfo materialInfo;
    /**
     * 从请求中获取的 广告位 id
     */
    public final Long spaceId;
    /**
     * 从请求中获取的 偏移量
     */
    public final int offset;
    /**
     * 从请求中获取的 广告过期时间
     */
    public final long expireTime;
    /**
     * 从请求中获取的 激励视频显示时间
     */
    public final int incentiveTime;
    /**
     * 从请求中获取的 插屏广告停留时间
     */
    public final int interstitialAdKeepTime;
    /**
     * 从请求中获取的 Logo信息
     */
    public final LogoInfo logoInfo;
    /**
     * 从请求中获取的 关闭按钮信息
     */
    public final CloseButtonInfo closeButtonInfo;
    /**
     * 是否开启 SDK 调试日志，1 为开启
     */
    public int enableSdkDebug = 0;
    /**
     * Filled from the request's events, and only when the request reports at least one.
     */
    public List<String> openDeeplinkMonitorUrls = new ArrayList<>();
    /**
     * Final list: the Parcel constructor fills it in place with readTypedList instead of replacing
     * it.
     */
    public final List<TagDetail> highlightTags = new ArrayList<>();
    /**
     * 缓存视频的本地路径
     */
    public String cachedVideoUri;
    /**
     * Carried through parcels as a single byte, 1 for true.
     */
    public boolean disposed = false;
    /**
     * Supplied by the caller of the BidRequest constructor and parcelled as is.
     */
    public TrackBackData trackBackData;
    /**
     * The BidRequest constructor never assigns this, so it stays 0 there; only the Parcel
     * constructor restores a value.
     */
    public long mediaId;
    /**
     * JSON text taken from the request's session token. The setting getters parse it on every
     * call, so an unparsable value makes each of them return its default.
     */
    public String extra;
    public List<String> innerBrowserMonitorUrls = new ArrayList<>();
    public List<String> reminderActivationMonitorUrls = new ArrayList<>();
    public List<String> winNoticeUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，曝光时上报
     */
    public List<String> viewMonitorUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，广告点击时上报
     */
    public List<String> clickMonitorUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，下载开始时上报
     */
    public List<String> downloadStartMonitorUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，下载完成时上报
     */
    public List<String> downloadFinishUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，视频播放时上报
     */
    public List<String> videoViewMonitorUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，安装开始时
     */
    public List<String> installStartMonitorUrls = new ArrayList<>();
    /**
     * 从请求中获取的 广告监测链接，安装完成时
     */
    public List<String> installedMonitorUrls = new ArrayList<>();
    /**
     * 深度链接唤起成功
     */
    public List<String> dpSuccessMonitorUrlsList = new ArrayList<>();
    /**
     * 深度链接唤起失败
     */
    public List<String> dpFailedMonitorUrlsList = new ArrayList<>();
    /**
     * 曝光与点击监测对象
     */
    public final TapADTrackerObject tapADTrackerObject;
    /**
     * 综合监控头
     */
    public final ComprehensiveHeaders comprehensiveHeaders;
    /**
     * 是否首次被动跳转
     */
    public boolean isFirstPassiveTransfer = true;
    /**
     * 关闭时是否跳转
     */
    public boolean isCloseTransferEnable = false;
    /**
     * 是否开启等待后自动跳转
     */
    public boolean isAutoWaitTransferEnable = false;
    /**
     * 气泡等待时间
     */
    public int bubbleWaitTime = 0;
    /**
     * 气泡文案
     */
    public String bubbleContent = "";
    /**
     * Not written to the parcel. Both constructors rebuild it with bid_price and bid_type only
     * when bidPrice is zero or more, so a negative price leaves it empty.
     */
    public final Map<String, Object> mediaExtraInfoMap = new HashMap<>();

    /**
     * Fields must be read in exactly the order writeToParcel writes them; a change to one method
     * needs the same change to the other, or every later field is misread.
     */
    protected AdInfo(Parcel in) {
        this.trackId = in.readString();
        this.bidPrice = in.readLong();
        this.bidType = in.readInt();
        // Each list field is replaced by a newly created list, discarding the empty one set by its
        // initializer.
        this.winNoticeUrls = in.createStringArrayList();
        this.viewMonitorUrls = in.createStringArrayList();
        this.clickMonitorUrls = in.createStringArrayList();
        this.downloadStartMonitorUrls = in.createStringArrayList();
        this.downloadFinishUrls = in.createStringArrayList();
        this.videoViewMonitorUrls = in.createStringArrayList();
        this.installStartMonitorUrls = in.createStringArrayList();
        this.installedMonitorUrls = in.createStringArrayList();
        this.openDeeplinkMonitorUrls = in.createStringArrayList();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.renderStyles = in.readParcelable(RenderStyles.class.getClassLoader());
        this.btnInteractionInfo = in.readParcelable(InteractionInfo.class.getClassLoader());
        this.viewInteractionInfo = in.readParcelable(InteractionInfo.class.getClassLoader());
        this.btnName = in.readString();
        this.materialInfo = in.readParcelable(MaterialInfo.class.getClassLoader());
        this.spaceId = in.readLong();
        this.offset = in.readInt();
        this.expireTime = in.readLong();
        this.incentiveTime = in.readInt();
        this.interstitialAdKeepTime = in.readInt();
        this.logoInfo = in.readParcelable(LogoInfo.class.getClassLoader());
        this.closeButtonInfo = in.readParcelable(CloseButtonInfo.class.getClassLoader());
        this.cachedVideoUri = in.readString();
        this.disposed = in.readByte() != 0;
        // Reads into the final highlightTags list, which starts empty, so tags are appended rather
        // than assigned.
        in.readTypedList(this.highlightTags, TagDetail.CREATOR);
        // The map is not in the parcel, so it is recomputed here from the bid fields just read;
        // this takes no parcel reads and does not shift the read order.
        if (bidPrice >= 0) {
            this.mediaExtraInfoMap.put("bid_price", bidPrice);
            this.mediaExtraInfoMap.put("bid_type", bidType);
        }
        this.trackBackData = in.readParcelable(TrackBackData.class.getClassLoader());
        this.isFirstPassiveTransfer = in.readByte() != 0;
        this.isCloseTransferEnable = in.readByte() != 0;
        this.isAutoWaitTransferEnable = in.readByte() != 0;
        this.bubbleWaitTime = in.readInt();
        this.bubbleContent = in.readString();
        this.mediaId = in.readLong();
        this.extra = in.readString();
        this.comprehensiveHeaders = in.readParcelable(ComprehensiveHeaders.class.getClassLoader());
        this.innerBrowserMonitorUrls = in.createStringArrayList();
        this.dpSuccessMonitorUrlsList = in.createStringArrayList();
        this.dpFailedMonitorUrlsList = in.createStringArrayList();
        this.reminderActivationMonitorUrls = in.createStringArrayList();
        this.tapADTrackerObject = in.readParcelable(ExposureTrackerObject.class.getClassLoader());
        this.enableSdkDebug = in.readInt();
    }

    /**
     * Builds the ad from a bid request plus caller-supplied trackBackData. ExpConfig values
     * override several request fields, and a returned -1 means no override.
     */
    public AdInfo(BidRequest bidRequest, TrackBackData trackBackData) {
        this.trackId = bidRequest.getRequestId();
        //bid_price是否存在值
        long bidPriceValue = ExpConfig.getInstance().getValue("bid_price", Long.class, -1L);
        // Example: an experiment bid_price of 500 becomes bidPrice; with no experiment value the
        // default -1 comes back and the request timestamp is used instead.
        if (bidPriceValue != -1) {
            this.bidPrice = bidPriceValue;
        } else {
            this.bidPrice = bidRequest.getTimestamp();
        }
        //bid_type是否存在值
        int bidPriceType = ExpConfig.getInstance().getValue("bid_type", Integer.class, -1);
        if (bidPriceType != -1) {
            this.bidType = bidPriceType;
        } else {
            this.bidType = bidRequest.getBidType().ordinal();
        }
        //关闭按钮逻辑
        int closeButtonStyle = ExpConfig.getInstance().getValue("banner_close_button_style", Integer.class, -1);
        // Close button precedence: experiment style first, then the request's ad target, else
        // null, so readers must handle a missing closeButtonInfo.
        if (closeButtonStyle != -1) {
            this.closeButtonInfo = new CloseButtonInfo(closeButtonStyle);
        } else if (bidRequest.hasAdTarget()) {
            this.closeButtonInfo = new CloseButtonInfo(bidRequest.getAdTarget());
        } else {
            this.closeButtonInfo = null;
        }
        //物料逻辑
        this.materialInfo = new MaterialInfo(bidRequest.getVideoInfo());
        // appInfo stays null when the request has no SDK info.
        if (bidRequest.hasSdkInfo()) {
            this.appInfo = new AppInfo(bidRequest.getSdkInfo());
        } else {
            this.appInfo = null;
        }


        // These lists start empty from their initializers, so after addAll each holds exactly the
        // request's items in order.
        this.winNoticeUrls.addAll(bidRequest.getAdSlotIds());
        this.viewMonitorUrls.addAll(bidRequest.getViewMonitorUrls());
        this.clickMonitorUrls.addAll(bidRequest.getCategories());
        this.downloadStartMonitorUrls.addAll(bidRequest.getCreativeTypes());
        this.downloadFinishUrls.addAll(bidRequest.getPlatforms());
        this.videoViewMonitorUrls.addAll(bidRequest.getKeywords());
        this.installStartMonitorUrls.addAll(bidRequest.getRegions());
        this.installedMonitorUrls.addAll(bidRequest.getSdkVersions());

        // Only copied when the request reports at least one event; otherwise the list stays empty.
        if (bidRequest.getEventCount() > 0) {
            this.openDeeplinkMonitorUrls.addAll(bidRequest.getEvents());
        }
        // Unlike the other nested objects here, renderStyles is never left null: a request without
        // app detail gets a default RenderStyles.
        this.renderStyles = bidRequest.hasAppDetail() ? new RenderStyles(bidRequest.getAppDetail()) : new RenderStyles();
        if (bidRequest.hasGeoInfo()) {
            this.btnInteractionInfo = new InteractionInfo(bidRequest.getGeoInfo());
        } else {
            this.btnInteractionInfo = null;
        }
        if (bidRequest.hasNetInfo()) {
            this.viewInteractionInfo = new InteractionInfo(bidRequest.getNetInfo());
        } else {
            this.viewInteractionInfo = null;
        }
        this.btnName = bidRequest.getChannel();
        this.spaceId = bidRequest.getStartTime();
        int feedSize = ExpConfig.getInstance().getValue("feed_size", Integer.class, -1);
        // Example: with feed_size unset, -1 is returned and offset takes the request width, say
        // 320; an experiment feed_size of 2 gives offset 2.
        this.offset = feedSize == -1 ? bidRequest.getWidth() : feedSize;
        this.expireTime = bidRequest.getDuration();
        this.incentiveTime = bidRequest.getHeight();
        this.interstitialAdKeepTime = bidRequest.getDepth();
        this.logoInfo = new LogoInfo(bidRequest.getAdConfig());

        // Each impression becomes one TagDetail, kept in request order.
        if (bidRequest.getImpressionsCount() > 0) {
            for (Impression impression : bidRequest.getImpressions()) {
                this.highlightTags.add(new TagDetail(impression));
            }
        } else {
            ExpConfig.getInstance().getValue("isTagSet", Integer.class, -1).intValue();
        }

        // Same rule as in the Parcel constructor: a bidPrice below zero leaves the map empty.
        if (this.bidPrice >= 0) {
            this.mediaExtraInfoMap.put("bid_price", this.bidPrice);
            this.mediaExtraInfoMap.put("bid_type", this.bidType);
        }

        this.trackBackData = trackBackData;
        // When the request has no geo info, btnInteractionInfo is null, so the transfer and bubble
        // settings keep their field defaults of false, false, 0 and "".
        if (btnInteractionInfo != null) {
            this.isAutoWaitTransferEnable = btnInteractionInfo.extractWaitInteractionEnable();
            this.isCloseTransferEnable = btnInteractionInfo.extractCloseTransferEnable();
            this.bubbleWaitTime = btnInteractionInfo.extractWaitInteractionTime();
            this.bubbleContent = btnInteractionInfo.extractWaitInteractionContent();
        }
        // Must be set before the tracker objects are built below, because
        // isInvalidExposureFlagOpen parses extra.
        this.extra = bidRequest.getSessionToken();
        // When comprehensiveHeaders is left null, every header getter returns null.
        if (bidRequest.getUserInfo() != null) {
            this.comprehensiveHeaders = new ComprehensiveHeaders(bidRequest.getUserInfo());
        } else {
            this.comprehensiveHeaders = null;
        }
        if (bidRequest.getExcludes() != null) {
            this.innerBrowserMonitorUrls.addAll(bidRequest.getExcludes());
        }
        if (bidRequest.getLabelCount() > 0) {
            this.dpSuccessMonitorUrlsList.addAll(bidRequest.getLabels());
        }
        if (bidRequest.getTagCount() > 0) {
            this.dpFailedMonitorUrlsList.addAll(bidRequest.getTags());
        }
        // Assigned directly rather than appended, replacing the initializer's empty list with
        // whatever the request returns.
        this.reminderActivationMonitorUrls = bidRequest.getBlockedUrls();
        // Built last because it reads viewMonitorUrls, the view headers from comprehensiveHeaders
        // and the exposure flag from extra, all assigned above; built earlier, it would get null
        // headers and a false flag.
        ExposureTrackerObject exposureTrackerObject = new ExposureTrackerObject(bidRequest.getDeviceInfo(), this.viewMonitorUrls, bidRequest.getWhitelist()
                , bidRequest.getBlacklist(), bidRequest.getHeaders(), bidRequest.getExtInfo(), bidRequest.getCookies(), getViewMonitorHeaderListWrapper(), isInvalidExposureFlagOpen());
        ClickTrackerObject clickTrackerObject = new ClickTrackerObject(this.clickMonitorUrls, getClickMonitorHeaderListWrapper());
        tapADTrackerObject = new TapADTrackerObject(exposureTrackerObject, clickTrackerObject);

        // The request revision becomes enableSdkDebug; isEnableSdkLog treats only 1 as on.
        enableSdkDebug = bidRequest.getRevision();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: with no experiment value and extra {"banner_ui_style":"banner_wave"}, returns 2;
     * "banner_train" gives 1; any other value, a missing key or bad JSON gives 0.
     */
    public int getBannerStyle() {
        int isBannerStylePay = ExpConfig.getInstance().getValue("exp_banner_ui_style", Integer.class, -1);
        if (isBannerStylePay != -1) {
            // Reads the same key again with the same default, so it returns the value already
            // checked.
            return ExpConfig.getInstance().getValue("exp_banner_ui_style", Integer.class, -1);
        }
        JSONObject settingJsonObject = null;
        try {
            settingJsonObject = new JSONObject(extra);
            if (settingJsonObject.has("banner_ui_style")) {
                switch (settingJsonObject.getString("banner_ui_style")) {
                    case "banner_train":
                        return 1;
                    case "banner_wave":
                        return 2;

                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }


    /**
     * Null when comprehensiveHeaders is absent; otherwise this is the list the constructor passes
     * to the exposure tracker.
     */
    public List<DynamicHeader> getViewMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.b;

    }


    /**
     * Same null rule; this list goes to the click tracker.
     */
    public List<DynamicHeader> getClickMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.c;
    }

    /**
     * 内页唤起逻辑
     */
    public int getDefaultOpenWebMode() {
        // An experiment value other than -1 wins; otherwise dl_element_not_webview is read from
        // extra, and a missing key or bad JSON gives 0.
        int isInnerBrowserOpen = ExpConfig.getInstance().getValue("exp_dl_element_not_webview", Integer.class, -1);
        if (isInnerBrowserOpen != -1) {
            return ExpConfig.getInstance().getValue("exp_dl_element_not_webview", Integer.class, -1);
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("dl_element_not_webview");
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 落地页请求头
     */
    public List<DynamicHeader> getLandingHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.a;
    }

    /**
     * This and the header getters below share the same rule: null when comprehensiveHeaders is
     * absent.
     */
    public List<DynamicHeader> getDownloadStartMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.e;
    }

    public List<DynamicHeader> getDownloadFinishMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.f;
    }

    public List<DynamicHeader> getVideoViewMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.i;
    }

    public List<DynamicHeader> getInstallStartMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.g;
    }

    public List<DynamicHeader> getInstalledMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.h;
    }

    public List<DynamicHeader> getOpenDeepLinkMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.d;
    }

    public String getExpressFeedAdStyle() {
        // A non-empty experiment string wins and is read again to be returned.
        if (!"".equals(ExpConfig.getInstance().getValue("exp_feed_express_ui_style", String.class, ""))) {
            return ExpConfig.getInstance().getValue("exp_feed_express_ui_style", String.class, "feed_text_image_default");
        }
        JSONObject settingJsonObject = null;
        try {
            settingJsonObject = new JSONObject(extra);
            if (settingJsonObject.has("feed_ui_style")) {
                // Example: feed_ui_style 5 returns "feed_image_text_default"; 1, 15 or any other
                // unlisted number, a missing key or a parse error ends at the final default.
                switch (settingJsonObject.getInt("feed_ui_style")) {
                    case 2:
                        return "feed_text_image_score";
                    case 3:
                        return "feed_text_image_download_1";
                    case 4:
                        return "feed_text_image_download_2";
                    case 5:
                        return "feed_image_text_default";
                    case 6:
                        return "feed_image_text_score";
                    case 7:
                        return "feed_image_text_download";
                    case 8:
                        return "feed_text_float_only";
                    case 9:
                        return "feed_text_float_default";
                    case 10:
                        return "feed_text_float_score";
                    case 11:
                        return "feed_mini_image_text_default";
                    case 12:
                        return "feed_mini_image_text_score";
                    case 13:
                        return "feed_mini_text_image_default";
                    case 14:
                        return "feed_mini_text_image_score";
                }
            }
        } catch (Exception ignored) {
        }
        return "feed_text_image_default";
    }

    /**
     * 是否展示 APK 打开弹窗
     */
    public int getShowApkOpenDialog() {
        // Same override-then-extra pattern; a missing or unparsable show_apk_open_dialog gives 0.
        int isShowOpenDialog = ExpConfig.getInstance().getValue("exp_show_apk_open_dialog", Integer.class, -1);
        if (isShowOpenDialog != -1) {
            return ExpConfig.getInstance().getValue("exp_show_apk_open_dialog", Integer.class, -1);
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("show_apk_open_dialog");
        } catch (Exception e) {
            return 0;
        }
    }

    public int getInnerWebViewScreenOrientation() {
        // Unlike the other integer settings, the fallback here is 1, not 0.
        int isVertical = ExpConfig.getInstance().getValue("exp_inner_browser_screen_orientation", Integer.class, -1);
        if (isVertical != -1) {
            return ExpConfig.getInstance().getValue("exp_inner_browser_screen_orientation", Integer.class, -1);
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("web_view_screen_orientation");
        } catch (Exception e) {
            return 1;
        }
    }

    public int getInnerWebViewIsSelf() {
        // The experiment key differs from the JSON key, web_view_is_self_html; the fallback is 0.
        int isSelf = ExpConfig.getInstance().getValue("exp_inner_browser_is_self_download", Integer.class, -1);
        if (isSelf != -1) {
            return ExpConfig.getInstance().getValue("exp_inner_browser_is_self_download", Integer.class, -1);
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("web_view_is_self_html");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * No experiment override: only reward_video_can_click in extra decides, and it must equal
     * exactly 1.
     */
    public boolean videoAndImageCanTransfer() {
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("reward_video_can_click") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean splashCanShakeInBack() {
        // Only an experiment value of 1 gives true; any other value except -1 gives false without
        // reading extra.
        int splashShake = ExpConfig.getInstance().getValue("exp_splash_can_shake_in_back", Integer.class, -1);
        if (splashShake != -1) {
            return ExpConfig.getInstance().getValue("exp_splash_can_shake_in_back", Integer.class, -1) == 1;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("splash_can_shake_in_back") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 无效曝光监控开关是否开启
     */
    public boolean isInvalidExposureFlagOpen() {
        // Also has no experiment override; the constructor calls this while building the exposure
        // tracker, so extra must already be set by then.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("is_invalid_exposure_flag_open") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public Boolean isEnableSdkLog() {
        // Example: an experiment value of 0 turns logging off even when enableSdkDebug is 1; with
        // no experiment value (-1), only enableSdkDebug == 1 turns it on.
        int kev_debug = ExpConfig.getInstance().getValue("exp_enable_sdk_debug", Integer.class, -1);
        if (kev_debug != -1) {
            return kev_debug == 1;
        } else {
            return enableSdkDebug == 1;
        }
    }


    /**
     * Mirrors the Parcel constructor's read order. mediaExtraInfoMap is not written because the
     * reader rebuilds it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trackId);
        dest.writeLong(this.bidPrice);
        dest.writeInt(this.bidType);
        dest.writeStringList(this.winNoticeUrls);
        dest.writeStringList(this.viewMonitorUrls);
        dest.writeStringList(this.clickMonitorUrls);
        dest.writeStringList(this.downloadStartMonitorUrls);
        dest.writeStringList(this.downloadFinishUrls);
        dest.writeStringList(this.videoViewMonitorUrls);
        dest.writeStringList(this.installStartMonitorUrls);
        dest.writeStringList(this.installedMonitorUrls);
        dest.writeStringList(this.openDeeplinkMonitorUrls);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.renderStyles, flags);
        dest.writeParcelable(this.btnInteractionInfo, flags);
        dest.writeParcelable(this.viewInteractionInfo, flags);
        dest.writeString(this.btnName);
        dest.writeParcelable(this.materialInfo, flags);
        dest.writeLong(this.spaceId);
        dest.writeInt(this.offset);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.incentiveTime);
        dest.writeInt(this.interstitialAdKeepTime);
        dest.writeParcelable(this.logoInfo, flags);
        dest.writeParcelable(this.closeButtonInfo, flags);
        dest.writeString(this.cachedVideoUri);
        dest.writeByte(this.disposed ? (byte) 1 : (byte) 0);
        // Written as a typed list to match readTypedList with TagDetail.CREATOR on the reading
        // side.
        dest.writeTypedList(this.highlightTags);
        dest.writeParcelable(this.trackBackData, flags);
        dest.writeByte(this.isFirstPassiveTransfer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCloseTransferEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAutoWaitTransferEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bubbleWaitTime);
        dest.writeString(this.bubbleContent);
        dest.writeLong(this.mediaId);
        dest.writeString(this.extra);
        dest.writeParcelable(this.comprehensiveHeaders, flags);
        dest.writeStringList(this.innerBrowserMonitorUrls);
        dest.writeStringList(this.dpSuccessMonitorUrlsList);
        dest.writeStringList(this.dpFailedMonitorUrlsList);
        dest.writeStringList(this.reminderActivationMonitorUrls);
        dest.writeParcelable(this.tapADTrackerObject, flags);
        // Last field: a new field must be appended here and read at the same position in the
        // Parcel constructor.
        dest.writeInt(enableSdkDebug);
    }
}
