/*
 * Obtains the Google advertising ID and limit-ad-tracking flag, either synchronously or through
 * queued callbacks. Resolution first calls the Play services client library by reflection when the
 * availability check passes. It then falls back to binding the identifier service and issuing raw
 * binder transactions, and finally returns an AdvertisingIdInfo with no values set by this class.
 * requestAdvertisingId shares a cached result, a callback list and a loading flag under the
 * GaidUtil monitor: one background thread resolves, and a main-thread post stores the result and
 * drains the list. getAdvertisingId reads that cache but never fills it.
 */
package app.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.taptap.sdk.kit.internal.TapTapKit;

import app.device.DeviceIdentifiers.AdvertisingIdInfo;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.crypto.ReflectUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger;

public final class GaidUtil {
    public static final GaidUtil INSTANCE = new GaidUtil();

    /**
     * Callbacks waiting for the in-flight lookup; they are appended and drained only while the
     * GaidUtil monitor is held.
     */
    private static List<Function1<? super AdvertisingIdInfo, Unit>> callbacks = new ArrayList<>();

    /**
     * True from the first uncached request until notifyCallbacks runs, so concurrent requests
     * share one worker thread.
     */
    private static AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Written only by setAdvertisingId from notifyCallbacks; once it is set, neither entry point
     * performs a lookup again.
     */
    private static AdvertisingIdInfo cachedAdvertisingId;

    private GaidUtil() {
    }

    private AdvertisingIdInfo resolveAdvertisingId(Context context) {
        // The order is reflection, then the bound service, then an info with no id set, so the
        // result is never null.
        AdvertisingIdInfo info = getIdViaReflection(context);
        if (info == null) {
            info = getIdViaService(context);
            if (info == null) {
                info = new AdvertisingIdInfo(null, false, 3, null);
            }
        }
        return info;
    }

    private AdvertisingIdInfo getIdViaReflection(Context context) {
        try {
            // Reflection is skipped unless Play services reports itself available, which leaves
            // the service binding as the next attempt.
            if (!isGooglePlayAvailable(context)) {
                return null;
            }
            Class<?>[] parameterTypes = new Class[1];
            parameterTypes[0] = Context.class;
            Method getInfoMethod = ReflectUtil.getMethodByName("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", parameterTypes);
            if (getInfoMethod == null) {
                return null;
            }
            // The method is static, hence the null receiver; a null result means there is no info
            // object and control falls through to the service path.
            Object advertisingInfo = ReflectUtil.invoke(null, getInfoMethod, context);
            if (advertisingInfo == null) {
                return null;
            }
            Class<?> infoClass = advertisingInfo.getClass();
            Method getIdMethod = ReflectUtil.getMethod(infoClass, "getId");
            Method limitTrackingMethod = ReflectUtil.getMethod(infoClass, "isLimitAdTrackingEnabled");
            if (getIdMethod == null || limitTrackingMethod == null) {
                return null;
            }
            AdvertisingIdInfo info = new AdvertisingIdInfo(null, false, 3, null);
            info.setId((String) ReflectUtil.invoke(advertisingInfo, getIdMethod));
            boolean limitAdTracking = false;
            // A null Boolean from the reflective call is treated as tracking not limited.
            Boolean limited = (Boolean) ReflectUtil.invoke(advertisingInfo, limitTrackingMethod);
            if (limited != null) {
                limitAdTracking = limited.booleanValue();
            }
            info.setLimitAdTrackingEnabled(limitAdTracking);
            return info;
        } catch (Exception e) {
            Logger.e("TapGAIDUtil", "getAndroidIdViaReflection", e);
            return null;
        }
    }

