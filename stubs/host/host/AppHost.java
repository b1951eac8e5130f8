// Stand-in for the phone and React Native's JavaScript side, under Robolectric: boots the app as the
// launcher does, plays the activity manager for the app's own activities, calls native modules as
// JavaScript does, and shows and drives the top screen as a user would. Used by the start console
// and by the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlor.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.koin.core.context.GlobalContext;

import app.login2.AccountManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class AppHost {
    /** One bridge call: its outcome once the promise settles or the method returns. */
    public static class Call {
        public final String name;
        public boolean settled;
        public Object value;
        public String rejectCode;
        public String rejectMessage;
        public Throwable error;

        Call(String name) {
            this.name = name;
        }

        public boolean rejected() {
            return rejectCode != null || error != null;
        }

        public String describe() {
            if (error != null) return name + " threw " + error;
            if (rejectCode != null) return name + " rejected " + rejectCode + ": " + rejectMessage;
            return name + " -> " + json(value);
        }
    }

    /** The outcome of a method that neither returns a value nor takes a promise. */
    public static final Object DONE = new Object() {
        @Override
        public String toString() {
            return "(done)";
        }
    };

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Application app;
    private Consumer<String> out = s -> { };
    private long lastTick = System.currentTimeMillis();
    private int toastsSeen;
    private String lastTop = "";
    private final Set<String> pinnedShortcuts = new HashSet<>();
    /** The widgets the launcher placed on the home screen, by widget id. */
    private final Map<Integer, View> homeScreen = new LinkedHashMap<>();
    /** The app's widget providers, as its manifest declares them. */
    private final List<ComponentName> widgetProviders = new ArrayList<>();
    private boolean processEnded;

    private AppHost() {
        app = RuntimeEnvironment.getApplication();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
        for (ResolveInfo provider : app.getPackageManager().queryBroadcastReceivers(update, 0)) {
            widgetProviders.add(new ComponentName(provider.activityInfo.packageName, provider.activityInfo.name));
        }
    }

    /** Starts the app as the launcher does: MainActivity created, started and resumed. */
    public static AppHost boot() {
        AppHost host = new AppHost();
        // The phone's id, and its storage, of which the app is not the manager.
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a1b9d8e7f60");
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(host.app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The phone's launcher takes pinned widgets.
        shadowOf(AppWidgetManager.getInstance(host.app)).setRequestPinAppWidgetSupported(true);
        // The phone has no cloud-gaming daemon: binding to it fails.
        shadowOf(host.app).declareActionUnbindable("com.cloud.taptap.gaming.daemon");
        // The phone's battery state, which a phone always has as a sticky broadcast.
        host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        host.launchFromLauncher();
        return host;
    }

    private void launchFromLauncher() {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class), null);
        idle();
    }

    /**
     * The player starts the app again in a new process: the old one's screens and windows go, the
     * SDK stops (its Koin container and the user in memory) and what the app stored stays; the app
     * is created again (MainApplication.onCreate, a new React instance) and the launcher starts
     * MainActivity.
     */
    public void restart() {
        // Each activity is paused, stopped and destroyed here, top first. When Android kills a
        // process, no lifecycle callbacks run at all, so code in onPause, onStop or onDestroy runs
        // in this restart where it would not on a phone.
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).controller.pause().stop().destroy();
        stack.clear();
        ShadowDialog.reset();
        pageBridge = null;
        AccountManager.INSTANCE.setUserInfo(null);
        GlobalContext.INSTANCE.stopKoin();
        ((List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")).clear();
        ((ReactApplication) app).getReactNativeHost().clear();
        app.onCreate();
        launchFromLauncher();
    }

    /** The app's process was killed (by the app itself): it is gone. */
    public boolean processEnded() {
        return processEnded;
    }

    /** The phone gets another app of that package, with a launcher activity; nothing of it runs here. */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    public AppHost printTo(Consumer<String> out) {
        this.out = out;
        return this;
    }

    public Application app() {
        return app;
    }

    public CatalystInstance bridge() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
    }

    public Activity topActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    // ---- JavaScript's side ----

    /** Calls "Module.method arg1 arg2 ..." (arguments as JSON) as JavaScript does. */
    public Call call(String line) {
        line = line.trim();
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1);
        int dot = target.indexOf('.');
        Call call = new Call(target);
        try {
            JSONArray args = new JSONArray();
            JSONTokener tokens = new JSONTokener(rest);
            while (tokens.more()) args.put(tokens.nextValue());
            PromiseImpl promise = new PromiseImpl(new PromiseImpl.Listener() {
                @Override
                public void onResolve(Object value) {
                    call.value = value;
                    call.settled = true;
                }

                @Override
                public void onReject(String code, String message, Throwable throwable) {
                    call.rejectCode = code;
                    call.rejectMessage = message;
                    call.settled = true;
                }
            });
            Object returned = bridge().invoke(target.substring(0, dot), target.substring(dot + 1), args, promise);
            var method = CatalystInstance.findMethod(
                    bridge().getNativeModule(target.substring(0, dot)), target.substring(dot + 1));
            boolean takesPromise = method.getParameterCount() > 0
                    && method.getParameterTypes()[method.getParameterCount() - 1] == com.facebook.react.bridge.Promise.class;
            if (method.getAnnotation(com.facebook.react.bridge.ReactMethod.class).isBlockingSynchronousMethod()) {
                call.value = returned;
                call.settled = true;
            } else if (!takesPromise) {
                call.value = DONE;
                call.settled = true;
            }
        } catch (Throwable e) {
            call.error = e;
            call.settled = true;
        }
        return call;
    }

    /** Calls as {@link #call} and waits, idling the app, until the call settles or the time is up. */
    public Call callAndWait(String line, long timeoutMs) {
        Call call = call(line);
        waitFor(() -> call.settled, timeoutMs);
        return call;
    }

    public boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
            idle();
        }
        return condition.getAsBoolean();
    }

    // ---- the phone's side ----

    /** Runs what is due on the main thread, with the clock following real time, and plays the activity manager. */
    public void idle() {
        for (int round = 0; round < 20; round++) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Math.max(0, now - lastTick), TimeUnit.MILLISECONDS);
            lastTick = now;
            if (!launchStarted() && !finishFinished()) break;
        }
        reportToasts();
        receivePage();
        playLauncher();
        if (!processEnded && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            processEnded = true;
            out.accept("the app killed its own process: the app is gone");
        }
        String top = describeTop();
        if (!top.equals(lastTop)) {
            lastTop = top;
            out.accept("top: " + top);
        }
    }

    private boolean launchStarted() {
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            Activity caller = null;
            for (Entry e : stack) {
                ShadowActivity.IntentForResult r = shadowOf(e.controller.get()).peekNextStartedActivityForResult();
                if (r != null && r.intent == intent) {
                    shadowOf(e.controller.get()).getNextStartedActivityForResult();
                    caller = e.controller.get();
                }
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            boolean ours = info != null && app.getPackageName().equals(info.activityInfo.packageName);
            if (ours && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !stack.isEmpty()) {
                out.accept("the app's task comes to the front; top: " + describeTop());
            } else if (ours) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                launch(intent, caller);
            } else {
                // An intent that resolves to another package, or to nothing, is only logged.
                // Nothing of the other app starts, whereas a phone would start the resolved
                // activity.
                out.accept("intent: " + intent.toUri(0));
            }
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity caller) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The current top is paused and stopped before the new activity is built. On Android
            // the old activity is paused first but stopped only after the new one has resumed, so
            // any code that depends on that order sees a different one here.
            if (!stack.isEmpty()) topEntry().controller.pause().stop();
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), intent, caller));
        } catch (ClassNotFoundException e) {
            out.accept("no activity class " + intent.getComponent().getClassName());
        }
    }

    private Entry topEntry() {
        return stack.get(stack.size() - 1);
    }

    private boolean finishFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity activity = e.controller.get();
            if (!activity.isFinishing()) continue;
            any = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            e.controller.pause().stop().destroy();
            if (e.caller != null && stack.stream().anyMatch(s -> s.controller.get() == e.caller)) {
                ShadowActivity result = shadowOf(activity);
                shadowOf(e.caller).receiveResult(e.intent, result.getResultCode(), result.getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) topEntry().controller.restart().resume();
        }
        return any;
    }

    /** Starts one of the app's activities by class name with string extras, as the activity manager would. */
    public void start(String className, String... extras) {
        Intent intent = new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        app.startActivity(intent);
        idle();
    }

    /** The phone's launcher: shows the shortcuts the app pinned and places the widgets it asked to pin. */
    private void playLauncher() {
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (pinnedShortcuts.add(shortcut.getId())) {
                out.accept("launcher: pinned shortcut " + shortcut.getId() + " \"" + shortcut.getShortLabel()
                        + "\" opens " + shortcut.getIntent().toUri(0));
            }
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        for (ComponentName name : widgetProviders) {
            for (int id : widgets.getAppWidgetIds(name)) {
                if (homeScreen.containsKey(id)) continue;
                app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(name).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
                shadowOf(Looper.getMainLooper()).idle();
                View view = shadowOf(widgets).getViewFor(id);
                homeScreen.put(id, view);
                out.accept("launcher: placed widget " + id + " of " + name.getClassName() + ": \"" + (view == null ? "" : texts(view)) + "\"");
            }
        }
    }

    private void reportToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            String text = shadowOf(toast).getTextOfLatestToast();
            if (toast.getView() != null) text = texts(toast.getView());
            out.accept("toast: " + text);
        }
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        walk(view, 0, (v, depth) -> {
            if (v instanceof TextView) sb.append(sb.length() == 0 ? "" : " ").append(((TextView) v).getText());
        });
        return sb.toString();
    }

    /** The showing dialog of the top activity, if any. */
    public Dialog topDialog() {
        Activity top = topActivity();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (top == null || d.getOwnerActivity() == null || d.getOwnerActivity() == top)) return d;
        }
        return null;
    }

    public String describeTop() {
        Activity top = topActivity();
        if (top == null) return "(no activity)";
        Dialog dialog = topDialog();
        if (dialog == null) return top.getClass().getName();
        String name = dialog.getClass().getName();
        for (Fragment f : top.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) name = f.getClass().getName();
        }
        return name + " over " + top.getClass().getName();
    }

    public View topView() {
        Dialog dialog = topDialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        Activity top = topActivity();
        return top == null ? null : top.getWindow().getDecorView();
    }

    private interface Visitor {
        void visit(View v, int depth);
    }

    private static void walk(View v, int depth, Visitor visitor) {
        visitor.visit(v, depth);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1, visitor);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The top screen's views that have an id or a text: id name, class, text, and whether hidden. */
    public List<String> views() {
        List<String> lines = new ArrayList<>();
        View root = topView();
        if (root == null) return lines;
        walk(root, 0, (v, depth) -> {
            String id = idName(v);
            String text = v instanceof TextView ? ((TextView) v).getText().toString()
                    : v instanceof WebView ? webText((WebView) v) : null;
            if (id == null && (text == null || text.isEmpty())) return;
            lines.add("  ".repeat(Math.min(depth, 8)) + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text == null ? "" : " \"" + text + "\"") + (v.isShown() ? "" : " (hidden)"));
        });
        return lines;
    }

    /** What a WebView shows: the page it loads, or the text of the HTML it was given. */
    private static String webText(WebView view) {
        if (shadowOf(view).getLastLoadedUrl() != null) return "url " + shadowOf(view).getLastLoadedUrl();
        var html = shadowOf(view).getLastLoadDataWithBaseURL();
        return html == null ? "" : html.data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** The first shown view on the top screen with that id name. */
    public View find(String idName) {
        return find(topView(), idName, true);
    }

    private static View find(View root, String idName, boolean shown) {
        View[] found = new View[1];
        if (root != null) {
            walk(root, 0, (v, depth) -> {
                if (found[0] == null && idName.equals(idName(v)) && (v.isShown() || !shown)) found[0] = v;
            });
        }
        return found[0];
    }

    /** Clicks a view by id name on the top screen, else on a widget on the home screen. */
    public boolean click(String idName) {
        View v = find(idName);
        for (View widget : homeScreen.values()) {
            if (v == null && widget != null) v = find(widget, idName, false);
        }
        if (v == null) return false;
        v.performClick();
        idle();
        return true;
    }

    public boolean type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) return false;
        ((EditText) v).setText(text);
        idle();
        return true;
    }

    /** Presses the back key on the top window. */
    public void back() {
        Dialog dialog = topDialog();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else if (topActivity() != null) {
            topActivity().dispatchKeyEvent(down);
            topActivity().dispatchKeyEvent(up);
        }
        idle();
    }

    // ---- the WebView engine's part (Robolectric's WebView loads nothing) ----

    /** The first WebView on the top screen, if any. */
    public WebView topWebView() {
        WebView[] found = new WebView[1];
        View root = topView();
        if (root != null) {
            walk(root, 0, (v, depth) -> {
                if (found[0] == null && v instanceof WebView) found[0] = (WebView) v;
            });
        }
        return found[0];
    }

    /**
     * Loads the page the top WebView was asked to load over HTTP and follows its redirects as a
     * browser engine would: each redirect goes first to the WebView's client
     * (shouldOverrideUrlLoading); an http(s) one it leaves is loaded in turn. One line a step.
     */
    public List<String> web() {
        List<String> steps = new ArrayList<>();
        WebView view = topWebView();
        String url = view == null ? null : shadowOf(view).getLastLoadedUrl();
        if (url == null) steps.add("web: no WebView with a page on the top screen");
        // At most ten requests are made. A redirect to a scheme other than http(s) that the client
        // leaves is dropped without any callback, whereas a real WebView reports such a load
        // failure to its client.
        for (int hops = 0; url != null && hops < 10; hops++) {
            String location;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                steps.add("web: GET " + url + " -> " + connection.getResponseCode());
                location = connection.getHeaderField("Location");
                connection.disconnect();
            } catch (IOException e) {
                steps.add("web: GET " + url + " failed: " + e);
                break;
            }
            if (location == null) break;
            String next = URI.create(url).resolve(location).toString();
            boolean taken = handToWebView(view, next);
            steps.add("web: redirect to " + next + (taken ? " (taken by the page)" : ""));
            url = taken || !next.startsWith("http") ? null : next;
        }
        return steps;
    }

    /** Hands a URL the WebView is about to load to its client, as the engine does; true if the client took it. */
    public boolean handToWebView(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        Uri uri = Uri.parse(url);
        // The request is the same for every URL handed over: main frame, redirect, no gesture, GET
        // and no headers. A real WebView reports each navigation's own values, so a client that
        // branches on isRedirect or hasGesture always takes the redirect, no-gesture path here.
        boolean taken = client != null && client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        idle();
        return taken;
    }

    // ---- the moment page's script (Robolectric's WebView runs none) ----

    private static final String PAGE_BRIDGE = "NativeBridge";
    private Object pageBridge;
    private int pageCalls;
    /** Each message the page has received (responses, events), as JSON text. */
    public final List<String> pageReceived = new ArrayList<>();

    /**
     * Calls a bridge handler of the topmost page (a WebView with the bridge's JavaScript interface)
     * by name with JSON data, as the page's script does; false without such a page.
     */
    public boolean page(String handler, String json) {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) roots.add(shown.get(i).getWindow().getDecorView());
        }
        if (topActivity() != null) roots.add(topActivity().getWindow().getDecorView());
        Object[] found = new Object[1];
        for (View root : roots) {
            walk(root, 0, (v, depth) -> {
                if (found[0] == null && v instanceof WebView) found[0] = shadowOf((WebView) v).getJavascriptInterface(PAGE_BRIDGE);
            });
        }
        if (found[0] == null) return false;
        pageBridge = found[0];
        pageInvoke("call", handler, json, "page-" + (++pageCalls));
        idle();
        return true;
    }

    private Object pageInvoke(String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return pageBridge.getClass().getMethod(method, types).invoke(pageBridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receivePage() {
        if (pageBridge == null) return;
        try {
            JSONArray messages = new JSONArray((String) pageInvoke("fetchMessages"));
            for (int i = 0; i < messages.length(); i++) {
                pageReceived.add(messages.get(i).toString());
                out.accept("page receives: " + messages.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value as JSON text, as JavaScript would receive it. */
    public static String json(Object value) {
        try {
            if (value instanceof JavaOnlyMap) return ((JavaOnlyMap) value).toJson().toString();
            if (value == null) return "null";
            if (value instanceof String) return JSONObject.quote((String) value);
            return String.valueOf(value);
        } catch (JSONException e) {
            return String.valueOf(value);
        }
    }
}
