// Part of the stand-in server: the SDK's event collector. POST /v2/batch with {"data":[event, ...]}
// keeps each event (in memory, for tests, and printed) and answers 200; any other body gets 400.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CollectorRoutes {
    private static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();

    private CollectorRoutes() {
    }

    static void register(StandInServer server) {
        server.route("POST", "/v2/batch", request -> {
            List<JSONObject> batch = new ArrayList<>();
            try {
                JSONArray data = request.json().getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    batch.add(data.getJSONObject(i));
                }
            } catch (JSONException e) {
                return StandInServer.Response.text(400, "text/plain", "expected {\"data\":[event, ...]}");
            }
            for (JSONObject event : batch) {
                System.out.println("collector: " + event);
            }
            EVENTS.addAll(batch);
            return StandInServer.Response.json(200, new JSONObject().put("success", true));
        });
    }

    /** The events received so far, oldest first. */
    public static List<JSONObject> events() {
        return new ArrayList<>(EVENTS);
    }
}
