/*
 * execute reads the url from the params and returns early when the activity is not valid or the
 * url is empty. Otherwise it shows a bottom sheet whose action starts a background thread. That
 * thread runs save, which downloads the bytes, names the file by its detected image format and
 * writes it through the media store. The boolean outcome is then posted to the caller's callback
 * on the main thread, so save never touches the UI.
 */
package app.moment.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONObject;

import java.io.OutputStream;

import app.dialog.BottomSheetDialog;
import app.log.Logger;
import app.model.ImageFormatDetector;
import app.net.ServerSetting;
import localize.StringResolver;
import moment.StringIds;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The long press on a page image: a bottom sheet offers to save it; saving downloads the image (the
 * "url" of the page's data) into the shared pictures and reports whether that worked.
 */
public final class ImageShareAction {
    /**
     * Gets true only when both the download and the media store write finished, and it is always
     * called on the main thread.
     */
    public interface SaveCallback {
        void onResult(boolean success);
    }

    private final JSONObject params;
    private final SaveCallback callback;

    private ImageShareAction(JSONObject params, SaveCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public static ImageShareAction create(JSONObject params, SaveCallback callback) {
        return new ImageShareAction(params, callback);
    }

    public void execute(Activity activity) {
        String url = params.optString("url");
        if (!ActivityUtils.isValid(activity) || url.isEmpty()) return;
        // The background save captures the application context, so it holds no reference to the
        // activity, which may be gone by the time the download ends.
        Context context = activity.getApplicationContext();
        // The sheet's position and value are not read, so any choice starts the save. Each choice
        // starts its own thread.
        BottomSheetDialog.newInstance((position, value) -> new Thread(() -> {
            boolean saved = save(context, url);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(saved));
        }, "moment-image-save").start(), StringResolver.resolve(StringIds.SAVE_IMAGE))
                .show(activity.getFragmentManager(), BottomSheetDialog.TAG);
    }

    private static boolean save(Context context, String url) {
        // Each save builds a new client with the server setting interceptor, so the download goes
        // to the same overridden host as the SDK's API calls.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.INTERCEPTOR).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body counts as failure and is not logged.
            if (!response.isSuccessful() || response.body() == null) return false;
            byte[] data = response.body().bytes();
            String extension = ImageFormatDetector.detectExtension(data);
            ContentValues values = new ContentValues();
            // The name is the prefix, the current time in milliseconds and the detected extension,
            // for example moment_12345 followed by whatever detectExtension returns.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "moment_" + System.currentTimeMillis() + extension);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the media store refuses the row, and then no bytes are
            // written.
            if (uri == null) return false;
            try (OutputStream out = resolver.openOutputStream(uri)) {
                out.write(data);
            }
            return true;
        } catch (Exception e) {
            Logger.e("ImageShareAction", "saving " + url + " failed", e);
            return false;
        }
    }
}
