package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bririlor.MainActivity;
import com.yongzhetianzhansy.exe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import host.AppTestRunner;

/** Tools.pinAppWidget's widget: pinned by the launcher, it shows the app's name and opens the app. */
@RunWith(AppTestRunner.class)
public class WidgetProviderTest {
    @Test
    public void pinnedWidgetOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager launcher = shadowOf(manager);
        launcher.setRequestPinAppWidgetSupported(true);
        // As Tools.pinAppWidget asks.
        assertTrue(manager.requestPinAppWidget(new ComponentName(app, WidgetProvider.class), new Bundle(), null));

        int id = launcher.createWidget(WidgetProvider.class, R.layout.widget);
        TextView view = (TextView) launcher.getViewFor(id);
        assertEquals("勇者挑战", view.getText().toString());
        view.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
