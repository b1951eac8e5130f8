// Part of the stand-in server: the community site the moment page loads (bridge.EnvironmentUrls), a
// plain page at <base>/<clientId>/. Its script speaks the JavaScriptBridgeWebView wire form: it
// reports the load and fetches what the app sends; under Robolectric no script runs, and the start
// console's page command plays it.
package server;

import bridge.EnvironmentUrls;

import java.net.URI;

final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register(StandInServer server) {
        String base = URI.create(EnvironmentUrls.getBaseUrl()).getPath() + "/";
        server.route("GET", base + "*", request -> {
            String clientId = request.path.substring(base.length()).split("/")[0];
            if (clientId.isEmpty()) return StandInServer.Response.text(404, "text/plain", "no client id");
            return StandInServer.Response.text(200, "text/html; charset=utf-8", "<!DOCTYPE html>\n"
                    + "<html><head><meta charset=\"utf-8\"><title>Moment</title></head><body>\n"
                    + "<h1>Moment</h1><p>client " + clientId.replaceAll("[^A-Za-z0-9_-]", "") + "</p><pre id=\"log\"></pre>\n"
                    + "<script>\n"
                    + "window.NativeBridge_onMessages = function () {\n"
                    + "  document.getElementById('log').textContent += NativeBridge.fetchMessages() + '\\n';\n"
                    + "};\n"
                    + "if (window.NativeBridge) NativeBridge.call('loadComplete', 'null', null);\n"
                    + "</script></body></html>\n");
        });
    }
}
