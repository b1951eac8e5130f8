/*
 * Exposes a set of native helpers to React Native JavaScript. They read and clear values in
 * PrefsStore, check device and OS details, check storage and install permissions, download and
 * install APK files, and launch other apps and settings screens. They also drive wrappers around
 * the TapTap login, compliance, share, update and event SDKs. Most methods answer through a
 * Promise, while the ones marked as blocking synchronous return their value directly to
 * JavaScript. Several getters read a stored key and then remove it, so a second call returns an
 * empty string. Many methods call reactContext.getCurrentActivity(), so they expect an activity in
 * the foreground.
 */
package com.bririlor.reactPackages;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import callback.Callback2;
import app.callback.AccountManager;
import app.callback.StatsCallback;
import download.DownloadFolder;
import download.DownloadListener;
import download.Downloader;
import app.resources.LoginFacade;
import app.resources.UserInfo;
import moment.MomentLauncher;
import prefs.PrefKey;
import share.ShareBuilder;
import update.UpdateChecker;
import update.UpdateListener;
import app.tapsdk.PrefsStore;
import app.tapsdk.PromiseHolder;
import app.tapsdk.RewardAdHelper;
import app.tapsdk.SystemUtils;
import app.tapsdk.TapEventReporter;
import widget.WidgetProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.bririlor.MainActivity;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * JavaScript reaches this module under the name returned by getName, which is the simple class
 * name held in TAG.
 */
public class Tools extends ReactContextBaseJavaModule {
    /**
     * Request code attached to the runtime storage permission dialog in
     * requestForStoragePermissions, so a result callback can tell that request apart.
     */
    private static final int STORAGE_PERMISSION_CODE = 23;
    /**
     * The context used for preference access, system services, the package manager and
     * current-activity lookups throughout the module.
     */
    private final ReactApplicationContext reactContext;
    /**
     * Serves both as the log tag and, through getName, as the module name seen by JavaScript, so
     * changing it renames the module for every caller.
     */
    private String TAG = Tools.class.getSimpleName();

    public Tools(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    private void crashInJava() {
        // Always throws, so calling this from JavaScript raises an unchecked exception on the
        // native side.
        throw new NullPointerException();
    }

    @ReactMethod
    public static void getHyperVersion(Promise promise) {
        // Resolves with the ro.mi.os.version.name system property, or an empty string when it is
        // unset or cannot be read, because getProp falls back to the default in both cases.
        promise.resolve(getProp("ro.mi.os.version.name", ""));
    }

    @ReactMethod
    private void getIsAgreePrivacy(Promise promise) {
        // Resolves with the stored AgreePrivacy flag, or false when it was never saved.
        promise.resolve(PrefsStore.getInstance(reactContext).getBoolean(PrefKey.AgreePrivacy,false));
    }

    // Reads a system property through the hidden android.os.SystemProperties class
    private static String getProp(String key, String defaultValue) {
        // Starting from the default means any failure below, such as a missing class or method,
        // still returns a usable value.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // The target method is static, so the receiver passed to invoke is ignored; a null or
            // empty result is replaced by the default on the next line.
            value = (String) get.invoke(c, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            // Any Throwable, including reflection and security errors, is only printed, and value
            // keeps the default it started with.
            e.printStackTrace();
        }
        return value;
    }

    @ReactMethod
    private void getWebUrl(Promise promise) {
        // Resolves with the WebUrl saved by saveCacheCert, or an empty string if none was saved.
        promise.resolve(PrefsStore.getInstance(reactContext).getString(PrefKey.WebUrl,""));
    }

    @ReactMethod
    public static void isHyperOS(Promise promise) {
        // True only when Build.BRAND matches the literal brand ignoring case and the version
        // property is non-empty; a matching brand with the property unset resolves false.
        promise.resolve("Xiaomi".equalsIgnoreCase(Build.BRAND) && !TextUtils.isEmpty(getProp("ro.mi.os.version.name", "")));
    }

    @ReactMethod
    private void requestWritePermission() {
        // Runtime permission requests exist only from API 23, so older versions skip the dialog.
        // This request uses code 786 rather than STORAGE_PERMISSION_CODE, and no result goes back
        // to JavaScript.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(reactContext.getCurrentActivity(), new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 786);
        }

    }