    private AdvertisingIdInfo getIdViaService(Context context) {
        BinderWaiter binderWaiter = new BinderWaiter();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Setting the package makes the intent explicit, as Android requires for service intents
        // passed to bindService.
        intent.setPackage("com.google.android.gms");
        try {
            // When binding fails or is refused, nothing was bound, so these returns skip
            // unbindService.
            if (!context.bindService(intent, binderWaiter, Context.BIND_AUTO_CREATE)) {
                return null;
            }
        } catch (SecurityException e) {
            return null;
        }
        AdvertisingIdInfo info;
        try {
            // takeBinder blocks until onServiceConnected delivers a binder, at most 10 seconds.
            // Android delivers that callback on the main thread, so this must not run there.
            AdvertisingIdService service = new AdvertisingIdService(binderWaiter.takeBinder());
            info = new AdvertisingIdInfo(null, false, 3, null);
            info.setId(service.getId());
            info.setLimitAdTrackingEnabled(service.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            // A timeout, remote exception or cast failure ends in null, which resolveAdvertisingId
            // replaces with an info that has no values set.
            Logger.e("TapGAIDUtil", "getAndroidIdViaService", e);
            return null;
        } finally {
            // Runs on both success and failure once bindService has succeeded, releasing the
            // connection after both transactions.
            context.unbindService(binderWaiter);
        }
        return info;
    }

    private boolean isGooglePlayAvailable(Context context) {
        Method method = ReflectUtil.getMethodByName("com.google.android.gms.common.GooglePlayServicesUtil", "isGooglePlayServicesAvailable", Context.class);
        if (method == null) {
            return false;
        }
        Object result = ReflectUtil.invoke(null, method, context);
        // Only an Integer equal to 0 counts as available; any other code, a missing class or a
        // null result means unavailable.
        if (result instanceof Integer && Intrinsics.areEqual(result, 0)) {
            return true;
        }
        return false;
    }

    public final AdvertisingIdInfo getAdvertisingId() {
        AdvertisingIdInfo cached = cachedAdvertisingId;
        if (cached != null) {
            return cached;
        }
        // Without a cached value the full lookup runs on the calling thread on every call, and the
        // service path can block that thread for up to 10 seconds.
        Context context = TapTapKit.INSTANCE.getContext();
        return resolveAdvertisingId(context);
    }

    public final void requestAdvertisingId(Function1<? super AdvertisingIdInfo, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Example with three requests before a result arrives: the first queues, sets loading and
        // starts the thread; the second and third only queue; all three later receive the same
        // info.
        synchronized (this) {
            AdvertisingIdInfo cached = cachedAdvertisingId;
            if (cached != null) {
                // A cached result is delivered at once on the caller's thread, while the monitor
                // is still held.
                callback.invoke(cached);
                return;
            }
            callbacks.add(callback);
            if (loading.get()) {
                return;
            }
            loading.set(true);
            Unit unit = Unit.INSTANCE;
        }

        final class FetchTask extends Lambda implements Function0 {
            FetchTask() {
                super(0);
            }

            private static final void notifyCallbacks(GaidUtil this$0, AdvertisingIdInfo advertisingId) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(advertisingId, "$advertisingId");
                synchronized (this$0) {
                    // Caching before draining means a request made from inside a callback, which
                    // reenters the monitor on the main thread, is answered from the cache rather
                    // than added to the list being iterated.
                    setAdvertisingId(advertisingId);
                    Iterator iterator = GaidUtil.getCallbacks().iterator();
                    while (iterator.hasNext()) {
                        ((Function1<AdvertisingIdInfo, Unit>) iterator.next()).invoke(advertisingId);
                    }
                    getCallbacks().clear();
                    getLoading().set(false);
                    Unit unit = Unit.INSTANCE;
                }
            }

            public final void fetchAndNotify() {
                // The lookup runs on the worker thread, which keeps the blocking service wait off
                // the main thread.
                AdvertisingIdInfo info = resolve(GaidUtil.INSTANCE, TapTapKit.INSTANCE.getContext());
                Handler handler = new Handler(Looper.getMainLooper());
                GaidUtil gaidUtil = GaidUtil.this;
                // Results are handed to the main looper, so every queued callback runs on the main
                // thread.
                handler.post(() -> notifyCallbacks(gaidUtil, info));
            }

            @Override
            public Object invoke() {
                fetchAndNotify();
                return Unit.INSTANCE;
            }
        }

        // Arguments: start now, not a daemon, default class loader, no name, default priority.
        ThreadsKt.thread(true, false, null, null, -1, new FetchTask());
    }

    /**
     * Turns the asynchronous ServiceConnection callback into a blocking hand-off through a queue,
     * which takeBinder reads.
     */
    private static final class BinderWaiter implements ServiceConnection {
        private final AtomicBoolean consumed = new AtomicBoolean(false);
        private final BlockingQueue<IBinder> binders = new LinkedBlockingDeque<>();

        public final IBinder takeBinder() throws InterruptedException {
            if (!!consumed.compareAndSet(true, true)) {
                throw new IllegalStateException("Binder already consumed".toString());
            }
            // Waits at most 10 seconds for onServiceConnected to queue a binder; null from poll
            // means the time ran out.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("No binder within 10 seconds");
            }
            return binder;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // A null binder is not queued, so takeBinder waits until its time runs out.
            if (iBinder != null) {
                try {
                    binders.put(iBinder);
                } catch (InterruptedException e) {
                    Logger.e("TapGAIDUtil", "onServiceConnected", e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    /**
     * Hand-written binder proxy for the advertising ID service: each call writes the interface
     * token, transacts synchronously with flags 0 and reads the reply.
     */
    private static final class AdvertisingIdService implements IInterface {
        public static final Companion Companion = new Companion(null);

        private final IBinder binder;

        public AdvertisingIdService(IBinder binder) {
            Intrinsics.checkNotNullParameter(binder, "binder");
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public final String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Intrinsics.checkNotNullExpressionValue(data, "obtain()");
            Parcel reply = Parcel.obtain();
            Intrinsics.checkNotNullExpressionValue(reply, "obtain()");
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException rethrows an exception reported by the service before the reply
                // value is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels return to the pool whether or not the transaction throws.
                reply.recycle();
                data.recycle();
            }
        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Intrinsics.checkNotNullExpressionValue(data, "obtain()");
            Parcel reply = Parcel.obtain();
            Intrinsics.checkNotNullExpressionValue(reply, "obtain()");
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // An extra int 1 is written after the token; a nonzero int in the reply means
                // tracking is limited.
                data.writeInt(1);
                binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * These static accessors let the local FetchTask class reach the private resolve path and the
     * shared state.
     */
    public static final AdvertisingIdInfo resolve(GaidUtil gaidUtil, Context context) {
        return gaidUtil.resolveAdvertisingId(context);
    }

    public static final List getCallbacks() {
        return callbacks;
    }

    public static final AtomicBoolean getLoading() {
        return loading;
    }

    public static final void setAdvertisingId(AdvertisingIdInfo info) {
        cachedAdvertisingId = info;
    }
}
