/*
 * Buffers analytics events in a persistent queue and uploads them in batches to the v2/batch
 * endpoint. enqueueEvent adds an event, then either flushes at once on the caller's thread when
 * the queue holds 50 or more, or schedules one flush 15 seconds later on a single-thread
 * scheduler. flush takes a batch, posts each event's properties as a JSON data array, and closes
 * the batch with finishBatch(false) after success or finishBatch(true) on failure. flushTask is
 * shared state marking a pending scheduled flush and is cleared when that flush starts.
 */
package app.tapevent;

import android.net.Uri;

import app.analytics.OpenlogTracker;
import app.analytics.TapEventLogger;

import com.taptap.sdk.db.event.model.TapEventBean;

import app.net.HttpClient;
import app.net.HttpResults;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.PersistentQueue;

public final class TapEventQueue {
    public static final TapEventQueue INSTANCE = new TapEventQueue();
    /**
     * Delay for the flush scheduled by the first enqueue that finds no flush pending.
     */
    private static final long FLUSH_DELAY_SECONDS = 15L;

    /**
     * Queue size at which enqueueEvent flushes immediately and at which a completed upload
     * schedules another flush.
     */
    private static final int FLUSH_THRESHOLD = 50;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Intrinsics.checkNotNullParameter(r, "r");
            // Threads are numbered from 1, e.g. "TapEventLoggerTask #1", then "#2".
            return new Thread(r, "TapEventLoggerTask #" + threadCounter.getAndIncrement());
        }
    };

    private static final Runnable flushRunnable = () -> runScheduledFlush();

    /**
     * One thread runs scheduled and async flushes one after another, but enqueueEvent can also
     * call flush directly on the caller's thread.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);

    private static final Lazy lazyCoreClient = LazyKt.lazy(CoreClientFactory.INSTANCE);

    /**
     * Null means no scheduled flush is pending; set by enqueueEvent and the result handler,
     * cleared by runScheduledFlush.
     */
    private static ScheduledFuture<?> flushTask;
    private static final Lazy lazyQueue = LazyKt.lazy(EventStore.INSTANCE);

    private TapEventQueue() {
    }

    public static final Runnable getFlushRunnable() {
        return flushRunnable;
    }

    /**
     * Lets CoreClientFactory read the private host when it builds the client.
     */
    public static final String hostOf(TapEventQueue queue) {
        return queue.getHost();
    }

    public static final ScheduledFuture<?> getFlushTask() {
        return flushTask;
    }

    public static final PersistentQueue<TapEventBean> queueOf(TapEventQueue queue) {
        return queue.getQueue();
    }

    public static final void setFlushTask(ScheduledFuture<?> task) {
        flushTask = task;
    }

    private final PersistentQueue<TapEventBean> getQueue() {
        return (PersistentQueue) lazyQueue.getValue();
    }


    public final void flushAsync() {
        scheduler.execute(() -> runFlush());
    }

    public static final ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public static final void enqueueEvent(TapEventBean event) {
        Intrinsics.checkNotNullParameter(event, "event");
        INSTANCE.getQueue().add(event);
        // With 49 events queued, adding the 50th flushes right here; with 10 queued and no task
        // pending, a flush is scheduled 15 s out and later events only add. A pending scheduled
        // flush is not cancelled by an immediate one.
        if (INSTANCE.getQueue().size() >= FLUSH_THRESHOLD) {
            flush();
        } else if (flushTask == null) {
            flushTask = scheduler.schedule(flushRunnable, FLUSH_DELAY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public static final void flush() {
        try {
            Logger.debug("TapEventQueue", "flushAndWait start");
            // An empty batch returns early without calling finishBatch.
            List<TapEventBean> reportedEvents = INSTANCE.getQueue().takeBatch();
            if (reportedEvents.isEmpty()) {
                Logger.debug("TapEventQueue", "reportedEvents.isEmpty() , flushAndWait end");
                return;
            }
            Logger.info("TapTapSdk", "TapEvent flush events start");
            String requestId = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(requestId, "randomUUID().toString()");
            // This URL goes only into the tracking record; the request itself goes through the
            // core client, whose host was fixed when it was built.
            String url = new Uri.Builder().scheme("https").authority(INSTANCE.getHost()).path("v2/batch").toString();
            Intrinsics.checkNotNullExpressionValue(url, "Builder().scheme(\"https\"\u2026path(URL_PATH).toString()");
            JSONObject params = new JSONObject();
            JSONArray dataArray = new JSONArray();
            Iterator<TapEventBean> it = reportedEvents.iterator();
            while (it.hasNext()) {
                // Only each bean's properties are sent, one array element per event.
                dataArray.put(it.next().getProperties());
            }
            params.put("data", dataArray);
            final class HttpRequestParams extends Lambda<Map<String, String>> implements Function0<Map<String, String>> {
                HttpRequestParams() {
                    super(0);
                }
                @Override
                public final Map<String, String> invoke() {
                    return MapsKt.mapOf(
                            TuplesKt.to("url", url),
                            TuplesKt.to("method", "POST"),
                            TuplesKt.to("requestUUID", requestId)
                    );
                }
            }
            // The tracker receives a lambda, so the url, method and request id map is built only
            // when the tracker calls it.
            OpenlogTracker.INSTANCE.track("core__http_execute", new HttpRequestParams());
            // On success, FlushResultHandler closes the batch with finishBatch(false). When the result
            // holds an exception, the batch is closed here with finishBatch(true) and a warning is
            // logged.
            if (HttpResults.exceptionOrNull(HttpResults.onSuccess(HttpResults.execute(INSTANCE.getCoreClient().post("v2/batch").jsonBody(params)), new FlushResultHandler(reportedEvents)
            )) != null) {
                INSTANCE.getQueue().finishBatch(true);
                Logger.warn(null, "TapTapSdk report failure, Wait for the next event and try again.");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final String getHost() {
        int region = TapEventLogger.INSTANCE.getSdkOptions().getRegion();
        // Region 1 selects the ap-sg host; any other value, including 0, selects e.tapdb.net,
        // because the test reduces to region != 1.
        return (region == 0 || region != 1) ? "e.tapdb.net" : "e.tapdb.ap-sg.tapapis.com";
    }

    private final HttpClient getCoreClient() {
        return (HttpClient) lazyCoreClient.getValue();
    }

    private static final void runFlush() {
        flush();
    }

    private static final void runScheduledFlush() {
        // Clearing before flushing lets an enqueue during this flush schedule the next delayed
        // flush.
        flushTask = null;
        flush();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback for the successful result of the batch post, receiving a Boolean.
     */
    private static final class FlushResultHandler extends Lambda implements Function1 {
        private final List<TapEventBean> events;

        FlushResultHandler(List<TapEventBean> events) {
            super(1);
            this.events = events;
        }
        public final void handleResult(boolean accepted) {
            try {
                // Builds a log listing the count and each event's properties; any exception here
                // is swallowed so the batch still gets closed below.
                StringBuilder logBuilder = new StringBuilder();logBuilder.append("TapTapEvent report " + events.size() + " logs ↓ ↓ ↓" + "\n");
                Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    TapEventBean event = (TapEventBean) iterator.next();
                    logBuilder.append(event.getProperties() + "\n");
                }
                Logger.info("TapTapSdk", logBuilder.toString());
            } catch (Exception e) {
                // Logging the reported batch is best effort only.
            }

            TapEventQueue queue = TapEventQueue.INSTANCE;
            // Success closes the batch with false, the counterpart of the failure path in flush.
            queue.getQueue().finishBatch(false);
            // If events piled up during the upload, e.g. 60 queued, a flush is scheduled with no
            // delay unless one is already pending; it clears flushTask when it runs.
            if (queue.getQueue().size() >= FLUSH_THRESHOLD && flushTask == null) {
                flushTask = scheduler.schedule(flushRunnable, 0L, TimeUnit.SECONDS);
            }
        }
        @Override
        public Object invoke(Object value) {
            // A non-Boolean value would fail the cast with ClassCastException.
            handleResult(((Boolean) value).booleanValue());
            return Unit.INSTANCE;
        }
    }
}
