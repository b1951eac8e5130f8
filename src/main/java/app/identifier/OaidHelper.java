/*
 * Reads the device OAID through the mdid SDK by reflection, adapting to several SDK class layouts.
 * init loads the native library, picks the listener, supplier and optional library classes for
 * whichever layout is present, and passes a certificate to InitCert when that method exists.
 * getOaid then calls InitSdk with a dynamic proxy listener and blocks on a one-count latch. The
 * listener, the retry logic or a delayed release thread counts that latch down. The OAID stays in
 * a static field, so once it is non-empty it is returned without calling the SDK again.
 */
package app.identifier;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;

import app.log.Logger;

class OaidHelper {
    /**
     * Set true at the end of init whether or not loading succeeded, so a missing SDK is not probed
     * again.
     */
    private static volatile boolean initialized = false;
    /**
     * Empty until a listener callback stores a value; getOaid runs the SDK again on every call
     * while it stays empty.
     */
    private static volatile String oaid = "";
    /**
     * Set through setCertInfo; when it is empty at init, the certificate is read from assets
     * instead.
     */
    private static volatile String certInfo;

    private static Class<?> listenerClass;
    private static Class<?> supplierClass;
    private static Class<?> libraryClass;
    private static Class<?> sdkHelperClass;

    private static Method initCertMethod;

    public static String getOaid(Context context) {
        try {
            if (!initialized) {
                init(context);
            }

            // No call is possible without these three classes; the empty string is the failure
            // result throughout.
            if (sdkHelperClass == null || listenerClass == null || supplierClass == null) {
                Logger.w("OaidHelper", "OAID 读取类创建失败");
                return "";
            }

            final CountDownLatch countDownLatch = new CountDownLatch(1);
            if (TextUtils.isEmpty(oaid)) {
                initSdkWithRetry(context, 2, countDownLatch);

                try {
                    // Waits with no timeout; the release comes from the listener, the second
                    // failed attempt or the 5 second thread.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    Logger.w("OaidHelper", "CountDownLatch await exception: " + e.getMessage());
                }

                Logger.w("OaidHelper", "CountDownLatch await");
            }

            return oaid;
        } catch (Throwable e) {
            Logger.w("OaidHelper", "getOAID exception: " + e.getMessage());
            return "";
        }
    }

