/*
 * Runs the tracker's duration accounting on the background looper. It decodes the message codes
 * posted by TapEventPlayGameTracker and calls its static dispatch helpers and time accessors.
 */
package tracker.playgame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class TrackerHandler extends Handler {
    TrackerHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.handleMessage(msg);
        switch (msg.what) {
            // Tick: books elapsed time and reposts itself 3 s later, a loop that only
            // removeMessages(17) ends.
            case 17: {
                TapEventPlayGameTracker.dispatchRecordDuration(TapEventPlayGameTracker.INSTANCE, TapEventPlayGameTracker.getUserId());
                sendEmptyMessageDelayed(17, 3000L);
                break;
            }
            // Opens the marks only when they are unset, so a repeated start keeps the earlier
            // mark; the user mark opens only when a user id is set. A missing time yields -1,
            // which leaves the mark unset.
            case 18: {
                if (TapEventPlayGameTracker.getForegroundStartTime() < 0) {
                    TapEventPlayGameTracker.setForegroundStartTime(msg.getData().getLong("time", -1));
                }
                String userId = TapEventPlayGameTracker.getUserId();
                if (!(userId == null || userId.length() == 0) && TapEventPlayGameTracker.getUserStartTime() < 0) {
                    TapEventPlayGameTracker.setUserStartTime(msg.getData().getLong("time", -1));
                }
                break;
            }
            // Books the final slice and reports both totals, then resets the marks so later ticks
            // book nothing until the next start.
            case 19: {
                TapEventPlayGameTracker.dispatchRecordDuration(TapEventPlayGameTracker.INSTANCE, TapEventPlayGameTracker.getUserId());
                TapEventPlayGameTracker.dispatchReportDeviceDuration(TapEventPlayGameTracker.INSTANCE);
                TapEventPlayGameTracker.dispatchReportUserDurations(TapEventPlayGameTracker.INSTANCE);
                TapEventPlayGameTracker.setForegroundStartTime(-1L);
                TapEventPlayGameTracker.setUserStartTime(-1L);
                break;
            }
            // User message: books time under the posted id and reports user sessions; with
            // only_user false it also reports device duration.
            case 20: {
                String userId = msg.getData().getString("userId", null);
                boolean onlyUser = msg.getData().getBoolean("only_user", false);
                TapEventPlayGameTracker.dispatchRecordDuration(TapEventPlayGameTracker.INSTANCE, userId);
                TapEventPlayGameTracker.dispatchReportUserDurations(TapEventPlayGameTracker.INSTANCE);
                if (onlyUser) {
                    break;
                }
                TapEventPlayGameTracker.dispatchReportDeviceDuration(TapEventPlayGameTracker.INSTANCE);
                break;
            }
        }
    }
}
