// Part of the stand-in server: the sign-in service (a plain stand-in), for one stand-in player. Its
// authorize page approves at once, redirecting to the request's redirect_uri (tapoauth://authorize)
// with a fresh code and the request's state; POST /oauth2/v1/token checks the code and its PKCE
// verifier and issues a MAC token; /account/profile/v1 and /account/basic-info/v1 answer the token
// holder's profile, checking the MAC header by compliance.MacAuth's rule (as the compliance group
// does for its OAuth token route, through verified).
package server;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.StandInServer.Request;
import server.StandInServer.Response;

final class SignInRoutes {
    static final String UNION_ID = "standin-player";
    static final String NAME = "玩家一号";

    static final class Grant {
        final String clientId;
        final String challenge;
        final List<String> scopes;

        Grant(String clientId, String challenge, List<String> scopes) {
            this.clientId = clientId;
            this.challenge = challenge;
            this.scopes = scopes;
        }

        String openId() {
            return "o-" + clientId;
        }
    }

    /** Codes not yet exchanged, and tokens issued by kid (both held as their grant). */
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> macKeys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private SignInRoutes() {
    }

    static SignInRoutes register(StandInServer server) {
        SignInRoutes routes = new SignInRoutes();
        server.route("GET", "/oauth2/v1/authorize", routes::authorize)
                .route("POST", "/oauth2/v1/token", routes::token)
                .route("GET", "/account/profile/v1", r -> routes.profile(r, true))
                .route("GET", "/account/basic-info/v1", r -> routes.profile(r, false));
        return routes;
    }

    private Response authorize(Request r) {
        String clientId = r.query.get("client_id");
        String challenge = r.query.get("code_challenge");
        // Here a missing or non-S256 code_challenge gets the same plain 400 page as a missing
        // client_id. RFC 7636 has a server that requires PKCE send that case back to the
        // redirect_uri as an invalid_request error instead.
        if (clientId == null || challenge == null || !"S256".equals(r.query.get("code_challenge_method"))) {
            return Response.text(400, "text/plain", "client_id and an S256 code_challenge are required");
        }
        String code = fresh();
        codes.put(code, new Grant(clientId, challenge, Arrays.asList(r.query.getOrDefault("scope", "").split("[ ,]+"))));
        Response response = Response.text(302, "text/html", "");
        // The state field is always appended here, empty when the request had none. RFC 6749
        // returns state only when the request carried one.
        response.headers.put("Location", r.query.getOrDefault("redirect_uri", "tapoauth://authorize")
                + "?code=" + encode(code) + "&state=" + encode(r.query.getOrDefault("state", "")));
        return response;
    }

    private Response token(Request r) throws Exception {
        Map<String, String> form = r.form();
        if (!"authorization_code".equals(form.get("grant_type"))) {
            return Response.error(400, "unsupported_grant_type", "only authorization_code is served");
        }
        // RFC 6749 requires codes to expire and the token request's redirect_uri to match the
        // authorize request's. Here a code never expires and no redirect_uri is checked. A reused
        // code just fails, and the token it gave is not revoked.
        Grant grant = codes.remove(form.getOrDefault("code", ""));
        if (grant == null || !grant.clientId.equals(form.get("client_id"))) {
            return Response.error(400, "invalid_grant", "unknown or used code");
        }
        if (!grant.challenge.equals(s256(form.getOrDefault("code_verifier", "")))) {
            return Response.error(400, "invalid_grant", "code_verifier does not match the code_challenge");
        }
        String kid = fresh();
        String macKey = fresh();
        tokens.put(kid, grant);
        macKeys.put(kid, macKey);
        return Response.envelope(new JSONObject().put("kid", kid).put("access_token", kid).put("token_type", "mac")
                .put("mac_key", macKey).put("mac_algorithm", "hmac-sha-1").put("scope", String.join(" ", grant.scopes)));
    }

    private Response profile(Request r, boolean full) throws Exception {
        Grant grant = verified(r);
        if (grant == null) {
            return Response.error(401, "invalid_token", "unknown token or bad signature");
        }
        if (full && !grant.scopes.contains("public_profile")) {
            return Response.error(403, "insufficient_scope", "public_profile not granted");
        }
        JSONObject data = new JSONObject().put("openid", grant.openId()).put("unionid", UNION_ID);
        if (full) data.put("name", NAME).put("avatar", "https://avatar.example/standin-player.png");
        return Response.envelope(data);
    }

    /** The grant of the token that signed the request's MAC header, or null for an unknown token or a bad signature. */
    Grant verified(Request r) throws Exception {
        Map<String, String> mac = parseMac(r.header("Authorization"));
        String kid = mac.get("id");
        Grant grant = kid == null ? null : tokens.get(kid);
        // MacAuth signs "ts\nnonce\nmethod\npath?query\nhost\nport\n\n" with the token's mac key.
        String port = "https".equals(r.header("X-Forwarded-Proto")) ? "443" : "80";
        String text = mac.get("ts") + "\n" + mac.get("nonce") + "\n" + r.method + "\n" + r.target + "\n" + r.host + "\n" + port + "\n\n";
        return grant != null && hmacSha1(macKeys.get(kid), text).equals(mac.get("mac")) ? grant : null;
    }

    private static Map<String, String> parseMac(String header) {
        Map<String, String> fields = new HashMap<>();
        if (header == null || !header.startsWith("MAC ")) return fields;
        for (String part : header.substring(4).split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) fields.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
        }
        return fields;
    }

    private String fresh() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String s256(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private static String hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
