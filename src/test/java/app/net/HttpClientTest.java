/*
 * Checks HttpClient against a StandInServer registered as the settings base. One client, built
 * with a fixed host and a ResponseParser2 that decodes envelope data into ErrorBody, serves every
 * test; run executes a request and returns either its value or its failure. The tests cover the
 * host each request carries, the errors built from failure envelopes, retries under a backoff, the
 * clock resync on invalid_time, and a MAC Authorization header checked by recomputing its
 * signature on the server.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.json.JsonHolder;
import app.net.api.ServerTimeSync;
import app.net.error.ApiError;
import app.net.error.ErrorBody;
import app.net.response.FixedBackoff;
import app.net.response.ResponseParser2;
import compliance.MacAuth;
import kotlin.Unit;
import server.StandInServer;
import server.StandInServer.Response;
import host.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HttpClientTest {
    private StandInServer server;
    private final HttpClient client = HttpClient.builder("TapSDKCore", "4.4.3").host("open.tapapis.cn")
            .responseParser(new ResponseParser2<>(null, element -> element == null ? null
                    : JsonHolder.json.decodeFromJsonElement(ErrorBody.Companion.serializer(), element))).build();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startAsSetting();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The request's value, or its failure. */
    private static Object run(RequestBuilder builder) {
        Object result = HttpResults.execute(builder);
        // The failure is stored first and onSuccess overwrites it only on a success, so the result
        // is either the value or the Throwable, told apart with instanceof.
        Object[] value = {HttpResults.exceptionOrNull(result)};
        HttpResults.onSuccess(result, v -> {
            value[0] = v;
            return Unit.INSTANCE;
        });
        return value[0];
    }

    @Test
    public void requestsReachTheSettingsBaseWithTheirOwnHost() throws Exception {
        StringBuilder seen = new StringBuilder();
        server.route("GET", "/echo", r -> {
            // Each route logs the host and the value it received, so one string checks both
            // requests in order.
            seen.append(r.host).append(' ').append(r.query.get("q")).append(';');
            return Response.envelope(new JSONObject().put("error", "none").put("message", r.query.get("q")));
        });
        server.route("POST", "/echo", r -> {
            seen.append(r.host).append(' ').append(r.json().getString("k")).append(';');
            return Response.envelope(new JSONObject().put("message", r.json().getString("k")));
        });
        // The space in "a b" checks that the query value is encoded on the way out and decoded on
        // arrival.
        Object get = run(client.get("/echo").param("q", "a b"));
        Object post = run(client.post("/echo").jsonBody(new JSONObject().put("k", "v")));
        assertEquals("open.tapapis.cn a b;open.tapapis.cn v;", seen.toString());
        // The success value is an ErrorBody decoded from the envelope's data, so the echoed text
        // comes back as its message.
        assertEquals("a b", ((ErrorBody) get).getMessage());
        assertEquals("v", ((ErrorBody) post).getMessage());
    }

    @Test
    public void failureEnvelopeGivesApiErrorWithTheServersError() {
        // A failure envelope with status 403 and error access_denied; the ApiError keeps both.
        server.route("GET", "/denied", r -> Response.error(403, "access_denied", "no"));
        Throwable e = (Throwable) run(client.get("/denied"));
        assertTrue(e instanceof ApiError);
        assertEquals("access_denied", ((ApiError) e).getErrorInfo().getError());
        assertEquals(403, ((ApiError) e).getCode());

        // A failure envelope whose data is no object keeps the raw body, on 2xx and error statuses.
        server.route("GET", "/plain", r -> Response.json(200, new JSONObject().put("success", false).put("data", "no")));
        server.route("GET", "/plain-error", r -> Response.json(403, new JSONObject().put("success", false).put("data", "no")));
        assertTrue(run(client.get("/plain")) instanceof app.net.error.UnexpectedResponse);
        assertTrue(run(client.get("/plain-error")) instanceof app.net.error.UnexpectedResponse);
    }

    @Test
    public void serverErrorsAreRetriedByTheBackoffThenFail() {
        AtomicInteger calls = new AtomicInteger();
        // Odd calls get a plain-text 503 and even calls a server_error envelope, so calls 1 and 3
        // are plain text and call 2 is the envelope.
        server.route("GET", "/busy", r -> calls.incrementAndGet() % 2 == 0
                ? Response.error(400, "server_error", "busy") : Response.text(503, "text/plain", "down"));
        // The third and last call is plain text, so the result is an UnexpectedResponse, and the
        // count of three shows that both kinds of failure were retried.
        Object result = run(client.get("/busy").retryBackoff(new FixedBackoff(3)));
        assertTrue(result instanceof app.net.error.UnexpectedResponse);
        assertEquals(3, calls.get());
    }

    @Test
    public void invalidTimeResyncsTheClockAndRetriesOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The server's clock is one hour ahead of the device, in seconds.
        long serverNow = System.currentTimeMillis() / 1000 + 3600;
        server.route("GET", "/time", r -> {
            calls.incrementAndGet();
            // Each answer is a 400 failure envelope carrying invalid_time in its data and the
            // server time in now.
            return Response.json(400, new JSONObject().put("success", false).put("now", serverNow)
                    .put("data", new JSONObject().put("error", "invalid_time").put("message", "clock")));
        });
        assertTrue(run(client.get("/time")) instanceof ApiError);
        // Two calls: the first failure resyncs the clock and retries once, and the second failure
        // is returned as it is.
        assertEquals(2, calls.get());
        // Up to 2 s of slack covers the time the two calls took.
        assertTrue(Math.abs(ServerTimeSync.currentTimeMillis() / 1000 - serverNow) <= 2);
    }

    @Test
    public void macSignedRequestCarriesTheHeaderOfMacAuthsRule() throws Exception {
        String[] check = new String[1];
        server.route("GET", "/signed/v1", r -> {
            Map<String, String> mac = new java.util.HashMap<>();
            // substring(4) skips the scheme word and its space; each part has the form
            // key="value".
            for (String part : r.header("Authorization").substring(4).split(",")) {
                // The value runs from two characters past the equals sign, skipping the opening
                // quote, to just before the closing quote, so id="kid1" gives id and kid1.
                mac.put(part.substring(0, part.indexOf('=')), part.substring(part.indexOf('=') + 2, part.length() - 1));
            }
            // The signed text holds the original URL's port, which the server works out from the
            // forwarded scheme: https gives 443, anything else 80.
            String port = "https".equals(r.header("X-Forwarded-Proto")) ? "443" : "80";
            // The normalized text is the timestamp, nonce, method, path with query, host, port and
            // an empty extra field, each ended by a newline.
            String text = mac.get("ts") + "\n" + mac.get("nonce") + "\nGET\n" + r.path + "?client_id=" + r.query.get("client_id")
                    + "\n" + r.host + "\n" + port + "\n\n";
            Mac hmac = Mac.getInstance("HmacSHA1");
            hmac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // The server signs that text with HMAC-SHA1 under the same key, compares the Base64
            // result with the header's mac, and records the key id and whether they match.
            check[0] = mac.get("id") + " " + mac.get("mac").equals(Base64.encodeToString(hmac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
            return Response.envelope(new JSONObject().put("message", "ok"));
        });
        String url = "https://open.tapapis.cn/signed/v1?client_id=c1";
        // The header is made for the full URL, including its client_id query, with key id kid1.
        String header = MacAuth.createAuthHeader(url, "GET", "kid1", "secret");
        assertNotNull(header);
        run(client.get(url).header("Authorization", header));
        // The server saw id kid1 and a matching signature.
        assertEquals("kid1 true", check[0]);
    }
}
