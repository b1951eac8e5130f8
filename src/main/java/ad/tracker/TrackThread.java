/*
 * A HandlerThread whose looper hosts a TrackHandler, created in onLooperPrepared once the thread
 * runs. Until then handler is null and every post method returns without queueing, so early calls
 * are lost. postFull and postWithHeaders fall back to the simpler call when extras or headers are
 * empty.
 */
package ad.tracker;

import android.os.HandlerThread;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.List;
import java.util.Map;

public class TrackThread extends HandlerThread {
    
    private TrackHandler handler;
    
    public TrackThread(String name) {
        // Passes 5 as the thread priority to HandlerThread.
        super(name, 5);
    }
    
    void track(String url) {
        post(url, null);
    }
    
    void post(String url, Map<String, String> params) {
        if (handler == null) {
            return;
        }
        handler.enqueue(url, params);
    }
    
    void postWithHeaders(String url, Map<String, String> params, List<DynamicHeader> headers) {
        if (handler == null) {
            return;
        }
        if (headers == null || headers.size() == 0) {
            post(url, params);
            return;
        }
        handler.enqueueWithHeaders(url, params, headers);
    }
    
    void postFull(String url, Map<String, String> params, List<DynamicHeader> headers, Map<String, String> extras) {
        if (handler == null) {
            return;
        }
        if (extras == null || extras.size() == 0) {
            postWithHeaders(url, params, headers);
            return;
        }
        handler.enqueueFull(url, params, headers, extras);
        
    }
    
    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Runs on the new thread, so the handler is bound to this thread's looper.
        handler = new TrackHandler(getLooper());
    }
}
