/*
 * Runs on the tracker thread's looper and turns queued TrackADMessage objects into HTTP GET
 * requests. The enqueue methods wrap their arguments in a TrackADMessage and post it with what 1.
 * handleMessage accepts only that code and passes the message to dispatch, which sends it through
 * sendRecord. A failed send is posted again while the message's c() is below 1, so the retry waits
 * behind messages already queued.
 */
package ad.tracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tapsdk.tapad.i_2;
import com.tapsdk.tapad.internal.tracker.entities.TrackADMessage;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apierror.RequestException;
import app.network.HttpApiClient;
import urlutil.UrlUtils;

public class TrackHandler extends Handler {
    
    public TrackHandler(Looper looper) {
        super(looper);
    }
    
    /**
     * Builds the URL from a by applying e through UrlUtils.applyExtras and then c through
     * applyParams, adds headers from d when present, and calls getText on the "AdRecord" client.
     * Only IOException and RequestException count as failure; other exceptions reach
     * handleMessage.
     */
    private boolean sendRecord(TrackADMessage trackADMessage) {
        HttpApiClient httpApiClient = i_2.a().b("AdRecord");
        try {
            String url = trackADMessage.a;
            if (trackADMessage.e != null) {
                url = UrlUtils.applyExtras(url, trackADMessage.e);
            }
            if (trackADMessage.c != null) {
                url = UrlUtils.applyParams(url, trackADMessage.c);
            }
            Log.d("TapADTracker", "url:" + url);
            Map<String, String> header = new HashMap<>();
            if (trackADMessage.d != null && trackADMessage.d.size() > 0) {
                header.putAll(UrlUtils.toHeaderMap(trackADMessage.d));
            }
            
            httpApiClient.getText(url, null, header);
        } catch (IOException | RequestException e) {
            return false;
        }
        return true;
    }
    
    public void dispatch(TrackADMessage trackADMessage) {
        boolean success = sendRecord(trackADMessage);
        if (!success) {
            // Requeues the same message object, so the value c() reports decides whether another
            // attempt follows.
            if (trackADMessage.c() < 1) {
                Message msg = Message.obtain(this, 1, trackADMessage);
                sendMessage(msg);
            }
        }
    }
    
    public void enqueue(String url, Map<String, String> properties) {
        TrackADMessage message = new TrackADMessage(url, properties);
        Message msg = Message.obtain(this, 1, message);
        sendMessage(msg);
    }
    
    public void enqueueWithHeaders(String url, Map<String, String> properties, List<DynamicHeader> headers) {
        
        TrackADMessage message = new TrackADMessage(url, properties, headers);
        Message msg = Message.obtain(this, 1, message);
        sendMessage(msg);
    }
    
    public void enqueueFull(String url, Map<String, String> properties, List<DynamicHeader> headers, Map<String, String> extras) {
        
        TrackADMessage message = new TrackADMessage(url, properties, headers, extras);
        Message msg = Message.obtain(this, 1, message);
        sendMessage(msg);
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Errors from dispatch are printed and swallowed, so the looper keeps serving later
        // messages.
        try {
            if (msg.what != 1) {
                return;
            }
            Object obj = msg.obj;
            if (!(obj instanceof TrackADMessage)) {
                return;
            }
            TrackADMessage trackADMessage = (TrackADMessage) msg.obj;
            dispatch(trackADMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
