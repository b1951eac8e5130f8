/*
 * Lazy initializer that starts a background HandlerThread and returns a TrackerHandler bound to
 * its looper; each invoke starts another thread.
 */
package tracker.playgame;

import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HandlerThreadFactory extends Lambda<TrackerHandler> implements Function0<TrackerHandler> {
    public static final HandlerThreadFactory INSTANCE = new HandlerThreadFactory();

    HandlerThreadFactory() {
        super(0);
    }

    @Override
    public final TrackerHandler invoke() {
        HandlerThread thread = new HandlerThread("TapEventPlayGameTask");
        thread.start();
        return new TrackerHandler(thread.getLooper());
    }
}
