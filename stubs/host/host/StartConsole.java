// The start console: part of the stand-in host (the phone and React Native's JavaScript side).
// It boots the app under Robolectric and reads, one per line from standard input, bridge calls
// ("Module.method arg ...", arguments as JSON) and the user's few commands; "help" lists them.
package host;

import app.net.ServerSetting;
import com.taptap.sdk.kit.internal.TapTapKit;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartConsole {
    private static final String EOF = "\u0000eof";
    private static final String HELP = String.join("\n",
            "Module.method arg ...      call a native module as JavaScript does (arguments as JSON)",
            "views                      show the top screen's views (id name, class, text)",
            "click <id>                 click a view by id name (on the top screen, else on a widget on the home screen)",
            "type <id> <text>           type text into a view by id name",
            "back                       press back",
            "web                        load the top WebView's page from the server and follow it (the WebView engine's part)",
            "start <activity> [k=v ...] start one of the app's activities with string extras",
            "page <handler> [json]      call a handler of the top page's bridge as its script does (data as JSON)",
            "wait <ms>                  let the app run for a while",
            "restart                    start the app again in a new process, as a player relaunching it (what it stored stays)",
            "install <package>          give the phone another app of that package, with a launcher activity",
            "quit                       stop");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stderr");
        Result result = new JUnitCore().run(Request.method(StartConsole.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static StandInServer server;

    /** The server is up and the setting points at it before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
    }

    @Test
    public void run() throws Exception {
        PrintStream out = new PrintStream(new java.io.FileOutputStream(java.io.FileDescriptor.out), true, StandardCharsets.UTF_8);
        server.logTo(out::println);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        }, "console-input");
        reader.setDaemon(true);
        reader.start();

        out.println("stand-in server at " + server.baseUrl() + " (" + ServerSetting.PROPERTY + ")");
        AppHost host = AppHost.boot().printTo(out::println);
        out.println("app started; top: " + host.describeTop());
        out.println("SDK started for client " + TapTapKit.getClientId() + ", region " + TapTapKit.getRegion());
        listModules(host.bridge(), out);
        out.println("type help for the commands");

        List<AppHost.Call> pending = new ArrayList<>();
        long quitAt = Long.MAX_VALUE;
        while (System.currentTimeMillis() < quitAt) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            host.idle();
            if (host.processEnded()) return;
            pending.removeIf(c -> {
                if (c.settled) out.println(c.describe());
                return c.settled;
            });
            if (line == null) {
                if (quitAt != Long.MAX_VALUE && pending.isEmpty()) break;
                continue;
            }
            if (line == EOF) {
                // Piped input: let pending calls settle for a while, then stop.
                quitAt = System.currentTimeMillis() + 15000;
                continue;
            }
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] words = line.split("\\s+", 3);
            switch (words[0]) {
                case "quit":
                case "exit":
                    return;
                case "help":
                    out.println(HELP);
                    break;
                case "views":
                    out.println("top: " + host.describeTop());
                    host.views().forEach(out::println);
                    break;
                case "click":
                    if (!host.click(words[1])) out.println("no view " + words[1]);
                    break;
                case "type":
                    if (!host.type(words[1], words.length > 2 ? words[2] : "")) out.println("no text field " + words[1]);
                    break;
                case "back":
                    host.back();
                    break;
                case "web":
                    host.web().forEach(out::println);
                    break;
                case "start": {
                    String[] parts = line.split("\\s+");
                    host.start(parts[1], java.util.Arrays.copyOfRange(parts, 2, parts.length));
                    break;
                }
                case "page":
                    if (words.length < 2 || !host.page(words[1], words.length > 2 ? words[2] : "null")) out.println("no page");
                    break;
                case "restart":
                    pending.clear();
                    host.restart();
                    out.println("app started again; top: " + host.describeTop());
                    break;
                case "install":
                    host.install(words[1]);
                    out.println("installed " + words[1]);
                    break;
                case "wait":
                    host.waitFor(() -> false, Long.parseLong(words[1]));
                    break;
                default:
                    if (!words[0].contains(".")) {
                        out.println("unknown command; type help");
                        break;
                    }
                    out.println("> " + line);
                    AppHost.Call call = host.call(line);
                    host.idle();
                    if (host.processEnded()) return;
                    if (call.settled) out.println(call.describe());
                    else pending.add(call);
            }
        }
    }

    private static void listModules(CatalystInstance bridge, PrintStream out) {
        for (NativeModule module : bridge.getNativeModules()) {
            TreeSet<String> methods = new TreeSet<>();
            for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(ReactMethod.class)) methods.add(m.getName());
                }
            }
            out.println("module " + module.getName() + ": " + String.join(" ", methods));
        }
    }
}
