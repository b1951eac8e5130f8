// Part of the stand-in server: the update lookup, GET /app/v1/get-uri-by-identifier?identifier=...
// &taptap_version_code=...&update_id=... (its host and method are not in the repo). For a package in
// its table it answers, in the SDK's envelope, where to get the package's update: a link for the
// client app and a web page (both with a {SID} to fill in), the client app's download and its
// publisher's links; an unknown package gets the envelope's error.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateRoutes {
    /** The packages it knows: identifier to app id. */
    private static final Map<String, Integer> APPS = new ConcurrentHashMap<>(Map.of("com.yongzhetianzhansy.exe", 1000001));

    private UpdateRoutes() {
    }

    static void register(StandInServer server) {
        server.route(null, "/app/v1/get-uri-by-identifier", request -> {
            String identifier = request.query.get("identifier");
            String updateId = request.query.get("update_id");
            if (identifier == null || updateId == null || updateId.isEmpty()) {
                return StandInServer.Response.error(400, "invalid_request", "identifier and update_id are required");
            }
            Integer appId = APPS.get(identifier);
            if (appId == null) {
                return StandInServer.Response.error(404, "not_found", "no app with identifier " + identifier);
            }
            String uri = "standin-client://app/" + appId;
            String url = "https://www.stand-in.example/app/" + appId;
            return StandInServer.Response.envelope(new JSONObject()
                    .put("app_id", appId)
                    .put("update_uri", uri)
                    .put("update_uri_tpl", uri + "?sid={SID}")
                    .put("update_url", url)
                    .put("update_url_tpl", url + "?sid={SID}")
                    .put("developer_name", "客户端开发者")
                    .put("links", new JSONArray()
                            .put(new JSONObject().put("text", "隐私政策").put("url", "https://www.stand-in.example/privacy"))
                            .put(new JSONObject().put("text", "应用权限").put("url", "https://www.stand-in.example/permissions")))
                    .put("download", new JSONObject().put("version_name", "2.0.0")
                            .put("url_tpl", "https://download.stand-in.example/client.apk?sid={SID}"))
                    .put("notify", true));
        });
    }

    /** The table of known packages, live (tests take one out to see the error). */
    public static Map<String, Integer> apps() {
        return APPS;
    }
}
