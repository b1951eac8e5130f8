/*
 * Obtains a device identifier through MdidSdkHelper and hands it to the shared PromiseHolder.
 * initSdk initialises the certificate, sets the SDK timeout, then calls InitSdk with this object
 * as the IIdentifierListener. For the two success codes, delivery is left to the onSupport
 * callback. For the known failure codes, initSdk calls onSupport at once on a fresh
 * IdSupplierImpl. An unrecognised code delivers nothing.
 */
package oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import app.tapsdk.PromiseHolder;

public class DeviceIdListener implements IIdentifierListener {
    private static String TAG = "a";
    private Context context;

    public DeviceIdListener(Context context) {
        this.context = context;
    }

    public void initSdk(String filePath) {
        boolean support = false;
        // certInited is an instance field, so each listener retries InitCert on every initSdk call
        // until one succeeds; a thrown Error leaves it false.
        if(!certInited) {
            // Only Error subclasses are caught around these SDK calls; exceptions propagate out of
            // initSdk.
            try {
                certInited = MdidSdkHelper.InitCert(context, filePath);
            } catch (Error error) {
                error.printStackTrace();
            }

            if (!certInited) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            } else {
                Log.d(TAG, "init: cert init success");
            }
        }

        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error error) {
            error.printStackTrace();
        }
        int errCode = 0;
        // If InitSdk throws, it counts as an sdk call error, so a value is still delivered.
        try {
            errCode = MdidSdkHelper.InitSdk(context, false, true, false, false, this);
        } catch (Error error) {
            error.printStackTrace();
            errCode = 1008615;
        }

        // Read only on the failure codes, where onSupport takes its identifier from this fresh
        // supplier so PromiseHolder still gets a delivery.
        IdSupplier supplier = new IdSupplierImpl();

        // Result codes returned by MdidSdkHelper.InitSdk
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
        } else if (errCode == 1008614) {
            Log.i(TAG, "result delay (async)");
            // 此情况忽略返回值，实际结果在回调IIdentifierListener处获取。
            support = true;
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
            support = true;
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
            // Unrecognised codes leave here without calling onSupport, so this call delivers
            // nothing.
            return;
        }

        if (!support) {
            onSupport(supplier);
        }
    }

    private boolean certInited = false;
    /**
     * Reached both as the registered SDK listener and directly from initSdk on failure codes; the
     * identifier also goes to the debug log.
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        String oaid = idSupplier.getOAID();
        PromiseHolder.getInstance().deliver(oaid);
        Log.d(TAG, "onSupport: oaid/" + oaid);
    }
}
