/*
 * Each message's what code selects a call on the Timer listener, and all of them run on the given
 * looper's thread. After code 0 asks the listener to count, each successful callback posts the
 * message again, so counting repeats until a callback stops coming. Code 1 keeps polling until the
 * listener reports it is running.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callback.Timer;

import com.taptap.sdk.kit.internal.exception.TapTapException;

import callback.Callback2;

/**
 * Drives a Timer by message code: 0 counts and reposts, 1 polls, 3 stops, 5 starts, 6 resets. All
 * other codes are ignored.
 */
public final class TimingHandler extends Handler {
    /**
     * Seconds between counting rounds, converted to milliseconds only when posting.
     */
    private final int delaySeconds;
    private final Timer listener;

    public TimingHandler(Looper looper, int delaySeconds, Timer listener) {
        // The looper decides the thread on which every listener call runs.
        super(looper);
        
        this.delaySeconds = delaySeconds;
        this.listener = listener;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Exceptions from the listener are caught and printed here, so they never propagate out of
        // handleMessage into the looper thread.
        try {
            switch(msg.what) {
                case 0:
                    // Only onSuccess posts again. onFail does nothing, so a failed count ends the
                    // loop.
                    this.listener.countTime(new Callback2() {
                        @Override
                        public void onFail(TapTapException exception) {
                        }

                        // The copy is needed because the looper recycles msg once handleMessage
                        // returns, so msg itself cannot be sent again.
                        public void resend(boolean isFinish) {
                            // The copy keeps what equal to 0, so it re-enters the counting branch
                            // after delaySeconds. For example, 5 seconds is posted as 5000 ms.
                            Message message = Message.obtain(msg);
                            message.arg1 = 1;
                            
                            // The product is computed as a long, so even a large delaySeconds
                            // cannot overflow int.
                            TimingHandler.this.sendMessageDelayed(message, delaySeconds * 1000L);
                        }

                        @Override
                        public void onCancel() {
                            Callback2.super.onCancel();

                        }

                        @Override
                        public void onSuccess(Object isFinish) {
                            resend(((Boolean)isFinish).booleanValue());
                        }
                    });
                    break;
                case 1:
                    // While the listener is not running, the same message is reposted once per
                    // second. Polling ends on the first check that finds it running.
                    if (!this.listener.isRunning()) {
                        // Copied again, because the original is recycled after this call returns.
                        this.sendMessageDelayed(Message.obtain(msg), 1000L);
                    }
                    break;
                case 2:
                case 4:
                default:
                    break;
                case 3:
                    this.listener.stop();
                    break;
                case 5:
                    this.listener.start();
                    break;
                case 6:
                    this.listener.reset();
            }
        } catch (Throwable e) {
            // Catching Throwable also stops Errors, not just exceptions. The trace goes to
            // standard error and nothing else is reported.
            e.printStackTrace();
        }

    }

}
