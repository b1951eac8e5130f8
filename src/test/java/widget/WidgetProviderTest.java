/*
 * Asks the app to pin its widget through the bridge and checks the "pinAppWidget: true" line under
 * the Tools log tag. It then has the shadow widget manager create a widget of WidgetProvider with
 * R.layout.widget. The widget's text is checked, and clicking it must start MainActivity.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.TextView;

import com.bririlor.MainActivity;
import com.yongzhetianzhansy.exe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import host.AppHost;
import host.AppTestRunner;

/** Tools.pinAppWidget's widget: pinned by the launcher, it shows the app's name and opens the app. */
@RunWith(AppTestRunner.class)
public class WidgetProviderTest {
    @Test
    public void pinnedWidgetOpensTheApp() {
        AppHost host = AppHost.boot();
        Application app = host.app();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // The bridge call is waited on for up to 1000 ms, so its log line is written before the
        // check.
        host.callAndWait("Tools.pinAppWidget", 1000);
        assertTrue(ShadowLog.getLogsForTag("Tools").stream().anyMatch(l -> l.msg.equals("pinAppWidget: true")));

        // createWidget plays the launcher: it gives a widget id, and getViewFor returns the views
        // that WidgetProvider filled for it.
        int id = launcher.createWidget(WidgetProvider.class, R.layout.widget);
        TextView view = (TextView) launcher.getViewFor(id);
        assertEquals("勇者挑战", view.getText().toString());
        view.performClick();
        // The click's intent is taken from the application's started activities, and its component
        // must be MainActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
