/*
 * Asynchronous front end to OaidHelper that fetches the OAID once and caches it for later
 * requests. requestOaid serves the cache immediately or queues the callback. The first queued
 * request starts a worker thread that calls the blocking OaidHelper.getOaid and then posts to the
 * main thread. There the value is cached, every queued callback runs, the queue is cleared and
 * loading resets. fetchOaid bypasses the cache and blocks its caller.
 */
package app.identifier;

import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.kit.internal.TapTapKit;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidLoader {
    public static final OaidLoader INSTANCE = new OaidLoader();

    /**
     * Set only from notifyCallbacks; any non-null value, including the empty string OaidHelper
     * returns on failure, ends all further fetches through requestOaid.
     */
    private static String cachedOaid;

    private static List<Function1<? super String, Unit>> callbacks = new ArrayList<>();

    private static AtomicBoolean loading = new AtomicBoolean(false);

    private OaidLoader() {
    }

    public final String fetchOaid() {
        String oaid = OaidHelper.getOaid(TapTapKit.INSTANCE.getContext());
        Intrinsics.checkNotNullExpressionValue(oaid, "getOAID(TapTapKit.context)");
        return oaid;
    }

    public final void requestOaid(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Example with three requests before the result arrives: the first queues and sets
        // loading, the next two only queue, and all three later receive the same value on the main
        // thread.
        synchronized (this) {
            String cached = cachedOaid;
            if (cached != null) {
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

            private static final void notifyCallbacks(OaidLoader this$0, String oaid) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                synchronized (this$0) {
                    // Caching before running the callbacks means a request made from inside a
                    // callback, which reenters the lock on the same thread, is answered from the
                    // cache instead of being queued into the list being iterated.
                    setCachedOaid(oaid);
                    Iterator iterator = OaidLoader.getCallbacks().iterator();
                    while (iterator.hasNext()) {
                        ((Function1<String, Unit>) iterator.next()).invoke(oaid);
                    }
                    getCallbacks().clear();
                    getLoading().set(false);
                    Unit unit = Unit.INSTANCE;
                }
            }

            public final void fetch() {
                String oaid = OaidHelper.getOaid(TapTapKit.INSTANCE.getContext());
                Handler handler = new Handler(Looper.getMainLooper());
                OaidLoader oaidLoader = OaidLoader.this;
                handler.post(() -> notifyCallbacks(oaidLoader, oaid));
            }

            @Override
            public Object invoke() {
                fetch();
                return Unit.INSTANCE;
            }
        }

        ThreadsKt.thread(true, false, null, null, -1, new FetchTask());
    }

    public final void setCertInfo(String cert) {
        OaidHelper.setCertInfo(cert);
    }

    public static final List getCallbacks() {
        return callbacks;
    }

    public static final AtomicBoolean getLoading() {
        return loading;
    }

    public static final void setCachedOaid(String oaid) {
        cachedOaid = oaid;
    }
}
