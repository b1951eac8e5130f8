// Part of the stand-in server: the SDK's gatekeeper config, GET /gatekeeper/v1/config?client_id=...
// (a path chosen here; the SDK's own is not in the repo). It answers the switches for the app's
// client in the SDK's envelope: auto events and the account heartbeat on.
package server;

import org.json.JSONObject;

final class GatekeeperRoutes {
    private GatekeeperRoutes() {
    }

    static void register(StandInServer server) {
        server.route("GET", "/gatekeeper/v1/config", request -> {
            String clientId = request.query.get("client_id");
            if (clientId == null || clientId.isEmpty()) {
                return StandInServer.Response.error(400, "invalid_request", "client_id is required");
            }
            return StandInServer.Response.envelope(new JSONObject()
                    .put("switch", new JSONObject().put("auto_event", true).put("heartbeat", true)));
        });
    }
}
