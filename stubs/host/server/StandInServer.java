// The stand-in server: a small HTTP server on a free loopback port that plays every outside service
// the app and its SDK call, one route group each (RouteGroups lists them). It is started by the start
// console and by tests, which point the app's server setting (app.server) at it, and it prints each
// request it answers.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String path;
        /** The path and query as sent, undecoded. */
        public final String target;
        public final String host;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            target = exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) in = new GZIPInputStream(in);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toByteArray();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; throws if it is not one. */
        public JSONObject json() throws JSONException {
            return new JSONObject(text());
        }

        /** The body as form fields. */
        public Map<String, String> form() {
            return parseForm(text());
        }
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(int status, Object json) {
            return text(status, "application/json; charset=utf-8", json.toString());
        }

        /** The SDK's envelope for a success: {success, data, now}. */
        public static Response envelope(Object data) throws JSONException {
            return json(200, new JSONObject().put("success", true).put("data", data == null ? JSONObject.NULL : data)
                    .put("now", System.currentTimeMillis() / 1000));
        }

        /** The SDK's envelope for an error: {success:false, data:{error, message}, now}. */
        public static Response error(int status, String error, String message) throws JSONException {
            return json(status, new JSONObject().put("success", false)
                    .put("data", new JSONObject().put("error", error).put("message", message))
                    .put("now", System.currentTimeMillis() / 1000));
        }
    }

    private static class Route {
        final String method;
        final String path;
        final boolean prefix;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.prefix = path.endsWith("*");
            this.path = prefix ? path.substring(0, path.length() - 1) : path;
            this.handler = handler;
        }

        boolean matches(Request r) {
            return (method == null || method.equals(r.method)) && (prefix ? r.path.startsWith(path) : r.path.equals(path));
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private String previousSetting;
    private boolean isSetting;
    private Consumer<String> log = s -> { };

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /** Starts the server with every route group registered. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        RouteGroups.registerAll(server);
        server.http.start();
        return server;
    }

    /**
     * Starts the server and points the app's server setting at it; stop() puts the setting back.
     * Tests call it before the app is created (@BeforeClass), since the app's start already sends
     * requests.
     */
    public static StandInServer startAsSetting() throws IOException {
        StandInServer server = start();
        server.previousSetting = System.getProperty("app.server");
        server.isSetting = true;
        System.setProperty("app.server", server.baseUrl());
        return server;
    }

    public StandInServer logTo(Consumer<String> log) {
        this.log = log;
        return this;
    }

    /**
     * Adds a route: method (null for any) and path, where a trailing * matches any rest. A route
     * for a method and path already routed takes that one's place.
     */
    public StandInServer route(String method, String path, Handler handler) {
        Route route = new Route(method, path, handler);
        routes.removeIf(r -> Objects.equals(r.method, method) && r.path.equals(route.path) && r.prefix == route.prefix);
        routes.add(route);
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (isSetting) {
            if (previousSetting == null) System.clearProperty("app.server");
            else System.setProperty("app.server", previousSetting);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = new Request(exchange);
            response = null;
            for (Route route : routes) {
                if (route.matches(request)) {
                    response = route.handler.handle(request);
                    break;
                }
            }
            if (response == null) response = Response.text(404, "text/plain", "no such route");
        } catch (Exception e) {
            response = Response.text(500, "text/plain", String.valueOf(e));
        }
        log.accept("server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + (request != null && !request.host.isEmpty() ? " (" + request.host + ")" : "") + " -> " + response.status);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().add("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
