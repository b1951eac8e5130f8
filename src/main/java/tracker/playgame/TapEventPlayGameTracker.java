/*
 * Measures how long the app stays in the foreground, both overall and per signed-in user, and
 * reports the totals as analytics events. Lifecycle callbacks and the public setters post messages
 * to one background handler. TrackerHandler then calls back through the static dispatch helpers,
 * so booking and reporting run on that thread in posting order. Message 18 opens the timing window
 * and 17 is a 3-second tick that books elapsed time. Message 20 books time and reports on a user
 * change, and 19 books, reports and closes the window. start must run first to create the reporter
 * and register for lifecycle events.
 */
package tracker.playgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import app.analytics.EventValidator;
import app.analytics.OpenlogTracker;
import app.analytics.TapEventLogger;
import app.lifecycle.AppLifecycleListener;
import app.lifecycle.AppLifecycleMonitor;
import appstate.SdkSettings;
import app.tapevent.AnalyticsEvents;
import event.model.GameDurationBean;
import event.model.UserDurationBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TapEventPlayGameTracker {

    public static final TapEventPlayGameTracker INSTANCE = new TapEventPlayGameTracker();

    /**
     * Ensures start creates the reporter and registers the listener once.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final AtomicBoolean inForeground = new AtomicBoolean(false);

    /**
     * Null or empty means no user, which turns off per-user timing.
     */
    private static String currentUserId;
    /**
     * -1 means no open window. Message 18 sets it only while it is negative, 19 resets it to -1,
     * and each booking moves it forward to the booking time.
     */
    private static volatile long foregroundStartTime = -1;
    /**
     * Same marking rules as foregroundStartTime, but for the current user; setUserId also resets
     * it directly.
     */
    private static volatile long userStartTime = -1;
    /**
     * Null until start; every use checks for null, so nothing is booked or reported before start.
     */
    private static DurationReporter reporter;

    /**
     * The handler thread is created on the first getHandler call, not when the class loads.
     */
    private static final Lazy handlerLazy = LazyKt.lazy(HandlerThreadFactory.INSTANCE);

    /**
     * Foreground and background events each log an openlog event and then post start-and-tick or
     * stop messages; the activity callbacks only forward to the interface defaults.
     */
    private static final AppLifecycleListener lifecycleListener = new AppLifecycleListener() {

        @Override
        public void onForeground(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppLifecycleListener.DefaultImpls.onForeground(this, context);
            OpenlogTracker.track$default(OpenlogTracker.INSTANCE, "event__foreground", null, 2, null);
            dispatchForeground(INSTANCE);
        }

        @Override
        public void onBackground(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppLifecycleListener.DefaultImpls.onBackground(this, context);
            OpenlogTracker.track$default(OpenlogTracker.INSTANCE, "event__background", null, 2, null);
            dispatchBackground(INSTANCE);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppLifecycleListener.DefaultImpls.onActivityCreated(this, activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityStarted(this, activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityResumed(this, activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityPaused(this, activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityStopped(this, activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            AppLifecycleListener.DefaultImpls.onActivitySaveInstanceState(this, activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppLifecycleListener.DefaultImpls.onActivityDestroyed(this, activity);
        }
    };

    private TapEventPlayGameTracker() {
    }

    private final TrackerHandler getHandler() {
        return (TrackerHandler) handlerLazy.getValue();
    }

    /**
     * Removing pending ticks ends the 3-second loop; the stop message books the remaining time.
     */
    private final void handleBackground() {
        Logger.info("TapEventPlayGameTracker", "handleAppOnBackground");
        sendStopMessage();
        getHandler().removeMessages(17);
    }

    /**
     * The start message is posted before the tick is scheduled, so the first tick 3 s later finds
     * the window open.
     */
    private final void handleForeground() {
        Logger.info("TapEventPlayGameTracker", "handleAppOnForeground");
        sendStartMessage();
        scheduleTick();
    }

    /**
     * The timestamp is taken on the posting thread, so queueing delay on the handler thread does
     * not shorten the window.
     */
    private final void sendStartMessage() {
        Message message = getHandler().obtainMessage();
        Intrinsics.checkNotNullExpressionValue(message, "handler.obtainMessage()");
        message.what = 18;
        Bundle data = new Bundle();
        data.putLong("time", System.currentTimeMillis());
        message.setData(data);
        getHandler().sendMessage(message);
    }

    private final void sendStopMessage() {
        Message message = getHandler().obtainMessage();
        Intrinsics.checkNotNullExpressionValue(message, "handler.obtainMessage()");
        message.what = 19;
        Bundle data = new Bundle();
        data.putLong("time", System.currentTimeMillis());
        message.setData(data);
        getHandler().sendMessage(message);
    }

    /**
     * Removing first keeps a single tick chain even when foreground is signalled twice.
     */
    private final void scheduleTick() {
        getHandler().removeMessages(17);
        getHandler().sendEmptyMessageDelayed(17, 3000L);
    }

    /**
     * Books the time since the last mark into the reporter and moves the mark to now, so repeated
     * ticks add slices that don't overlap. Example: with a window opened at 10000 ms, a tick at
     * 13000 ms adds 3000 ms and moves the mark to 13000, and a tick at 16000 ms adds another 3000.
     * A mark of -1, or a clock that went backwards, books nothing, and user time also needs a
     * non-empty userId. save(false) runs on each call, even when nothing was booked.
     */
    private void recordDuration(String userId) {
        EventValidator.assertNotMainThread();
        long currentTime = System.currentTimeMillis();
        long foregroundDuration = currentTime - foregroundStartTime;
        if (foregroundStartTime > 0 && foregroundDuration > 0) {
            foregroundStartTime = currentTime;
            DurationReporter currentReporter = reporter;
            if (currentReporter != null) {
                currentReporter.addForegroundDuration(foregroundDuration);
            }
        }
        long userDuration = currentTime - userStartTime;
        if ((userId == null || userId.length() == 0) == false && userStartTime > 0 && userDuration > 0) {
            userStartTime = currentTime;
            DurationReporter currentReporter = reporter;
            if (currentReporter != null) {
                currentReporter.addUserDuration(userId, userDuration);
            }
        }
        DurationReporter currentReporter = reporter;
        if (currentReporter != null) {
            currentReporter.save(false);
        }
    }

    /**
     * onlyUser true reports only user sessions after booking; false also reports device duration.
     */
    private void sendUserMessage(String userId, boolean onlyUser) {
        Message message = getHandler().obtainMessage();
        Intrinsics.checkNotNullExpressionValue(message, "handler.obtainMessage()");
        message.what = 20;
        Bundle data = new Bundle();
        data.putString("userId", userId);
        data.putBoolean("only_user", onlyUser);
        message.setData(data);
        getHandler().sendMessage(message);
    }

    /**
     * With the SDK setting off, the data is saved with save(true) and kept, neither reported nor
     * cleared. Otherwise the device total is reported, as 0 when there is no reporter or data, and
     * then cleared so each total is sent once.
     */
    private void reportDeviceDuration() {
        EventValidator.assertNotMainThread();
        if (SdkSettings.isEnabled(TapEventLogger.INSTANCE.getApplicationContext()) == false) {
            DurationReporter currentReporter = reporter;
            if (currentReporter != null) {
                currentReporter.save(true);
                return;
            }
            return;
        }
        long deviceDuration = 0;
        DurationReporter currentReporter = reporter;
        if (currentReporter != null) {
            GameDurationBean data = currentReporter.getData();
            if (data != null) {
                deviceDuration = data.getDeviceDuration();
            }
        }
        AnalyticsEvents.reportPlayDuration(deviceDuration);
        currentReporter = reporter;
        if (currentReporter != null) {
            currentReporter.clearDeviceDuration();
        }
    }

    /**
     * Same pattern as reportDeviceDuration, for per-user session durations.
     */
    private void reportUserDurations() {
        EventValidator.assertNotMainThread();
        if (SdkSettings.isEnabled(TapEventLogger.INSTANCE.getApplicationContext()) == false) {
            DurationReporter currentReporter = reporter;
            if (currentReporter != null) {
                currentReporter.save(true);
                return;
            }
            return;
        }
        List<UserDurationBean> userDuration = null;
        DurationReporter currentReporter = reporter;
        if (currentReporter != null) {
            GameDurationBean data = currentReporter.getData();
            if (data != null) {
                userDuration = data.getUserDuration();
            }
        }
        // userDuration is null when there is no reporter or data and is passed on as is.
        AnalyticsEvents.reportPlaySessions(userDuration);
        currentReporter = reporter;
        if (currentReporter != null) {
            currentReporter.clearUserDuration();
        }
    }

    /**
     * Only the first call initialises. If the app is already in the foreground, a start message
     * opens the window, but no tick is scheduled until the next foreground event or
     * setInForeground(true).
     */
    public final void start() {
        if (initialized.compareAndSet(false, true) == false) {
            return;
        }
        Logger.info("TapEventPlayGameTracker", "initialize start");
        reporter = new DurationReporter();
        AppLifecycleMonitor monitor = AppLifecycleMonitor.INSTANCE;
        monitor.register(lifecycleListener);
        if (monitor.isForeground()) {
            sendStartMessage();
        }
        Logger.info("TapEventPlayGameTracker", "initialize end");
    }

    /**
     * Lets the host signal foreground itself. true books time and reports both user and device
     * totals, then restarts the tick loop; false posts stop and removes ticks like a background
     * event. The true path posts no start message, so it opens no new window by itself.
     */
    public final void setInForeground(boolean foreground) {
        inForeground.set(foreground);
        if (foreground) {
            sendUserMessage(currentUserId, false);
            scheduleTick();
        } else {
            sendStopMessage();
            getHandler().removeMessages(17);
        }
    }

    /**
     * A user message that reports only user sessions is posted only when the id changes. A
     * non-empty id resets the user mark to now on the calling thread; a null or empty id leaves
     * the mark unchanged.
     */
    public final void setUserId(String userId) {
        if (Intrinsics.areEqual(currentUserId, userId) == false) {
            sendUserMessage(userId, true);
        }
        currentUserId = userId;
        if ((userId == null || userId.length() == 0) == false) {
            userStartTime = System.currentTimeMillis();
        }
    }

    /**
     * The static dispatch helpers let TrackerHandler reach the private booking and reporting
     * methods.
     */
    public static final void dispatchBackground(TapEventPlayGameTracker tracker) {
        tracker.handleBackground();
    }

    public static final void dispatchForeground(TapEventPlayGameTracker tracker) {
        tracker.handleForeground();
    }

    public static final void dispatchRecordDuration(TapEventPlayGameTracker tracker, String userId) {
        tracker.recordDuration(userId);
    }

    public static final void dispatchReportDeviceDuration(TapEventPlayGameTracker tracker) {
        tracker.reportDeviceDuration();
    }

    public static final void dispatchReportUserDurations(TapEventPlayGameTracker tracker) {
        tracker.reportUserDurations();
    }

    public static final String getUserId() {
        return currentUserId;
    }

    /**
     * Time accessors used by TrackerHandler; -1 means unset.
     */
    public static final long getForegroundStartTime() {
        return foregroundStartTime;
    }

    public static final void setForegroundStartTime(long time) {
        foregroundStartTime = time;
    }

    public static final long getUserStartTime() {
        return userStartTime;
    }

    public static final void setUserStartTime(long time) {
        userStartTime = time;
    }
}
