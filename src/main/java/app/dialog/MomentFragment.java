/*
 * Hosts a web page in a full-screen dialog and connects it to the device through named bridge
 * handlers that the page calls by name. onCreateView reads the arguments, registers a connectivity
 * receiver and inflates the layout. onViewCreated then binds the views, creates the message
 * handler and registers every bridge handler, and posts a step that measures the window, lays out
 * the close button, loads the page and shows an error dialog when offline. Visibility and cache
 * changes requested by the page go through MomentHandler messages. File picks are held in pending
 * ValueCallback fields under request code 10000 until onActivityResult answers them.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import bridge.EnvironmentUrls;
import bridge.LoginBridge;
import device.DeviceIdentity;
import localize.StringResolver;
import moment.SdkSettings;
import moment.StringIds;
import permission.PermissionRationale;
import permission.PermissionRequester;
import permission.PermissionResultCallback;
import app.ui.KeyboardLayoutFixer;
import app.ui.MomentMediaBridge;
import app.moment.util.ActivityUtils;
import app.moment.util.DeviceUtils;
import app.moment.util.EventTracker;
import app.moment.util.FullScreenUtils;
import app.moment.util.ImageShareAction;
import app.moment.util.ResourceUtils;
import app.window.ImmersionHelper;

import com.taptap.sdk.moment.legacy.widget.JavaScriptBridgeWebView;
import com.taptap.sdk.moment.legacy.widget.TTMGifView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentFragment extends DialogFragment {

    /**
     * Holds the fragment weakly, so queued or delayed messages never keep a closed fragment alive.
     * Each message code maps to one view action, and a message that arrives after the fragment was
     * collected does nothing.
     */
    private static class MomentHandler extends Handler {
        private final WeakReference<MomentFragment> fragmentRef;

        MomentHandler(MomentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final MomentFragment fragment = fragmentRef.get();
            int what = msg.what;
            switch (what) {
                // Codes used by the bridge handlers: 16 hides and 17 shows the close button, 20
                // hides and 21 shows the loading animation, and 32 clears the WebView cache and
                // all cookies.
                case 16:
                    if (fragment == null) return;
                    fragment.closeButton.setVisibility(View.INVISIBLE);
                    break;
                case 17:
                    if (fragment == null) return;
                    fragment.closeButton.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    if (fragment == null) return;
                    fragment.loadingView.setVisibility(View.INVISIBLE);
                    break;
                case 21:
                    if (fragment == null) return;
                    fragment.loadingView.setVisibility(View.VISIBLE);
                    break;
                case 32: {
                    if (fragment == null) return;
                    fragment.webView.clearCache(true);
                    // Cookie removal finishes asynchronously, and its outcome is ignored.
                    CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }
    private JavaScriptBridgeWebView webView;
    private FrameLayout rootLayout;
    private ImageButton closeButton;
    private TTMGifView loadingView;
    /**
     * Replaced from the "client_id" argument in onCreateView and used as the path segment of the
     * loaded URL.
     */
    private String clientId = "";
    /**
     * Only set from a "locale" argument; while null, the device info reports the default locale in
     * LANG.
     */
    private Locale locale;
    private String baseUrl;
    /**
     * Appended verbatim after the client id path when the page is loaded.
     */
    String urlExtra;
    /**
     * Pending WebView file chooser callbacks. Each must be answered exactly once, with a result or
     * with null, and then cleared, or the page's file input stays waiting.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * True when the dialog window was found to need space for a display cutout; this adds a top
     * margin to the close button in portrait and is reported to the page as NOTCH.
     */
    private boolean notchScreen = false;
    private MomentHandler handler;
    /**
     * Answered with the "content" extra of a request 10001 result, and dropped in onDestroy.
     */
    private JavaScriptBridgeWebView.ResponseCallback resultCallback;
    /**
     * Built only when a "data" argument is given. It answers getMomentConfig and getFileData and
     * serves intercepted resource requests.
     */
    private MomentMediaBridge dataManager;
    /**
     * Set when the system chooser is launched and reset when any activity result arrives.
     */
    private boolean pickingFile = false;
    /**
     * Posted once to the WebView when the next activity result arrives, then cleared.
     */
    private Runnable pendingRunnable;

    /**
     * SDK返回stub的检查helper
     */
    private boolean ensureHandler(JavaScriptBridgeWebView.ResponseCallback callback) {
        // Lets a bridge handler reply with {"err":"no handler"} and skip its work while the
        // message handler is not yet created; this is the case before onViewCreated, or when no
        // activity was attached.
        if (handler == null) {
            callback.onResult(buildErrorMessage("no handler"));
            return false;
        }
        return true;
    }

    /**
     * Builds the {"error", "error_description"} reply shape; if JSON building fails the reply is
     * "{}" rather than an exception.
     */
    private String buildErrorResult(String error, String errorDescription) {
        JSONObject obj = new JSONObject();
        String result;
        try {
            obj.put("error", error);
            obj.put("error_description", errorDescription);
            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "{}";
        }
        return result;
    }

    /**
     * Snapshot of device, app and battery state sent to the page on request and on every rotation.
     * Any exception inside discards the whole object and yields "{}", so one failing lookup blanks
     * every field.
     */
    private String buildDeviceInfoJson() {
        JSONObject jsonObject = new JSONObject();
        String result;
        try {
            jsonObject.put("SV", Build.VERSION.RELEASE);
            jsonObject.put("ANDROID_ID", DeviceIdentity.getAndroidId(getActivity()));
            jsonObject.put("UUID", DeviceIdentity.instance.getUuid());
            jsonObject.put("MOBILE_TYPE", ResourceUtils.getMobileType(getActivity()));
            jsonObject.put("HARDWARE", ResourceUtils.getHardware());
            jsonObject.put("RAM", DeviceUtils.getTotalMemory(getActivity()));
            jsonObject.put("ROM", DeviceUtils.getTotalStorage(getActivity()));
            jsonObject.put("SR", ResourceUtils.getScreenResolution(getActivity()));
            jsonObject.put("PN", "TapTap");
            jsonObject.put("VN", "4.4.3");
            // The fragment's locale argument wins over the device default; LOC below always comes
            // from the device default.
            jsonObject.put("LANG", (locale == null ? Locale.getDefault() : locale).toString());
            jsonObject.put("LOC", Locale.getDefault().getCountry());
            jsonObject.put("PLT", "Android");
            jsonObject.put("MANUFACTURER", Build.MANUFACTURER);
            jsonObject.put("MODEL", Build.MODEL);
            // Holds the API level as a decimal string, for example "33", despite the key name.
            jsonObject.put("VERSION_RELEASE", String.format(Locale.getDefault(), "%d", Build.VERSION.SDK_INT));
            jsonObject.put("CPU_ARCHITECTURE", getCpuArchitecture());
            jsonObject.put("ORIENTATION", getOrientation());
            jsonObject.put("NOTCH", this.notchScreen);
            jsonObject.put("VERSION_CODE", 404030000);
            jsonObject.put("TAPDB_DEVICE_ID", DeviceIdentity.instance.getTapDbDeviceId(getActivity()));
            // The package checked depends on the SDK region code: 0 selects the first name, any
            // other value the global one.
            if (ActivityUtils.isValid(getActivity())) {
                jsonObject.put("HAS_TAPTAP_CLIENT", DeviceUtils.isPackageInstalled(getActivity(), SdkSettings.INSTANCE.getRegionCode() == 0 ? "com.taptap" : "com.taptap.global"));
            }
            //查询电量信息
            Intent batteryIntent = getActivity().getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // 电池当前等级
            int current = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // 电池最大等级
            int total = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // 电池当前状态
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // 换算到当前电量百分比
            int percent = (int) (((float) current / total) * 100);
            // The battery intent comes from registering a null receiver, which returns the last
            // sticky ACTION_BATTERY_CHANGED broadcast without keeping a registration. The level is
            // scaled to a percentage, so level 90 with scale 200 gives 45. The status is sent as 1
            // while charging, 2 when full and 0 for anything else.
            int batteryStatus = 0;
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                //充电
                batteryStatus = 1;
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                //充满
                batteryStatus = 2;
            }
            jsonObject.put("BATTERY_STATUS", batteryStatus);
            jsonObject.put("BATTERY_LEVEL", percent);
            //网络信息
            jsonObject.put("NETWORK_TYPE", ResourceUtils.getNetworkType(getActivity()));
            jsonObject.put("SDK_LANG", StringResolver.getLocale().getLanguage());
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "{}";
        }
        return result;
    }

    /**
     * Builds the {"err": msg} reply shape used by the stub handlers, or "{}" if building fails.
     */
    private String buildErrorMessage(String msg) {
        JSONObject obj = new JSONObject();
        String result;
        try {
            obj.put("err", msg);
            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "{}";
        }
        return result;
    }

    /**
     * Reports the first non-null entry of SUPPORTED_ABIS, which is the preferred ABI, collapsed to
     * a family name: "arm64-v8a" and "armeabi-v7a" become "arm", "x86_64" becomes "x86", and
     * anything else is returned unchanged. "unKnow" is returned only if no entry exists.
     */
    public static String getCpuArchitecture() {
        for (String abi : android.os.Build.SUPPORTED_ABIS) {
            if (abi != null) {
                if (abi.contains("arm")) {
                    abi = "arm";
                } else if (abi.contains("x86")) {
                    abi = "x86";
                }
                return abi;
            }
        }
        return "unKnow";
    }


    /**
     * 获取旋屏方向
     */
    private int getOrientation() {
        // Returns a Configuration.ORIENTATION_* constant and is sent to the page as ORIENTATION.
        return getResources().getConfiguration().orientation;
    }

    /**
     * @param orientation Configuration.ORIENTATION_PORTRAIT/LANDSCAPE
     */
    private void adjustLayoutForOrientation(int orientation) {
        // Margins are given in dp and converted with the screen density; at density 2.75, 30 dp
        // becomes (int) 82.5 = 82 px. Portrait gives the close button a 30 dp top margin only on
        // notched screens, and landscape gives it a 29 dp right and end margin. Both reset the
        // WebView top margin. If this runs before the views are bound, the exception is caught and
        // logged.
        try {
            float density = getActivity().getResources().getDisplayMetrics().density;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
                if (notchScreen) {
                    layoutParams.setMargins(0, (int) (30 * density), (int) (0 * density), 0);
                } else {
                    layoutParams.setMargins(0, (int) (0 * density), (int) (0 * density), 0);
                }
                layoutParams.setMarginEnd((int) (0 * density));
                closeButton.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams webLayoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                webLayoutParams.topMargin = 0;
                webView.setLayoutParams(webLayoutParams);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
                layoutParams.setMargins(0, (int) (0 * density), (int) (29 * density), 0);
                layoutParams.setMarginEnd((int) (29 * density));
                closeButton.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams webLayoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                webLayoutParams.topMargin = 0;
                webView.setLayoutParams(webLayoutParams);
            }
            //重新调整全屏
            Log.d("moment", "config changed");
            // Full-screen window flags are re-applied one second later, once the rotated window
            // has settled.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyFullScreen();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relayouts for the new orientation, then pushes fresh device info, which carries the new
     * ORIENTATION, to the page.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation(newConfig.orientation);
        //旋转屏幕通知web端
        notifyDeviceStatus();
    }


    /**
     * Registers the page-to-native API. The handler names are the contract the page calls, so
     * renaming one breaks the page silently. This must run after onViewCreated has bound webView.
     * Handlers that touch views go through the message handler rather than changing views
     * directly.
     */
    private void registerJsHandlers() {
        // process JS => Java message
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.registerHandler("supportHandlers", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object param, JavaScriptBridgeWebView.ResponseCallback callback) {
                JSONObject resultObject = new JSONObject();
                try {
                    JSONArray array = new JSONArray();
                    // The names are read at call time, so the list includes handlers registered
                    // after this one.
                    for (String name : webView.getRegisteredHandlerNameList()) {
                        array.put(name);
                    }
                    resultObject.put("name", array);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(resultObject);
            }
        });
        // 页面加载的方法
        webView.registerHandler("loadComplete", new JavaScriptBridgeWebView.MessageHandler() {
            // The page calls this when it has rendered; message 20 hides the loading animation. No
            // reply is sent.
            @Override
            public void handle(Object param, JavaScriptBridgeWebView.ResponseCallback callback) {
                // loadComplete
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(20));
                }
            }
        });
        // 用来设置关闭按钮显示的方法
        webView.registerHandler("showCloseButton", new JavaScriptBridgeWebView.MessageHandler() {
            // Message 17 shows the close button and sends no reply.
            @Override
            public void handle(Object param, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(17));
                }
            }
        });
        // 隐藏关闭按钮一段时间
        webView.registerHandler("hideCloseButton", new JavaScriptBridgeWebView.MessageHandler() {
            // Expects {"duration": ms}. Any pending show is cancelled, the button is hidden at
            // once and shown again after the duration. With duration 3000, calls at t=0 and t=1000
            // keep it hidden until t=4000, because the second call removes the first pending show.
            // A missing duration is logged and ignored.
            @Override
            public void handle(Object param, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (!(param instanceof JSONObject)) {
                    return;
                }
                if (handler != null) {
                    try {
                        final int duration = ((JSONObject) param).getInt("duration");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handler.removeMessages(17);
                                handler.sendMessage(handler.obtainMessage(16));
                                handler.sendMessageDelayed(handler
                                        .obtainMessage(17), duration);
                            }
                        }, 0L);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 跳转browser的方法
        webView.registerHandler("openBrowser", new JavaScriptBridgeWebView.MessageHandler() {
            // Only string arguments containing the external-browser marker are handled. The marker
            // prefix up to "?to=" is stripped, the rest is passed through ResourceUtils.decodeUrl,
            // and a non-empty result is opened with ACTION_VIEW. A non-string argument or a
            // missing handling activity ends in the catch.
            @Override
            public void handle(Object param, JavaScriptBridgeWebView.ResponseCallback callback) {
                try {
                    String url = (String) param;
                    if (url.length() > 0 && (url.contains("tapitk://browser/external"))) {
                        url = url.replace("tapitk://browser/external?to=", "");
                        String finalUrl = ResourceUtils.decodeUrl(url);
                        if (finalUrl.length() > 0) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 跳转内嵌的webview
        webView.registerHandler("openUrl", new JavaScriptBridgeWebView.MessageHandler() {
            // Expects {"url", "allowProtocols":[...], "allowUrls":[regex...]} and opens the URL in
            // an InnerBrowserDialog limited by those lists. A regex that fails to compile is
            // skipped on its own without rejecting the others. No reply is sent, even on failure.
            @Override
            public void handle(Object arg, JavaScriptBridgeWebView.ResponseCallback callback) {
                try {
                    JSONObject object = (JSONObject) arg;
                    final Uri uri = Uri.parse(object.getString("url"));
                    final List<String> prefixes = new LinkedList<>();
                    final JSONArray prefixesInJson = object.optJSONArray("allowProtocols");
                    if (prefixesInJson != null) {
                        for (int i = 0; i < prefixesInJson.length(); i++) {
                            prefixes.add(prefixesInJson.optString(i));
                        }
                    }

                    List<Pattern> includePatterns = new LinkedList<>();
                    final JSONArray includePatternsInJson = object.optJSONArray("allowUrls");
                    if (includePatternsInJson != null) {
                        for (int i = 0; i < includePatternsInJson.length(); i++) {
                            try {
                                Pattern pattern = Pattern.compile(includePatternsInJson.optString(i));
                                includePatterns.add(pattern);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    final InnerBrowserDialog dialog = new InnerBrowserDialog();
                    dialog.setAllowedPrefixes(prefixes);
                    dialog.setAllowedPatterns(includePatterns);
                    dialog.open(MomentFragment.this.getActivity(), uri);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // 把设备数据传给网页
        webView.registerHandler("getDeviceInfo", new JavaScriptBridgeWebView.MessageHandler() {
            // Replies with the JSON text from buildDeviceInfoJson rather than a JSONObject.
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                callback.onResult(buildDeviceInfoJson());
            }
        });

        // Routed through message 32 so that WebView and cookie calls run on the handler's thread,
        // which is the thread that ran onViewCreated.
        webView.registerHandler("clearCache", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(32));
            }
        });
        // 获取access token的方法
        webView.registerHandler("getAccessToken", new JavaScriptBridgeWebView.MessageHandler() {
            // LoginBridge owns the reply.
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                LoginBridge.fetchAccessToken(callback);
            }
        });

        // Replies with a fixed error only while the message handler exists; otherwise the page
        // gets no reply.
        webView.registerHandler("bindTapAccount", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (handler != null) {
                    callback.onResult(buildErrorMessage("no xdsdk"));
                }
            }
        });

        webView.registerHandler("getPrivateUserInfo", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (handler != null) {
                    callback.onResult(buildErrorMessage("no xdsdk"));
                }
            }
        });

        // Replies only when a "data" argument was supplied; otherwise the call goes unanswered.
        webView.registerHandler("getMomentConfig", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (dataManager != null)
                    callback.onResult(dataManager.getResult());
            }
        });

        // Expects {"id", "offset", "limit"}, with offset defaulting to 0 and limit to 10000, and
        // replies {"data": base64 text}. A null read is sent as an empty string. A missing id is
        // logged and gets no reply.
        webView.registerHandler("getFileData", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (dataManager != null) {
                    JSONObject ret = (JSONObject) p;
                    try {
                        String url = ret.getString("id");
                        int offset = ret.optInt("offset", 0);
                        int limit = ret.optInt("limit", 10000);
                        String dataString = dataManager.readChunkAsBase64(url, offset, limit);
                        if (dataString == null) {
                            dataString = "";
                        }
                        JSONObject data = new JSONObject();
                        data.put("data", dataString);
                        callback.onResult(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Maps the page's state to a tracked action: 0 is cancel, 2 is failure, and any other
        // value, such as 1, is success. The event is tracked only while an activity is attached,
        // and the dialog is then always dismissed.
        webView.registerHandler("closeMoment", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                JSONObject ret = (JSONObject) p;
                int state = ret.optInt("state", 0);
                String message = ret.optString("message", "");
                String action;
                if (state == 0) {
                    action = "publish_cancel.moment.taptap.action";
                } else if (state == 2) {
                    action = "publish_fail.moment.taptap.action";
                } else {
                    action = "publish_success.moment.taptap.action";
                }

                final Activity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent(action);
                    data.putExtra("message", message);
                    EventTracker.getInstance().trackEvent(action);
                }
                dismiss();
            }
        });

        // 发送实名认证
        webView.registerHandler("sendCertification", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {


            }
        });

        // Passes the long-pressed payload to ImageShareAction. When saving finishes, a localized
        // toast event is sent to the page with a 2000 ms duration and a "success" or "fail" type.
        // The webView check matters because the save can finish after onDestroy has cleared it.
        webView.registerHandler("longClick", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (p instanceof JSONObject) {
                    ImageShareAction.create((JSONObject) p, new ImageShareAction.SaveCallback() {
                        @Override
                        public void onResult(boolean success) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("message", StringResolver.resolve(success ? StringIds.SAVE_IMAGE_SUCCESS : StringIds.SAVE_IMAGE_FAILED));
                                object.put("duration", 2000);
                                object.put("type", success ? "success" : "fail");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (webView != null) {
                                webView.sendEvent("toast", object);
                            }
                        }
                    }).execute(getActivity());
                }
            }
        });


        // Shows a native dialog built from the title, content, positive, negative and cancelable
        // fields; missing strings become empty and cancelable defaults to false. The reply is
        // {"positive":"onPositive"} on confirm or {"negative":"onNegative"} on cancel.
        webView.registerHandler("alert", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, final JavaScriptBridgeWebView.ResponseCallback callback) {
                if (p instanceof JSONObject) {
                    JSONObject object = (JSONObject) p;
                    AlertDialog.newInstance(object.optString("title"), object.optString("content"), object.optString("positive"), object.optString("negative"), object.optBoolean("cancelable"), new AlertDialog.AlertCallback() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            try {
                                callback.onResult(new JSONObject().put("negative", "onNegative"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            try {
                                callback.onResult(new JSONObject().put("positive", "onPositive"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }).show(getActivity().getFragmentManager(), AlertDialog.TAG);
                }
            }
        });

        // Repeated taps are debounced before login is started.
        webView.registerHandler("loginByTap", new JavaScriptBridgeWebView.MessageHandler() {

            //拉起tap登录前过滤连点事件处理
            private final long debounceMillis = 500L;
            private long lastClickTime = 0L;

            // Every call moves lastClickTime, including ignored ones, so a steady stream of taps
            // keeps being ignored. Calls at t=0, 300 and 700 ms start login only at t=0, because
            // 300 and 400 ms are both under 500. A zero gap counts as a new click. Ignored calls
            // get no reply.
            private boolean isDoubleClick() {
                long currentMillis = System.currentTimeMillis();
                long diffMillis = currentMillis - lastClickTime;
                lastClickTime = currentMillis;
                return 0 < diffMillis && diffMillis < debounceMillis;
            }

            @Override
            public void handle(Object p, final JavaScriptBridgeWebView.ResponseCallback callback) throws JSONException {
                if (isDoubleClick()) {
                    return; //忽略登录连点
                }

                LoginBridge.ensureLogin(MomentFragment.this.getActivity(), callback);
            }
        });

        // The error text tells the page whether the message handler existed.
        webView.registerHandler("getTapToken", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                callback.onResult(handler != null ? buildErrorResult("no xdsdk", "no xdsdk") : buildErrorResult("failed", "handler empty"));
            }
        });

        webView.registerHandler("checkBindTap", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (ensureHandler(callback)) {
                    callback.onResult(buildErrorResult("failed", "accessToken format error"));
                }
            }

        });

        webView.registerHandler("bindTapTap", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                if (ensureHandler(callback)) {
                    callback.onResult(buildErrorResult("failed", "accessToken format error"));
                }
            }
        });

        // Forwards the page's payload text to LoginBridge with "access_denied" as the error it
        // checks against. No reply is sent.
        webView.registerHandler("reportError", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) throws JSONException {
                LoginBridge.logoutOnErrors(p.toString(), "access_denied");
            }
        });

        // Tracks the page's scene event, sent as its string form under the "event" parameter. No
        // reply is sent.
        webView.registerHandler("sendSceneEventCallback", new JavaScriptBridgeWebView.MessageHandler() {
            @Override
            public void handle(Object p, JavaScriptBridgeWebView.ResponseCallback callback) {
                Map<String, String> param = new HashMap<>();
                param.put("event", p.toString());
                EventTracker.getInstance().trackEventWithParams("scene_event.moment.taptap.action", param);
            }
        });

        // Lets dataManager serve resource requests before the network is used. A null from
        // interceptRequest falls back to a normal load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // On API 21 dataManager is consulted directly. On other versions the framework's
                // default for this overload forwards to the String overload below, which consults
                // it.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    if (dataManager != null) {
                        String url = request.getUrl().toString();
                        WebResourceResponse response = dataManager.interceptRequest(url);
                        if (response != null) {
                            return response;
                        }
                    }
                    return super.shouldInterceptRequest(webView, request);
                } else {
                    return super.shouldInterceptRequest(webView, request);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                if (dataManager != null) {
                    WebResourceResponse response = dataManager.interceptRequest(url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });

        // Handles pop-up windows, full-screen custom views such as video, and file inputs for the
        // page.
        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback customViewCallback;

            // A pop-up gets a throwaway WebView whose first navigation is handed to an external
            // ACTION_VIEW activity. The pop-up never renders inside the dialog. Sending resultMsg
            // completes the window creation the page requested.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView globalWebView = new WebView(view.getContext());
                globalWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                });
                WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
                webViewTransport.setWebView(globalWebView);
                resultMsg.sendToTarget();
                return true;
            }

            // Removes the custom view, shows the page again and reports the view as hidden. A call
            // with no custom view showing does nothing.
            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                }
                rootLayout.removeView(customView);
                webView.setVisibility(View.VISIBLE);
                customViewCallback.onCustomViewHidden();
                customView = null;
                super.onHideCustomView();
            }

            // Only one custom view can show at a time; a second request is reported hidden at
            // once. The WebView is set to GONE while the custom view fills the root layout.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                rootLayout.addView(customView);
                webView.setVisibility(View.GONE);
                customView.setVisibility(View.VISIBLE);
                customView.bringToFront();
                customViewCallback = callback;
            }

            // Returning true promises to answer filePathCallback. It is answered in
            // onActivityResult, or with null if the storage permission is denied.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                filePathCallbacks = filePathCallback;
                MomentFragment.this.openFileChooser(fileChooserParams.getAcceptTypes());
                return true;
            }
        });

        // Returns false for every key, so keys pass through. Back is handled at dialog level in
        // onStart.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode/*按下的真实物理键指*/, KeyEvent event/*按键事件*/) {

                return false;
            }
        });
    }

    /**
     * Ignores other request codes and results with no pending callback. Multi-select results
     * arrive as ClipData and become an array. When a data string is present it replaces that array
     * with a single Uri. A cancelled pick, or a pick with no data, sends null. The callback is
     * cleared afterwards so it is never answered twice.
     */
    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000 || filePathCallbacks == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallbacks.onReceiveValue(result);
        filePathCallbacks = null;
    }

    //响应网络状态，通知web端
    private NetworkChangeReceiver networkReceiver;

    /**
     * Sends the full device snapshot as a "deviceStatusDidChange" event. The logged copy is built
     * separately from the sent one.
     */
    private void notifyDeviceStatus() {
        Log.d("Moment", "deviceStatusDidChange = " + buildDeviceInfoJson());
        webView.sendEvent("deviceStatusDidChange", buildDeviceInfoJson());
    }

    /**
     * Registered in onCreateView and unregistered in onDestroyView through the networkReceiver
     * field. A network type above 0 counts as online, matching the offline test in onViewCreated.
     * When the connection returns while the error dialog is showing, the page reloads and the
     * dialog closes. Every change is forwarded as {"state": type}. The null checks cover
     * deliveries before the WebView is bound or after it is destroyed.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = ResourceUtils.getNetworkType(context);
            if (state > 0 && errorDialog != null && errorDialog.isShowing()) {
                if (webView != null) {
                    webView.reload();
                }
                errorDialog.dismiss();
            }
            if (webView != null) {
                JSONObject data = new JSONObject();
                try {
                    data.put("state", state);
                    Log.d("Moment", " networkStateChanged =" + data);
                    webView.sendEvent("networkStateChanged", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Below API 24 the chooser is gated on READ_EXTERNAL_STORAGE with localized rationale and
     * settings text. A denial answers both pending callbacks with null so the page's input is
     * released. From API 24 the chooser opens directly.
     */
    private void openFileChooser(String[] mimeTypes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            PermissionRequester.of(this)
                    .rationale(new PermissionRationale(
                            StringResolver.resolve(StringIds.PERMISSION_TITLE),
                            StringResolver.resolve(StringIds.PERMISSION_MESSAGE),
                            StringResolver.resolve(StringIds.PERMISSION_CONFIRM),
                            StringResolver.resolve(StringIds.PERMISSION_CANCEL),
                            StringResolver.resolve(StringIds.PERMISSION_SETTINGS_TITLE),
                            StringResolver.resolve(StringIds.PERMISSION_SETTINGS_MESSAGE),
                            StringResolver.resolve(StringIds.PERMISSION_SETTINGS_CONFIRM)))
                    .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                    .request(new PermissionResultCallback() {
                        @Override
                        public void onResult(boolean all, List<String> rejected, List<String> banned) {
                            if (all) {
                                launchFileChooser(mimeTypes);
                            } else {//取消了授权，回收现场
                                if (fileCallback != null) {
                                    fileCallback.onReceiveValue(null);
                                    fileCallback = null;
                                }
                                if (filePathCallbacks != null) {
                                    filePathCallbacks.onReceiveValue(null);
                                    filePathCallbacks = null;
                                }
                            }
                        }
                    });
        } else {
            launchFileChooser(mimeTypes);
        }
    }

    private void launchFileChooser(String[] mimeTypes) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        final String type = mimeTypes != null && mimeTypes.length > 0 ? mimeTypes[0] : "image/*";
        i.setType(type);
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
        pickingFile = true;
    }

    /**
     * Does nothing until the dialog and its window exist. It makes the dialog window full screen,
     * transparent and unpadded, and from API 28 lets it draw into short-edge cutouts. The final
     * setAttributes applies the MATCH_PARENT size set earlier. It runs in onStart and one second
     * after each rotation.
     */
    private void applyFullScreen() {
        if (getDialog() == null) return;

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.
            FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        window.setAttributes(layoutParams);

        FullScreenUtils.setFullScreen(window);
    }

    /**
     * Any result clears pickingFile and runs the pending runnable once. Code 10000 answers
     * whichever file callback is pending, the multi-URI one first. Code 10001 passes the "content"
     * extra to resultCallback. Any failure there, such as a missing intent or extras, sends ""
     * instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        pickingFile = false;
        if (pendingRunnable != null) {
            webView.post(pendingRunnable);
            pendingRunnable = null;
        }
        if (requestCode == 10000) {
            if (fileCallback == null && filePathCallbacks == null) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (filePathCallbacks != null) {
                handleFileResult(requestCode, resultCode, intent);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        } else if (requestCode == 10001) {
            if (resultCallback != null) {
                try {
                    String content = intent.getExtras().getString("content");
                    resultCallback.onResult(content);
                } catch (Exception e) {
                    resultCallback.onResult("");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Arguments are read here, before the view exists. A missing "client_id" leaves clientId null,
     * and the locale is only replaced when present. The receiver is registered each time a view is
     * created, paired with the unregister in onDestroyView. The layout is looked up by resource
     * name at runtime. Returning null when no activity is attached means onViewCreated is not
     * called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            clientId = args.getString("client_id");
            if (args.getSerializable("locale") != null) {
                locale = (Locale) args.getSerializable("locale");
            }
            baseUrl = EnvironmentUrls.getBaseUrl();
            urlExtra = args.getString("url_extra");
            String data = args.getString("data");
            if (data != null) {
                dataManager = new MomentMediaBridge(data);
            }
        }
        Context context = getActivity();
        if (context != null) {

            if (networkReceiver == null) {
                networkReceiver = new NetworkChangeReceiver();
            }
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            int id = ResourceUtils.getLayoutResId(getActivity(), "ttos_moment_fragment_moment");
            return inflater.inflate(id, container, false);
        } else {
            return null;
        }
    }

    /**
     * Clears queued messages and delayed runnables first, so none reach the views after teardown.
     * The WebView is then detached from its parent before destroy() and the field is nulled, which
     * the null checks in later callbacks rely on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resultCallback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        EventTracker.getInstance().trackEvent("disappear.moment.taptap.action");
    }

    /**
     * Balances the registration in onCreateView, so the receiver stops before the views it reports
     * to are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null && networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Created only when the page loads while offline. It is dismissed by the close or retry
     * callbacks, or by NetworkChangeReceiver when the connection returns.
     */
    private NetworkErrorDialog errorDialog;

    /**
     * Full screen is applied before super.onStart, which is where the dialog is shown. Back is
     * acted on when the key is released: it steps back in web history, and when there is no
     * history it returns false so the dialog handles back as usual. The page then gets an
     * "enterForeground" event.
     */
    @Override
    public void onStart() {
        applyFullScreen();
        super.onStart();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        return handleBackPress();
                    }
                    return false;
                }
            });
        }
        if (webView != null) {
            webView.dispatchEvent("enterForeground");
        }
    }

    /**
     * Pairs with onStart and tells the page it went to the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.dispatchEvent("enterBackground");
        }
    }

    /**
     * The message handler is created before the bridge handlers are registered, so the handlers
     * see it as non-null from the first call. Views are found by resource name.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Activity activity = getActivity();
        if (activity == null) return;
        handler = new MomentHandler(this);
        webView = view.findViewById(ResourceUtils.getViewResId(getActivity(), "webview"));
        rootLayout = view.findViewById(ResourceUtils.getViewResId(getActivity(), "root"));
        closeButton = view.findViewById(ResourceUtils.getViewResId(getActivity(), "close"));
        loadingView = view.findViewById(ResourceUtils.getViewResId(getActivity(), "loading"));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        KeyboardLayoutFixer.install(rootLayout);
        registerJsHandlers();
        // The prefix is joined with no separator, giving for example
        // "TapMomentAndroid/4.4.3Mozilla/5.0 ...".
        webView.getSettings().setUserAgentString("TapMomentAndroid/4.4.3" + webView.getSettings().getUserAgentString());
        View decorView = activity.getWindow().getDecorView();
        // Resizing for the soft keyboard, together with KeyboardLayoutFixer, keeps page inputs
        // visible above the keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Posted to the decor view so it runs after layout, when the dialog window can be
        // inspected. The isAdded check drops the work if the fragment was detached meanwhile.
        // notchScreen stays true when no dialog window is available.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;//fragment已经DetachedFromActivity
                notchScreen = true;
                if (getDialog() != null && getDialog().getWindow() != null) {
                    notchScreen = ImmersionHelper.getInstance().check(getDialog().getWindow());
                }
                adjustLayoutForOrientation(getOrientation());
                webView.loadUrl(String.format(baseUrl + "/%s/", clientId) + urlExtra);
                Activity myActivity = getActivity();
                int state = ResourceUtils.getNetworkType(myActivity);
                // A network type of 0 or less counts as offline. The error dialog's close button
                // dismisses the fragment, and retry reloads the page.
                if (state <= 0) {
                    errorDialog = new NetworkErrorDialog(myActivity, notchScreen, new NetworkErrorDialog.Callback() {
                        @Override
                        public void onClose() {
                            dismiss();
                        }

                        @Override
                        public void onRetry() {
                            if (webView != null)
                                webView.reload();
                        }
                    });
                    errorDialog.show();
                }
            }
        });
        loadingView.setMovieResource(ResourceUtils.getRawResId(activity, "ttos_moment_loading"));
    }


    /**
     * Any saved state means the fragment is being recreated, and it closes itself instead of
     * reloading the page.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("moment", "onViewStateRestored data=" + savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    //手机返回键返回:网页后退
    public boolean handleBackPress() {
        // Returns true only when the WebView consumed back by going back in its history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
