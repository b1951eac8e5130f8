/*
 * Shows a bottom sheet that lists string items, each with an icon, above a cancel row, and reports
 * which item was tapped. newInstance stores the items under the "value" argument and attaches the
 * listener. onViewCreated builds one row per item, wires the cancel row and root taps to dismiss,
 * and prepares the window. In landscape the item list and the cancel row are both narrowed to
 * 355dp and centred, when the views are first built and again on later orientation changes.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.moment.util.FullScreenUtils;
import app.moment.util.ResourceUtils;
import localize.StringResolver;
import moment.StringIds;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BottomSheetDialog extends DialogFragment {
    public static final String TAG = BottomSheetDialog.class.getSimpleName();
    private OnItemClickListener listener;
    /**
     * Weak reference to the instance most recently made by newInstance, so it does not keep that
     * dialog alive.
     */
    private static WeakReference<BottomSheetDialog> instanceRef;
    /**
     * Set in initViews. updateLayout expects this and cancelView to be bound already.
     */
    private LinearLayout container;
    private TextView cancelView;

    private void updateLayout(int orientation) {
        // Only landscape changes anything; in other orientations the params stay as they are. Both
        // widths use the same 355dp, so the list and the cancel row line up.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();

            layoutParams.width = ResourceUtils.dpToPx(getActivity(), 355f);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            container.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
            cancelParams.width = ResourceUtils.dpToPx(getActivity(), 355f);
            cancelView.setLayoutParams(cancelParams);
            cancelParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //转屏时回调
        //检测屏幕的方向：纵向或横向
        updateLayout(newConfig.orientation);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, ResourceUtils.getStyleId(getActivity(), "BottomSheetStyle"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws NullPointerException when the fragment has no activity, instead of
        // passing null to the resource lookup.
        return inflater.inflate(ResourceUtils.getLayoutId(Objects.requireNonNull(getActivity()), "ttos_moment_dialog_bottom_sheet"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments there is no item list, so the sheet closes instead of showing
            // empty.
            dismiss();
            return;
        }

        if (getActivity() == null) {
            return;
        }

        initViews(view, bundle);
        setupWindow();
    }

    private TextView createItemView(String value, LinearLayout.LayoutParams layoutParams) {

        TextView item = new TextView(getActivity());
        item.setTextColor(Color.parseColor("#333333"));
        // The 15dp size is already converted to pixels, so the unit passed must be pixels.
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.dpToPx(getActivity(), 15f));
        item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        Drawable drawable = getResources()
            .getDrawable(
                ResourceUtils.getDrawableId(
                    getActivity(),
                    "ttos_moment_download"));
        // setCompoundDrawables draws the icon only once bounds are set, here 20 by 20dp.
        drawable.setBounds(0, 0, ResourceUtils.dpToPx(getActivity(), 20f), ResourceUtils.dpToPx(getActivity(), 20f));
        item.setCompoundDrawablePadding(ResourceUtils.dpToPx(getActivity(), 15f));
        item.setCompoundDrawables(drawable, null, null, null);
        item.setPadding(ResourceUtils.dpToPx(getActivity(), 20f), 0, 0, 0);
        // Each row gets a fixed 44dp height, which overrides the WRAP_CONTENT the caller passed
        // in.
        layoutParams.height = ResourceUtils.dpToPx(getActivity(), 44f);
        item.setLayoutParams(layoutParams);
        item.setText(value);
        return item;
    }


    private void initViews(View view, Bundle bundle) {
        container = view.findViewById(ResourceUtils.getId(getActivity(), "ll_container"));
        // The bundle must hold a "value" array; Arrays.asList throws NullPointerException if it is
        // missing.
        final List<String> items = Arrays.asList(bundle.getStringArray("value"));
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied to a final local so each row's listener keeps its own
            // position. With items {"Save", "Share"}, tapping the second row calls onItemClick(1,
            // "Share").
            final int index = i;
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView itemView = createItemView(items.get(i), itemParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is dismissed before the listener runs, and a tap still closes it
                    // when no listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(index, items.get(index));
                    }
                }
            });
            container.addView(itemView);

        }
        //设置取消按钮
        cancelView = view.findViewById(ResourceUtils.getId(getActivity(), "tv_bottom_cancel"));
        cancelView.setText(StringResolver.resolve(StringIds.cancelText));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A tap on the root view also dismisses, in addition to the cancel row.
        view.findViewById(ResourceUtils.getId(getActivity(), "ll_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Applies the same landscape sizing as updateLayout to the orientation at creation time.
        // onConfigurationChanged only fires on later changes. This runs after cancelView is bound
        // because its params are changed too.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
//横屏
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            layoutParams.width = ResourceUtils.dpToPx(getActivity(), 355f);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            container.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
            cancelParams.width = ResourceUtils.dpToPx(getActivity(), 355f);
            cancelView.setLayoutParams(cancelParams);
            cancelParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String value);
    }

    /**
     * The varargs become the stored array. With no items, the sheet shows only the cancel row.
     */
    public static BottomSheetDialog newInstance(BottomSheetDialog.OnItemClickListener listener, String... items) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("value", items);
        BottomSheetDialog dialog = new BottomSheetDialog();
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        instanceRef = new WeakReference<>(dialog);
        return dialog;
    }

    public void setListener(BottomSheetDialog.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        //进入Activity全屏。
        final Window window = getDialog().getWindow();
        if (window != null) {
            // Focus is blocked while the full-screen setting is applied, and onShow makes the
            // window focusable again once it is displayed.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
            FullScreenUtils.setFullScreen(window);
            // Unlike AlertDialog, this sheet can always be cancelled by the back key and by
            // touching outside.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
