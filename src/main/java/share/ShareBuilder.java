/*
 * Collects the text through the fluent text setter, and build freezes it into an immutable Share,
 * which does the work. share reads the lookup that CoreBootstrap installed and picks the client
 * package by the SDK region. It asks the lookup for a "uri" target when that app is installed, or
 * a "browser" target otherwise, appends the text as a query parameter and starts a view intent.
 */
package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taptap.sdk.kit.internal.TapTapKit;

import app.log.Logger;
import app.moment.util.DeviceUtils;
import lookup.Lookup;
import setup.CoreBootstrap;

/** Builds a share of a text (Tools.tapTapShare: the game's hashtag) to the share page the SDK's config names. */
public final class ShareBuilder {
    private String text;

    public ShareBuilder text(String text) {
        this.text = text;
        return this;
    }

    public Share build() {
        return new Share(text);
    }

    public static final class Share {
        private static final String TAG = "Share";
        private final String text;

        Share(String text) {
            this.text = text;
        }

        /**
         * Opens the config's share target with the text: its client link in the installed client
         * app, else its web page in a browser. False when there is no target or nothing opens it.
         */
        public boolean share(Activity activity) {
            Lookup lookup = CoreBootstrap.getLookup();
            if (lookup == null) return false;
            // Region 0 looks for one client package, and any other region looks for the other.
            String client = TapTapKit.INSTANCE.getRegion() == 0 ? "com.taptap" : "com.taptap.global";
            boolean installed = DeviceUtils.isPackageInstalled(activity, client);
            // The lookup key follows the install check: installed gives "uri", otherwise
            // "browser". An empty or null answer ends the share with false.
            String target = lookup.resolve(installed ? "uri" : "browser");
            if (TextUtils.isEmpty(target)) return false;
            Uri.Builder uri = Uri.parse(target).buildUpon();
            // appendQueryParameter encodes the text and adds it after any query the target already
            // has; a null text leaves the target as it is.
            if (text != null) uri.appendQueryParameter("text", text);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
            // Pinning the package makes the client app open its link; without it, any app that can
            // view the link may take it.
            if (installed) intent.setPackage(client);
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Logger.warn(TAG, "no app opens " + intent.getData(), e);
                return false;
            }
        }
    }
}
