/*
 * Shrinks the first child of a FrameLayout to the window's visible height when more than a quarter
 * of the root view is hidden, as when a soft keyboard covers it, and restores the full root height
 * otherwise. install creates an instance that hooks a global layout listener, and each layout pass
 * runs adjustHeight, which resizes only when the visible height has changed.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayoutFixer {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private KeyboardLayoutFixer(FrameLayout content) {
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustHeight();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void install(FrameLayout content) {
        // No reference is kept here; the instance stays reachable through the listener registered
        // with the view tree observer.
        new KeyboardLayoutFixer(content);
    }
    private int visibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
    private void adjustHeight() {
        int visibleHeight = visibleFrameHeight();
        // Only a change of the visible height relayouts, or each layout would ask for the next.
        if (visibleHeight == lastVisibleHeight) return;
        int rootHeight = contentView.getRootView().getHeight();
        int hiddenHeight = rootHeight - visibleHeight;
        // Example: root 2000 and visible 1200 give hidden 800, above 2000 / 4 = 500, so the height
        // becomes 1200, the visible height; hidden 300 would restore 2000.
        if (hiddenHeight > rootHeight / 4) {
            // 键盘可见
            contentLayoutParams.height = rootHeight - hiddenHeight;
        } else {
            // 键盘不可见
            contentLayoutParams.height = rootHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
