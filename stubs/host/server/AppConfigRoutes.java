// Part of the stand-in server: the app's own config server. It serves this app's reward-ad config
// file, at the path RequestSpec names, from its settings: the media and reward-ad space this app has
// with the ad service (local values; the ad SDK's stand-in takes any media id and key).
package server;

import com.bririlor.libs.api.RequestSpec;

import org.json.JSONObject;

import retrofit2.http.GET;

final class AppConfigRoutes {
    private AppConfigRoutes() {
    }

    static void register(StandInServer server) {
        String path;
        try {
            path = RequestSpec.class.getMethod("getRewardAdInfo").getAnnotation(GET.class).value();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", path, request -> StandInServer.Response.json(200, new JSONObject()
                .put("appChanel", "default")
                .put("mediaId", 1000001L)
                .put("mediaKey", "stand-in-media-key-0123456789abcdef0123")
                .put("mediaName", "勇者挑战")
                .put("mediaVersion", "1")
                .put("spaceId", 1000101)));
    }
}
