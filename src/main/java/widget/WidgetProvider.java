/*
 * Handles the system's widget updates. Each update builds a single RemoteViews from the widget
 * layout, points a tap on the view with id widget at the app's launch intent, and pushes that same
 * view to every widget id passed in.
 */
package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.yongzhetianzhansy.exe.R;

/** The app's home-screen widget, pinned by Tools.pinAppWidget: it shows the app's name and opens the app when tapped. */
public class WidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The fixed request
        // code 0 means every update gets the same PendingIntent for this launch intent.
        views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
