/*
 * Sets up the Moment SDK when the host calls initialize. It stores region and client id in the
 * shared SdkSettings singleton, then registers a tracker, an app lifecycle listener and a tracker
 * event listener. Tracker action strings are turned into numeric codes on the notice callback from
 * MomentSdk.Companion, and publish outcomes are also reported to MomentBridge with the session id.
 * The callback is read again on each notification, so with none set nothing is reported. Activity
 * pause and resume are reported as codes 500 and 600.
 */
package moment2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.lifecycle.AppLifecycleListener;
import app.lifecycle.AppLifecycleMonitor;
import app.moment.util.EventTracker;
import app.moment.util.MomentLauncher;

import jb.SdkService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import moment.MomentBridge;
import moment.MomentSdk;
import moment.SdkSettings;

import sdk.options.TapTapSdkOptions2;

/**
 * Moment SDK 模块实现
 */
public final class MomentModule implements SdkService {

    @Override
    public void initialize(Context appContext, TapTapSdkOptions2 options) {
        // Kotlin null checks throw, naming the parameter, before any setting is written.
        Intrinsics.checkNotNullParameter(appContext, "context");
        Intrinsics.checkNotNullParameter(options, "options");
        SdkSettings settings = SdkSettings.INSTANCE;
        settings.setRegionCode(options.getRegion());
        settings.setClientId(options.getClientId());
        MomentLauncher.registerTracker(appContext);
        AppLifecycleMonitor.INSTANCE.register(new ActivityLifecycleListener());
        registerEventHandler();
        // The code 40000 reaches only a callback registered before initialize; with none set, it
        // is skipped.
        MomentSdk.NoticeCallback callback = MomentSdk.Companion.getNoticeCallback();
        if (callback != null) {
            callback.onResult(40000, "");
        }
        MomentBridge.INSTANCE.sendInit();
    }

    /**
     * Routes every action from the EventTracker singleton to dispatchMomentEvent; the lambda calls
     * a static method, so it holds no reference to this module.
     */
    private final void registerEventHandler() {
        EventTracker tracker = EventTracker.getInstance();
        tracker.clearListener();
        tracker.setListener((event, params) -> {
            dispatchMomentEvent(event, params);
        });
    }

    /**
     * Returns early when the callback is null, so publish outcomes then reach neither the callback
     * nor MomentBridge. Any action string not listed below falls to default and is ignored.
     */
    private static final void dispatchMomentEvent(String event, Map<String, String> params) {
        MomentSdk.NoticeCallback callback = MomentSdk.Companion.getNoticeCallback();
        if (callback == null) {
            return;
        }
        if (event == null) {
            return;
        }
        switch (event) {
            case "disappear.moment.taptap.action": {
                callback.onResult(30100, "");
                break;
            }
            case "publish_success.moment.taptap.action": {
                // The bridge is told first, with the session id currently held in SdkSettings, and
                // then the callback gets 10000.
                MomentBridge.INSTANCE.sendSuccess(
                        "publish",
                        SdkSettings.INSTANCE.getSessionId(),
                        null
                );
                callback.onResult(10000, "");
                break;
            }
            case "publish_fail.moment.taptap.action": {
                // A failure is reported to the bridge with the fixed code -1 and message "publish
                // fail", whatever caused it.
                MomentBridge.INSTANCE.sendFail(
                        "publish",
                        SdkSettings.INSTANCE.getSessionId(),
                        null,
                        -1,
                        "publish fail"
                );
                callback.onResult(10100, "");
                break;
            }
            case "publish_cancel.moment.taptap.action": {
                MomentBridge.INSTANCE.sendCancel(
                        "publish",
                        SdkSettings.INSTANCE.getSessionId(),
                        null
                );
                callback.onResult(10200, "");
                break;
            }
            case "appear.moment.taptap.action": {
                callback.onResult(30000, "");
                break;
            }
            case "login_success.moment.taptap.action": {
                // The payload is the "token" entry of params; if that key is absent the callback
                // receives null instead of an empty string.
                callback.onResult(60000, params.get("token"));
                break;
            }
            case "scene_event.moment.taptap.action": {
                // The payload is the "event" entry of params, not the action string itself.
                callback.onResult(70000, params.get("event"));
                break;
            }
            case "close_cancel.moment.taptap.action": {
                callback.onResult(50000, "");
                break;
            }
            case "close_confirm.moment.taptap.action": {
                callback.onResult(50100, "");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only pause and resume do work; every other lifecycle method forwards to the interface's
     * default implementations.
     */
    public static final class ActivityLifecycleListener implements AppLifecycleListener {
        /**
         * Package-private, so only code in moment2 can create it, as initialize does.
         */
        ActivityLifecycleListener() {}

        @Override
        public void onForeground(Context context) {
            AppLifecycleListener.DefaultImpls.onForeground(this, context);
        }

        @Override
        public void onBackground(Context context) {
            AppLifecycleListener.DefaultImpls.onBackground(this, context);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            AppLifecycleListener.DefaultImpls.onActivityCreated(this, activity, bundle);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityDestroyed(this, activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            MomentSdk.NoticeCallback callback = MomentSdk.Companion.getNoticeCallback();
            if (callback != null) {
                // Sent for every paused activity in the app, with no check of which activity it
                // is.
                callback.onResult(500, "");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            MomentSdk.NoticeCallback callback = MomentSdk.Companion.getNoticeCallback();
            if (callback != null) {
                // Sent for every resumed activity, mirroring the pause code.
                callback.onResult(600, "");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            AppLifecycleListener.DefaultImpls.onActivitySaveInstanceState(this, activity, bundle);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityStarted(this, activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityStopped(this, activity);
        }
    }
}