    private static void initSdkWithRetry(Context context, int tryNum, final CountDownLatch countDownLatch) {
        // Retries work by recursion on tryNum. With tryNum 2 and two failures: the first call
        // recurses with 1, and that call recurses with 0, which returns at once. The second call
        // then sees 0 and counts down. Back in the first call tryNum is 1, so it does not count
        // down again.
        if (tryNum == 0) {
            return;
        }

        try {
            // libraryClass is set only for the older SDK layouts, and those get InitEntry before
            // InitSdk.
            if (libraryClass != null) {
                Method method = libraryClass.getDeclaredMethod("InitEntry", new Class[]{Context.class});
                method.invoke(null, context);
            }
            final IdentifierListenerHandler handler = new IdentifierListenerHandler(countDownLatch);

            // The proxy implements whichever listener interface loadClasses chose, so one handler
            // serves every layout.
            Object interfaceInstance = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{listenerClass}, handler);

            Method initSdk = sdkHelperClass.getDeclaredMethod("InitSdk", new Class[]{Context.class, boolean.class, listenerClass});
            int resultCode = (Integer) initSdk.invoke(null, context, true, interfaceInstance);
            Logger.w("OaidHelper", "MdidSdkHelper ResultCode : " + resultCode);

            // Any other code counts as a failed attempt. On either of these two codes there is no
            // retry; a thread releases the latch after 5 seconds in case the listener has not
            // already done so, and a countDown on a latch already at zero has no effect.
            if (resultCode != 1008614 && resultCode != 1008610) {
                tryNum--;
                initSdkWithRetry(context, tryNum, countDownLatch);
                if (tryNum == 0) {
                    countDownLatch.countDown();
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                        }
                        countDownLatch.countDown();
                    }
                }).start();
            }

        } catch (Throwable e) {
            // Reflection or SDK failures count as a failed attempt and take the same retry path as
            // a rejected result code.
            Logger.w("OaidHelper", "getOAIDReflect exception: " + e.getMessage());
            tryNum--;
            initSdkWithRetry(context, tryNum, countDownLatch);
            if (tryNum == 0) {
                countDownLatch.countDown();
            }
        }
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        loadClasses();

        if (sdkHelperClass == null || listenerClass == null || supplierClass == null) {
            Logger.w("OaidHelper", "OAID read class create failed");
            // Marked initialized even on failure, so later getOaid calls skip init and return the
            // empty string from the class check.
            initialized = true;
            return;
        }

        if (initCertMethod != null) {
            try {
                String cert = certInfo;

                if (TextUtils.isEmpty(cert)) {
                    Logger.w("OaidHelper", "not set OAID certInfo before init, so try to load assets certInfo");

                    cert = loadCertFromAssets(context);
                    if (TextUtils.isEmpty(cert)) {
                        Logger.w("OaidHelper", "load OAID certInfo from asset is fail");
                    }
                }

                // InitCert is still invoked when no certificate was found, in which case it gets
                // an empty string.
                initCertMethod.invoke(null, context, cert);
            } catch (Exception e) {
                Logger.w("OaidHelper", "InitCert exception: " + e.getMessage());
            }
        }

        initialized = true;
    }

    private static void loadClasses() {
        try {
            Logger.w("OaidHelper", "start load msaoaidsec");
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            Logger.w("OaidHelper", "Load msaoaidsec failed, error: " + e.getMessage());
        }

        try {
            Logger.w("OaidHelper", "start reflection MdidSdkHelper");
            // the MSA SDK may be absent at runtime
            int _ver = com.bun.miitmdid.core.MdidSdkHelper.SDK_VERSION_CODE;
            sdkHelperClass = MdidSdkHelper.class;
        } catch (Throwable e) {
            Logger.w("OaidHelper", "reflection MdidSdkHelper failed, error: " + e.getMessage());
            return;
        }

        try {
            // A missing InitCert leaves initCertMethod null, and init then skips the certificate
            // step.
            initCertMethod = MdidSdkHelper.class.getMethod("InitCert", Context.class, String.class);
        } catch (NoSuchMethodException e) {
            Logger.w("OaidHelper", "not found InitCert method, so not need load cert");
        }

        // Layouts are tried newest first and the first that resolves wins; each later block runs
        // only if the one before it threw.
        try {
            listenerClass = IIdentifierListener.class;
            supplierClass = IdSupplier.class;
            return;
        } catch (Exception | NoClassDefFoundError e) {
            Logger.w("OaidHelper", "1.0.22/23 version not found");
        }

        try {
            listenerClass = com.bun.supplier.IIdentifierListener.class;
            supplierClass = com.bun.supplier.IdSupplier.class;
            libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            return;
        } catch (Exception | NoClassDefFoundError e) {
            Logger.w("OaidHelper", "1.0.13 - 1.0.21 version not found");
        }

        try {
            listenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
        } catch (Exception e) {
            Logger.w("OaidHelper", "1.0.5 - 1.0.13 version not found");
        }
    }

    /**
     * Dynamic-proxy handler that copies the OAID from the supplier argument into the static field
     * and releases the waiting getOaid.
     */
    static class IdentifierListenerHandler implements InvocationHandler {
        private final CountDownLatch latch;

        public IdentifierListenerHandler(CountDownLatch cdl) {
            latch = cdl;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            try {
                // There are two callback shapes: OnSupport(boolean, supplier) reads the OAID only
                // when the flag is true, while onSupport(supplier) always reads it; both release
                // the latch.
                if ("OnSupport".equals(method.getName())) {
                    if ((Boolean) objects[0]) {
                        Method supplierMethod = supplierClass.getDeclaredMethod("getOAID");
                        oaid = (String) supplierMethod.invoke(objects[1]);
                        Logger.w("OaidHelper", "oaid:" + oaid);
                    }
                    latch.countDown();
                } else if ("onSupport".equals(method.getName())) {
                    Method supplierMethod = supplierClass.getDeclaredMethod("getOAID");
                    oaid = (String) supplierMethod.invoke(objects[0]);
                    Logger.w("OaidHelper", "oaid:" + oaid);
                    latch.countDown();
                }
            } catch (Throwable e) {
                // Any failure still counts the latch down, so getOaid is not left waiting on this
                // path.
                Logger.w("OaidHelper", "IdentifyListenerHandler invoke exception: " + e.getMessage());
                latch.countDown();
            }

            return null;
        }
    }

    public static String loadCertFromAssets(Context context) {
        try {
            Logger.w("OaidHelper", "start loadPemFromAssetFile");
            // The asset name is the package name plus .cert.pem, so a package a.b reads
            // a.b.cert.pem.
            String fileName = context.getPackageName() + ".cert.pem";

            InputStream inputStream = context.getAssets().open(fileName);

            try (BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream))) {
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bf.readLine()) != null) {
                    // Each line, including the last, gets a trailing newline, so the text can end
                    // with a newline even when the file does not.
                    builder.append(line).append('\n');
                }

                return builder.toString();
            }
        } catch (Exception e) {
            Logger.w("OaidHelper", "loadPemFromAssetFile failed, error: " + e.getMessage());
            // A missing asset or a read error yields the empty string, which init then logs as a
            // failed load.
            return "";
        }
    }

    public static void setCertInfo(String cert) {
        // Only init reads this, and init runs once, so a certificate set after the first getOaid
        // has no effect.
        OaidHelper.certInfo = cert;
    }
}
