// Stand-in for the MSA device-id SDK (com.bun.miitmdid, an AAR outside Maven Central): InitCert takes
// the app's certificate, InitSdk answers with its result code and, with a certificate, hands the
// phone's OAID to the listener before returning "result ok (sync)", as the real one does.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static boolean certInited;

    /** True when a certificate is given; without one InitSdk answers 1008616. */
    public static boolean InitCert(Context context, String cert) {
        certInited = cert != null && !cert.isEmpty();
        return certInited;
    }

    /** How long the real SDK waits for the phone's id service; nothing waits here. */
    public static void setGlobalTimeout(long timeoutMs) {
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
                              IIdentifierListener listener) {
        if (!certInited) return 1008616;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The OAID here is a name-based UUID of the Android ID, so it stays the same on one
        // device. The real SDK reads it from the phone maker's id service.
        String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
        listener.onSupport(new IdSupplierImpl(oaid));
        return 1008610;
    }
}
