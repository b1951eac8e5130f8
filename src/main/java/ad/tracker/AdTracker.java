/*
 * Sends ad tracking URLs through one background TrackThread started when the class loads. Each
 * public entry point drops empty URLs and picks the simplest thread call that fits its inputs:
 * track for a bare URL, post when params exist, postWithHeaders when headers exist and postFull
 * when extras exist. Batch methods make the same choice for each URL in a list, falling back to
 * the next simpler batch method when headers or extras are empty. Requests are queued rather than
 * sent on the caller's thread, and calls made before the thread's looper is ready are dropped.
 */
package ad.tracker;

import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.InteractionInfo;

import java.util.List;
import java.util.Map;

import app.useragent.UrlListUtils;

public class AdTracker {
    
    static TrackThread thread;
    
    static {
        thread = new TrackThread("TapADTracker_Thread");
        thread.start();
    }
    
    private AdTracker() {
    }
    
    public static AdTracker getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * Used by sendBatch: null or empty params become a bare track; otherwise the params are queued
     * along with the URL.
     */
    private void sendUrl(String url, Map<String, String> params) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (params == null || params.size() == 0) {
            track(url);
            return;
        }
        thread.post(url, params);
    }
    
    private void sendAll(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            this.track(url);
        }
    }
    
    public void track(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        thread.track(url);
    }
    
    public void trackWithHeaders(String url, Map<String, String> params, List<DynamicHeader> headers) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (headers == null || headers.size() == 0) {
            thread.post(url, params);
            return;
        }
        thread.postWithHeaders(url, params, headers);
    }
    
    
    public void trackWithHeadersAndParams(String url, Map<String, String> params, List<DynamicHeader> headers, Map<String, String> extras) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (extras == null || extras.size() == 0) {
            thread.postWithHeaders(url, params, headers);
            return;
        }
        thread.postFull(url, params, headers, extras);
        return;
    }
    
    /**
     * Does nothing when interaction is null. The URL list is first passed through
     * UrlListUtils.process with 3, then sent with headers when any are given and bare otherwise.
     */
    public void trackIfInteraction(List<String> urls, InteractionInfo interaction, List<DynamicHeader> headers) {
        if (!isValid(interaction)) {
            return;
        }
        urls = UrlListUtils.process(urls, 3);
        if (headers != null && headers.size() != 0) {
            sendBatchWithHeaders(urls, null, headers);
        } else {
            sendAll(urls);
        }
    }
    
    public void sendBatch(List<String> urls, Map<String, String> params) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (String url : urls) {
            this.sendUrl(url, params);
        }
    }
    
    /**
     * With headers present, each URL goes through trackWithHeaders, which skips empty URLs itself.
     */
    public void sendBatchWithHeaders(List<String> urls, Map<String, String> params, List<DynamicHeader> headers) {
        if (headers == null || headers.size() == 0) {
            this.sendBatch(urls, params);
            return;
        }
        for (String url : urls) {
            this.trackWithHeaders(url, params, headers);
        }
    }
    
    /**
     * Example: empty extras and empty headers reduce to sendBatch, so each URL is sent with params
     * only, or bare when params are empty too.
     */
    public void sendBatchFull(List<String> urls, Map<String, String> params, List<DynamicHeader> headers, Map<String, String> extras) {
        if (extras == null || extras.size() == 0) {
            this.sendBatchWithHeaders(urls, params, headers);
            return;
        }
        
        for (String url : urls) {
            this.trackWithHeadersAndParams(url, params, headers, extras);
        }
    }
    
    public boolean isValid(InteractionInfo interactionInfo) {
        return interactionInfo != null;
    }
    
    static class InstanceHolder {
        static AdTracker instance = new AdTracker();
    }
}
