/*
 * Stateless helpers the compliance dialogs call to convert dp to pixels and to show, hide or tint
 * views; every view helper ignores a null view.
 */
package app.util;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.taptap.sdk.kit.internal.TapTapKit;

/** Small view helpers of the compliance dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** dp to pixels on this screen, rounded. */
    public static int dpToPx(float dp) {
        // Reads the density from TapTapKit's context, so that context must be set before the first
        // call; for example, 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * TapTapKit.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Delegates to dpToPx, so both names give the same pixel count.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** Makes a view visible; null is ignored. */
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Takes a view out of the layout; null is ignored. */
    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    /** Tints a dialog's close icon grey. */
    public static void styleCloseIcon(ImageView icon) {
        if (icon != null) {
            icon.setColorFilter(Color.parseColor("#888888"));
        }
    }
}