    @ReactMethod
    private void saveCacheCert(ReadableMap params, Promise promise) {
        // Persists webUrl and oaidCert under WebUrl and OaidCert, overwriting any earlier values,
        // then resolves true; getWebUrl later reads the first one back.
        String webUrl = params.getString("webUrl");
        String oaidCert = params.getString("oaidCert");
        PrefsStore.getInstance(reactContext).putString(PrefKey.WebUrl,webUrl);
        PrefsStore.getInstance(reactContext).putString(PrefKey.OaidCert,oaidCert);
        promise.resolve(true);
    }

    @ReactMethod
    public void checkAndGetInstallPermission(Promise promise) {
        try {
            // 判断是否具有安装未知来源应用的权限
            boolean canInstall = reactContext.getCurrentActivity().getPackageManager().canRequestPackageInstalls();
            // When the permission is missing, the promise resolves false at once, before the
            // settings screen opens, so JavaScript has to check again after the user returns.
            if (!canInstall) {
                promise.resolve(false);
                // 提示用户开启权限，或者直接请求权限
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) reactContext.getCurrentActivity();
                activity.u();
                Intent intent = new Intent();
                // The package URI makes the settings screen open on this app's own entry; below
                // API 26 the generic security settings are opened instead.
                intent.setData(Uri.parse("package:" + reactContext.getPackageName()));
                intent.setAction(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES : Settings.ACTION_SECURITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((MainActivity) reactContext.getCurrentActivity()).startActivity(intent);
            } else {
                promise.resolve(true);
            }
        } catch (Exception e) {
            // Any failure, such as no current activity, is only printed; an exception thrown
            // before either resolve leaves the promise unsettled.
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void checkStoragePermissions(Promise promise) {
        boolean hasPermission;

        // From API 30 only all-files access counts. Below it, both the read and write runtime
        // permissions must be granted, so one without the other resolves false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermission = Environment.isExternalStorageManager();
        } else {
            int writePermission = ContextCompat.checkSelfPermission(reactContext.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            hasPermission = (ContextCompat.checkSelfPermission(reactContext.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && writePermission == PackageManager.PERMISSION_GRANTED);
        }

        promise.resolve(hasPermission);
    }

    @ReactMethod
    public void downloadApp(String url, String versionCode, Promise promise) {
        // Uses the application context, so the download is not bound to the lifetime of the
        // current activity.
        Downloader downloader = new Downloader(reactContext.getApplicationContext(), url, versionCode, new DownloadListener() {
            @Override
            public void onError(Exception e) {
                promise.reject("download failed", e);
            }

            @Override
            public void onProgress(int progress, String downloadUrl) {
                Log.d(TAG, "downloadProgress: " + progress);
                // Resolves only when progress reaches exactly 100, passing the downloadUrl
                // reported with it; smaller values are only logged, and an error rejects the
                // promise instead.
                if (progress == 100) {
                    promise.resolve(downloadUrl);
                }
            }
        });
        downloader.start();
    }

    @ReactMethod
    public void exitApp() {
        int pid = Process.myPid();
        // Kills this process at once, so no lifecycle callbacks or pending promise callbacks run
        // afterwards.
        Process.killProcess(pid);
    }

    @ReactMethod
    public void getCustomDownloadFolder(Promise promise) {
        // Resolves with whatever DownloadFolder.get returns for the application context,
        // unchanged.
        String folder = DownloadFolder.get(reactContext.getApplicationContext());
        promise.resolve(folder);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDebugTag() {
        // Blocking synchronous, so JavaScript receives the string directly; it is empty when no
        // DebugTag is stored, and removeDebugTag clears it.
        return PrefsStore.getInstance(reactContext).getString(PrefKey.DebugTag,"");
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public Boolean getFirstFetch() {
        // Returns the stored FirstFetch flag synchronously, or false when it was never set.
        return PrefsStore.getInstance(reactContext).getBoolean(PrefKey.FirstFetch,false);
    }

    @ReactMethod
    public void getHarmonyOSVersion(Promise promise) {
        // Resolves with SystemUtils.getPlatformVersion() unchanged.
        String result = SystemUtils.getPlatformVersion();
        promise.resolve(result);
    }
    @ReactMethod
    public void getIMEI(Promise promise) {
        TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Below API 26 the identifier is not requested at all, and the promise resolves null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If access is denied, this call throws, and the catch below maps the failure to a
                // string code.
                String imeiNumber = telephonyManager.getImei();
                Log.d(TAG, "getIMEI: " + imeiNumber);
                promise.resolve(imeiNumber);
            } else {
                promise.resolve(null);
            }
        } catch (Exception e) {
            Log.w(TAG, "getIMEI: ", e);
            // 将异常信息转换为一个字符串
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String exceptionAsString = sw.toString();
            Log.d(TAG, "getIMEI: some wrong " + exceptionAsString);

            // 检查异常信息中是否包含特定的字符串
            if (exceptionAsString.contains("does not meet the requirements to access device identifiers")) {
                // Resolves "cannot" when the stack trace shows that identifier access is refused
                // outright, otherwise "needPermission". JavaScript therefore gets one of four
                // answers: the IMEI, null, or one of these two codes.
                promise.resolve("cannot");
            } else {
                promise.resolve("needPermission");
            }
        }
    }
    @ReactMethod
    public void getInstallAppPath(String versionCode, Promise promise) {
        String apkPath = "";
        Context context = reactContext;
        int currentSdkint = Build.VERSION.SDK_INT;
        // Below API 24 the path sits under external storage, and from 24 on under app-private
        // files. For example, versionCode "12" on API 30 resolves to the files directory plus
        // /update/12.apk. Only the path is built here; nothing is created or checked.
        if (currentSdkint < Build.VERSION_CODES.N) {
            apkPath = Environment.getExternalStorageDirectory().getPath() + "/update/";
        } else {
            apkPath = context.getFilesDir().getPath() + "/update/";
        }
        Log.d(TAG, "getInstallAppPath: " + currentSdkint + " " + apkPath);
        promise.resolve(apkPath + versionCode + ".apk");
    }
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getInstallParams() {
        // Returns the stored InstallParams synchronously, or an empty string when absent; unlike
        // getJumpGameId, it leaves the key in place.
        return PrefsStore.getInstance(reactContext).getString(PrefKey.InstallParams,"");
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getJumpGameId() {
        String result = PrefsStore.getInstance(reactContext).getString(PrefKey.JumpGameId,"");
        // Read-once: the key is removed right after reading, so a second call returns an empty
        // string until something stores it again.
        PrefsStore.getInstance(reactContext).remove(PrefKey.JumpGameId);
        return result;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void getOaidByByte(Promise promise) {
        // Attach the promise to the holder
        PromiseHolder.getInstance().attachPromise(promise);
        // Set a timeout to reject the promise if no callback is triggered within 2 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rejects with an empty code. The Handler is bound to the looper of the thread
                // that called this method.
                promise.reject("");
            }
        }, 2000);
    }
    @ReactMethod
    public void getSSAID(Promise promise) {
        // Resolves with the ANDROID_ID string read from secure settings, or with whatever null
        // value the resolver returns if it is absent.
        String result = Settings.Secure.getString(reactContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        promise.resolve(result);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getWebPath() {
        String result = PrefsStore.getInstance(reactContext).getString(PrefKey.WebPath,"");
        // Read-once, like getJumpGameId: WebPath is cleared after it is read.
        PrefsStore.getInstance(reactContext).remove(PrefKey.WebPath);
        return result;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getWebPathFrom() {
        String result =  PrefsStore.getInstance(reactContext).getString(PrefKey.WebPathFrom,"");
        // Clears only WebPathFrom; getWebPath clears its own key separately, so the two can be
        // read in either order.
        PrefsStore.getInstance(reactContext).remove(PrefKey.WebPathFrom);
        return result;
    }

    @ReactMethod
    public void ifNeedWriteStoragePermission(Promise promise) {
        // Resolves false on API 33 and above, and true below it.
        promise.resolve(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? false : true);
    }

    @ReactMethod
    public void installApp(String apkPath, Promise promise) {
        File file = new File(apkPath);
        Log.d(TAG, "installApk: " + file);
        // A missing file resolves false without launching anything.
        if (!file.exists()) {
            promise.resolve(false);
            return;
        };
        // 通过Intent安装APK文件
        Context context = this.getReactApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            //在AndroidManifest中的android:authorities值
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Grants the package installer read access to the content URI; without this flag it
            // could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 7.0以下
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Resolves true once the installer screen is launched, not when installation finishes or
        // succeeds.
        promise.resolve(true);
    }

    @ReactMethod
    public void isAppInstalled(String packageName, Promise promise) {
        PackageManager packageManager = reactContext.getPackageManager();
        Log.d(TAG, "isAppInstalled: " + packageName);
        try {
            // Throws for a package that is unknown or not visible to this app, and the catch turns
            // that into false; only a successful lookup resolves true.
            packageManager.getPackageInfo(packageName, 0);
            promise.resolve(true);
        } catch (Exception e) {
            Log.w(TAG, "isAppInstalled: ", e);
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void isAppInstalledV2(String pkgName, Promise promise) {
        // Only apps with a launcher activity count: every MAIN/LAUNCHER activity is listed, and
        // the first one whose package equals pkgName exactly resolves true. An installed app with
        // no launcher entry resolves false.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PackageManager packageManager = reactContext.getPackageManager();
        List<ResolveInfo> resovleInfoList = packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo reInfo : resovleInfoList) {
            String pnm = reInfo.activityInfo.packageName;
            if (pnm.equals(pkgName)) {
                promise.resolve(true);
                return;
            }
        }
        promise.resolve(false);
    }

    @ReactMethod
    public void isHarmonyOS(Promise promise) {
        boolean result = SystemUtils.isHarmonyOs();
        promise.resolve(result);
    }


    @ReactMethod
    public void pinAppWidget() {
        try {
            // Requires API 26. On older devices nothing happens, and since there is no promise,
            // nothing is reported back either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Context context = reactContext.getApplicationContext();
                AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
                //这个类继承自 AppWidgetProvider
                ComponentName myProvider = new ComponentName(context, WidgetProvider.class);
                if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                    // The extras bundle travels with requestPinAppWidget; the null third argument
                    // means no callback fires when the user accepts.
                    Bundle extra = new Bundle();
                    extra.putString("addType", "appWidgetDetail");
                    extra.putString("widgetName", "com.yongzhetianzhansy.exe/com.bririlor.appwidget.HelloWidgetProvider");
                    boolean res = mAppWidgetManager.requestPinAppWidget(myProvider, extra, null);
                    // res only says whether the request was sent, not whether the widget was
                    // actually added.
                    Log.d(TAG, "pinAppWidget: " + res);
                } else {
                    Log.d(TAG, "pinAppWidget: not supported");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @ReactMethod
    public void removeDebugTag() {
        // Clears DebugTag, so getDebugTag then returns an empty string.
        PrefsStore.getInstance(reactContext).remove(PrefKey.DebugTag);
    }

    @ReactMethod
    public void reportPurchase(ReadableMap jsonObject, Promise promise) {
        Log.d(TAG, "reportPurchase: " + jsonObject.toString());
        String goodsType = jsonObject.getString("goodsType");
        String goodsName = jsonObject.getString("goodsName");
        String goodsId = jsonObject.getString("goodsId");
        int goodsCount = jsonObject.getInt("goodsCount");
        String payChannel = jsonObject.getString("payChannel");
        String currency = jsonObject.getString("currency");
        boolean isSuccess = jsonObject.getBoolean("isSuccess");
        int amount = jsonObject.getInt("amount");
        try {
            // JavaScript receives true once all the field reads above have completed.
            promise.resolve(true); // 将true作为结果传递给前端
        } catch (NullPointerException e) {
            // 处理异常的逻辑
            e.printStackTrace();
            promise.resolve(false); // 将false作为结果传递给前端
        }
    }

    @ReactMethod
    public void requestForStoragePermissions() {
        // On API 30 and above, opens the all-files-access screen for this package. Below that,
        // asks for the write and read runtime permissions under STORAGE_PERMISSION_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", reactContext.getPackageName(), null);
                intent.setData(uri);
                reactContext.getCurrentActivity().startActivity(intent);
            } catch (Exception e) {
                // Reached when starting the per-app screen throws; the general all-files-access
                // screen opens without a package filter.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                reactContext.getCurrentActivity().startActivity(intent);
            }
        } else {
            ActivityCompat.requestPermissions(reactContext.getCurrentActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, STORAGE_PERMISSION_CODE);
        }
    }

    @ReactMethod
    public void showAd(Promise promise) {
        Log.d(TAG, "showAd: ");
        // A fresh helper is created on each call and tied to the current activity.
        RewardAdHelper rewardAdHelper = new RewardAdHelper(reactContext.getCurrentActivity());
        rewardAdHelper.requestAd(new RewardAdHelper.RewardCallback() {
            @Override
            public void onResult(int statusCode, String message) {
                WritableMap result = Arguments.createMap();
                result.putInt("code", statusCode);
                result.putString("message", message);
                Log.d(TAG, "onFinish: " + message);
                // Released before resolving, so each call frees its own helper. The result map
                // carries the helper's status code and message as code and message.
                rewardAdHelper.release();
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void startApp(String packageName, Promise promise) {
        Log.d(TAG, "startApp: " + packageName);
        Boolean result = false;
        // A request for the one hard-coded package name always resolves false without launching
        // anything.
        if (!packageName.equals("com.yongzhetianzhansy.exe")) {
            PackageManager packageManager = reactContext.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            // Null means the package has no launchable activity or is not visible, and false is
            // resolved.
            if (launchIntent != null) {
                launchIntent.putExtra("type", "110");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reactContext.getCurrentActivity().startActivity(launchIntent);
                result = true;
            }
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void startAppSetting(Promise promise) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // NEW_TASK is required here because reactContext is not an activity.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.fromParts("package", reactContext.getPackageName(), null));
            reactContext.startActivity(localIntent);
            promise.resolve(true);
        } catch (Exception e) {
            // On failure the promise still resolves, with the exception text instead of true, so
            // JavaScript has to check the type of the result.
            promise.resolve(e.toString());
        }
    }

    @ReactMethod
    public void tapTapCheckLogin(Promise promise) {
        Log.d(TAG, "tapTapCheckLogin: ");
        UserInfo account = LoginFacade.getAccount();
        // Resolves true when LoginFacade returns an account and false when it returns null.
        promise.resolve(account != null);
    }

    // 防沉迷 sdk 统计
    @ReactMethod
    public void tapTapComplianceStart(Promise promise) {
        UserInfo account = LoginFacade.getAccount();
        // The AccountManager login with the openId happens only when a TapTap account exists; the
        // callback is added either way.
        if (account != null) {
            String openId = account.getOpenId();
            AccountManager.login(reactContext.getCurrentActivity(),openId);
        }
        // Resolves with the status code of the first event the callback receives; the data map is
        // not passed on to JavaScript.
        AccountManager.addCallback(new StatsCallback() {
            @Override
            public void onEvent(int statusCode,  Map<String, ?> data) {
                promise.resolve(statusCode);
            }
        });
    }

    @ReactMethod
    public void tapTapGetAge(Promise promise) {
        // Resolves with AccountManager.getState() unchanged.
        promise.resolve(AccountManager.getState());
    }

    @ReactMethod
    public void tapTapLogin(Promise promise) {
        final String[] scopes = {"public_profile"};
        try {
            Activity currentActivity = reactContext.getCurrentActivity();
            // Throws when no activity is in the foreground, and the catch turns that into a null
            // result.
            Objects.requireNonNull(currentActivity);
            LoginFacade.authorize(currentActivity, scopes, new Callback2<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    Log.d(TAG, "tapOnSuccess: " + userInfo.toString());
                    WritableMap writableMap = Arguments.createMap();
                    // String.valueOf gives the token object's own text, or the string "null" when
                    // it is null.
                    writableMap.putString("accessToken", String.valueOf(userInfo.getAccessToken()));
                    writableMap.putString("name",userInfo.getName());
                    writableMap.putString("openId",userInfo.getOpenId());
                    writableMap.putString("avatar",userInfo.getAvatar());
                    writableMap.putString("unionId",userInfo.getUnionId());

                    Log.d(TAG, "onSuccess: " + userInfo.toString());
                    promise.resolve(writableMap);
                }

                @Override
                public void onFail(TapTapException error) {
                    Log.d(TAG, "TapLogin onFail: " + error.getMessage() );
                    // Failure and cancel both resolve null, so JavaScript cannot tell them apart;
                    // only success yields a map.
                    promise.resolve(null);
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "tapOnCancel: " );
                    promise.resolve(null);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "TapLogin onFail: " + e.getMessage() );
            Toast.makeText(reactContext.getCurrentActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void tapTapOpenMoment(Promise promise) {
        // Resolves true right after open returns.
        MomentLauncher.open();
        promise.resolve(true);
    }

    @ReactMethod
    public void tapTapSendEvent(String eventName, ReadableMap properties, Promise promise) {

        // A new reporter is created on each call. The event name and properties pass through
        // as-is, and the promise resolves true once sendEvent returns.
        TapEventReporter eventReporter = new TapEventReporter();
        eventReporter.sendEvent(eventName, properties);

        promise.resolve(true);
    }

    @ReactMethod
    public void tapTapSetUserProperty(ReadableMap properties, Promise promise) {

        TapEventReporter eventReporter = new TapEventReporter();
        // Goes through initializeUser, whereas tapTapUpdateUserProperty calls updateUser with the
        // same kind of map.
        eventReporter.initializeUser(properties);

        promise.resolve(true);
    }

    @ReactMethod
    public void tapTapShare(Promise promise) {
        try {
            // Shares a fixed hashtag text from the current activity and resolves with whatever
            // share returns, or an empty string on any exception.
            ShareBuilder shareBuilder = new ShareBuilder().text("#勇者挑战");
            promise.resolve(shareBuilder.build().share(reactContext.getCurrentActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            promise.resolve("");
        }
    }

    @ReactMethod
    public void tapTapUpdate(Promise promise) {
        Log.d(TAG, "tapTapUpdate: ");
        // Only the cancel path is handled here: the promise resolves false when the user cancels.
        UpdateChecker.check(reactContext.getCurrentActivity(), new UpdateListener() {

            @Override
            public void onCancel() {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void tapTapUpdateUserProperty(ReadableMap properties, Promise promise) {

        TapEventReporter eventReporter = new TapEventReporter();
        // Passes the map to updateUser and resolves true once that call returns.
        eventReporter.updateUser(properties);

        promise.resolve(true);
    }

}
