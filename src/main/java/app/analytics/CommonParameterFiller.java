/*
 * Collects device, app, network and identifier descriptors into a caller-supplied JSONObject under
 * fixed keys. TapEventLogger calls fillParameters once during initialize with its shared
 * generalParameters object, and buildTrackEvent later merges that object into every track event's
 * properties. The method reads TapEventLogger.getSdkOptions, so it must run after the options are
 * set, or that getter throws.
 */
package app.analytics;

import deviceid.DeviceIdHelper;

import android.content.Context;
import android.os.Build;

import device.BrandInfo;
import device.DeviceInfo;
import device.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.json.JSONObject;

public final class CommonParameterFiller {
    public static final CommonParameterFiller INSTANCE = new CommonParameterFiller();

    private CommonParameterFiller() {
    }

    /**
     * Writes into parameter in place and returns nothing; each key is written once per call, in
     * the order shown, through putNonBlankKey.
     */
    public final void fillParameters(Context context, JSONObject parameter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parameter, "parameter");
        JsonObjectsKt.putNonBlankKey(parameter, "os", "Android");
        JsonObjectsKt.putNonBlankKey(parameter, "dv", DeviceInfo.getDeviceVersion());
        JsonObjectsKt.putNonBlankKey(parameter, "md", DeviceInfo.getModel());
        DeviceIdHelper deviceIdHelper = DeviceIdHelper.INSTANCE;
        JsonObjectsKt.putNonBlankKey(parameter, "install_uuid", deviceIdHelper.getInstallUuid());
        // getDeviceSize returns an array whose slot 0 is stored as width and slot 1 as height; the
        // non-null check fails fast with an exception if it returns null.
        int[] deviceSize = DeviceInfo.getDeviceSize(context);
        Intrinsics.checkNotNullExpressionValue(deviceSize, "getDeviceSize(context)");
        JsonObjectsKt.putNonBlankKey(parameter, "width", deviceSize[0]);
        JsonObjectsKt.putNonBlankKey(parameter, "height", deviceSize[1]);
        JsonObjectsKt.putNonBlankKey(parameter, "sv", DeviceInfo.getSystemVersion());
        JsonObjectsKt.putNonBlankKey(parameter, "provider", DeviceInfo.getProvider(context));
        TapEventLogger tapEventLogger = TapEventLogger.INSTANCE;
        String gameVersion = tapEventLogger.getSdkOptions().getGameVersion();
        // A game version from the SDK options wins when non-empty; a null or empty one falls back
        // to the version read through the context, so options giving "" yield the context version.
        if (gameVersion == null || gameVersion.length() == 0) {
            JsonObjectsKt.putNonBlankKey(parameter, "app_version", DeviceInfo.getAppVersion(context));
        } else {
            JsonObjectsKt.putNonBlankKey(parameter, "app_version", gameVersion);
        }
        JsonObjectsKt.putNonBlankKey(parameter, "sdk_version", "4.4.3");
        JsonObjectsKt.putNonBlankKey(parameter, "network_type", NetworkInfo.getNetworkType(context));
        JsonObjectsKt.putNonBlankKey(parameter, "mobile_type", NetworkInfo.getMobileType(context));
        JsonObjectsKt.putNonBlankKey(parameter, "cpu", DeviceInfo.getCpu());
        JsonObjectsKt.putNonBlankKey(parameter, "rom", DeviceInfo.getRom());
        JsonObjectsKt.putNonBlankKey(parameter, "ram", DeviceInfo.getRam(context));
        JsonObjectsKt.putNonBlankKey(parameter, "total_rom", DeviceInfo.getTotalRom(context));
        JsonObjectsKt.putNonBlankKey(parameter, "total_ram", DeviceInfo.getTotalRam(context));
        JsonObjectsKt.putNonBlankKey(parameter, "hardWare", DeviceInfo.getHardware());
        JsonObjectsKt.putNonBlankKey(parameter, "lang_system", Locale.getDefault().getLanguage());
        JsonObjectsKt.putNonBlankKey(parameter, "os_type", DeviceInfo.getOsType());
        // Both mos and mosv are derived from this one Build.BRAND value.
        String brand = Build.BRAND;
        JsonObjectsKt.putNonBlankKey(parameter, "mos", BrandInfo.getMosName(brand));
        JsonObjectsKt.putNonBlankKey(parameter, "mosv", BrandInfo.getMosVersion(brand));
        JsonObjectsKt.putNonBlankKey(parameter, "device_id5", deviceIdHelper.getDeviceId5(context));
        JsonObjectsKt.putNonBlankKey(parameter, "channel", tapEventLogger.getSdkOptions().getChannel());
        JsonObjectsKt.putNonBlankKey(parameter, "device_id1", DeviceInfo.getDeviceId1(context));
        JsonObjectsKt.putNonBlankKey(parameter, "android_id", DeviceIdHelper.getAndroidId(context));
    }
}
