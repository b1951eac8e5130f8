/*
 * Sends HTTP requests built from a shared base URL and returns text, parsed objects, status codes
 * or decoded ad responses. A Builder supplies the base URL, an app user agent and the client that
 * executes requests. Text requests flow through doRequest, which merges caller headers with a user
 * agent chosen from a global helper and an experiment flag. fetchObject and postObject parse that
 * text, and the async variants wrap these synchronous calls in bf.c_2 sources that report through
 * emitter callbacks. fetchAdResponse posts a protobuf request and turns error fields of the
 * decoded reply into exceptions.
 */
package app.network;

import android.text.TextUtils;

import bf.d_2;
import bf.e_2;

import com.tapsdk.tapad.constants.ErrorCodeEnum;
import com.tapsdk.tapad.model.entities.TrackBackData;
import com.tapsdk.tapad.model.entities.g0_2;
import com.tapsdk.tapad.model.entities.h_2;
import com.tapsdk.tapad.model.entities.m_2;

import ad.experiment.ExperimentManager;

import adfetch.AdFetchException;

import apierror.ApiException;

import app.useragent.UserAgentHelper;

import dh.a0_2;
import dh.c0_2;
import dh.d0_2;
import dh.e0_2;
import dh.y_2;

import httpapi.ResponseParser;
import httpapi.TimingHandler;
import httpapi.UrlBuilder;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiClient {

    /**
     * Prefix joined to every relative url passed to the request methods, before UrlBuilder appends
     * the query parameters.
     */
    private final String baseUrl;

    /**
     * App-side user agent that doRequest appends after the global or caller-supplied value.
     */
    private final String userAgent;

    private final a0_2 httpClient;

    private HttpApiClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.userAgent = builder.userAgent;
        this.httpClient = builder.httpClient;
    }

    /**
     * Returns P() of the first entry when M() is positive and that value is non-negative,
     * otherwise -1; an entry with P() of 7 gives 7, and one with -3 gives -1. The value is
     * attached to every TrackBackData that fetchAdResponse builds.
     */
    private long getFirstEntryValue(h_2 request) {
        if (request.M() <= 0) return -1;
        m_2 entry = request.J(0);
        if (entry.P() >= 0) return entry.P();
        else return -1L;
    }


    private String doRequest(String url, Map<String, String> queryParams,
                             Map<String, String> headers, String method, String body) throws IOException, ApiException {
        url = UrlBuilder.build(baseUrl + url, queryParams);

        c0_2.a_2 requestBuilder = new c0_2.a_2()
                .l(url);

        // 先从headers中解析出来user-agent，防止requestBuilder的构造头部时覆盖
        String preUa = "";
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                // The key match is case-sensitive, so a "user-agent" key is added as an ordinary
                // header instead of being captured.
                if (key.equals("User-Agent")) {
                    preUa = entry.getValue();
                    continue;
                } else {
                    requestBuilder.a(entry.getKey(), entry.getValue());
                }
            }
        }

        String userAgentVal = UserAgentHelper.getInstance().getUserAgent();
        // With browser_ua_enable set to 1 (a missing value reads as -1), the app user agent is
        // appended only for whitelisted urls; otherwise it is always appended. For example, with
        // the flag on, an empty global value and preUa "X", a whitelisted url gets "X " plus
        // userAgent, and any other url gets "X".
        if (ExperimentManager.getInstance().getValue("browser_ua_enable", Integer.class, Integer.valueOf(-1)).intValue() == 1) {
            if (userAgentVal == null || userAgentVal.length() <= 0) {
                if (preUa != null && preUa.length() > 0) {
                    if (UserAgentHelper.getInstance().isWhiteListed(url)) {
                        userAgentVal = preUa + " " + userAgent;
                    } else {
                        userAgentVal = preUa;
                    }
                } else {
                    // With no global or caller value, no User-Agent header is written, even though
                    // userAgent is set.
                    userAgentVal = "";
                }
            } else {
                if (UserAgentHelper.getInstance().isWhiteListed(url)) {
                    userAgentVal += " " + userAgent;
                }
            }
        } else {
            if (userAgentVal == null || userAgentVal.length() <= 0) {
                // 全局默认无，全局的preUa做参数传递，但还需要加上app端存储的接口user-agent
                if (preUa != null && preUa.length() > 0) {
                    userAgentVal = preUa + " " + userAgent;
                } else {
                    userAgentVal = "";
                }
            } else {
                userAgentVal += " " + userAgent;
            }
        }

        if (userAgentVal.length() > 0) {
            requestBuilder.h("User-Agent");
            requestBuilder.a("User-Agent", userAgentVal);
        }

        // A null body is passed to g as null, which is how getText issues its GET requests.
        if (body == null) {
            requestBuilder.g(method, null);
        } else {
            String contentType = null;
            // Content-Type comes from the caller headers and defaults to application/json when
            // absent or empty; the caller's value was also added as a header in the loop above.
            if (headers != null && headers.containsKey("Content-Type") && headers.get("Content-Type") != null) {
                contentType = headers.get("Content-Type");
            }

            if (contentType == null || contentType.length() == 0) {
                contentType = "application/json";
            }
            requestBuilder.g(method, d0_2.create(y_2.g(contentType), body));
        }


        e0_2 response = null;
        try {
            response = httpClient.a(requestBuilder.b()).execute();
            // When N() is false, the error body is read before the finally block closes the
            // response, and the exception carries x(), O() and that text.
            if (!response.N()) {
                String errorRawBody = "";
                if (response.a() != null) {
                    errorRawBody = response.a().string();
                }
                throw new ApiException(response.x(), response.O(), errorRawBody);
            }

            String contentType = response.H().i("Content-Type");
            // Only an exact application/octet-stream content type yields an empty string without
            // reading the body; a value with parameters, such as a charset, is read normally.
            if ("application/octet-stream".equals(contentType)) {
                return "";
            }
            String result;
            if (response.a() != null) {
                result = response.a().string();
            } else {
                result = "";
            }
            return result;
        } catch (Throwable e) {
            // any failure other than an ApiException is reported with code 9999
            if (!(e instanceof ApiException)) {
                throw new ApiException(9999, e.getMessage(), "");
            }
            throw e;
        } finally {
            // The response is closed on every path, and failures while closing are ignored so they
            // cannot replace the result or the exception.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts raw bytes as application/x-protobuf and returns x() of the response without inspecting
     * the body. Unlike doRequest, every caller header, including User-Agent, is sent unchanged,
     * failures propagate as they are, and a null body is sent as null.
     */
    public int postBytes(String url, Map<String, String> queryParams,
                         Map<String, String> headers, byte[] requestBody) throws IOException {
        url = UrlBuilder.build(baseUrl + url, queryParams);

        c0_2.a_2 requestBuilder = new c0_2.a_2()
                .l(url);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }

        requestBuilder.g(
                "POST",
                requestBody == null ? null : d0_2.create(y_2.g("application/x-protobuf"), requestBody)
        );

        // try-with-resources closes the response once x() has been read.
        try (e0_2 response = httpClient.a(requestBuilder.b()).execute()) {
            return response.x();
        }
    }

    /**
     * Runs fetchAdResponse when the source is subscribed, emitting one g0_2 and then calling a().
     * Failures go to onError only when b() is false, and anything thrown from onError is dropped.
     */
    public bf.c_2<g0_2> requestAdAsync(final String url, final Map<String, String> queryParams,
                                                 final Map<String, String> headers, final h_2 request) {
        return bf.c_2.g(new e_2<g0_2>() {
            @Override
            public void a(d_2<g0_2> emitter) throws Exception {
                try {
                    emitter.c(fetchAdResponse(url, queryParams, headers, request));
                    emitter.a();
                } catch (Exception e) {
                    try {
                        if (!emitter.b()) emitter.onError(e);
                    } catch (Throwable e2) {

                    }
                } catch (Error e) {
                    try {
                        if (!emitter.b()) emitter.onError(e);
                    } catch (Throwable e2) {

                    }
                }

            }
        });
    }

    /**
     * Synchronous GET whose text is handed to ResponseParser with the handler; errors from
     * doRequest or from parsing reach the caller.
     */
    public <T> T fetchObject(TimingHandler<T> handler, String url, Map<String, String> queryParams, Map<String, String> headers)
            throws IOException, JSONException, ApiException {

        String response = getText(url, queryParams, headers);
        return ResponseParser.parse(response, handler);
    }

    public <T> T postObject(TimingHandler<T> handler, String url, Map<String, String> queryParams,
                            Map<String, String> headers, JSONObject body) throws IOException,
            JSONException, ApiException {
        String response = postText(url, queryParams, headers, body);
        return ResponseParser.parse(response, handler);
    }

    public String getText(String url, Map<String, String> queryParams, Map<String, String> headers)
            throws IOException, ApiException {
        return doRequest(url, queryParams, headers, "GET", null);
    }

    public String postText(String url, Map<String, String> queryParams,
                           Map<String, String> headers, JSONObject body) throws IOException, ApiException {
        // The JSON body is serialized with toString at call time and sent with the caller's
        // Content-Type, or application/json if none is given.
        return doRequest(url, queryParams, headers, "POST", body.toString());
    }


    public <T> bf.c_2<T> getAsync(final TimingHandler<T> handler, final String url) {
        // Passes no query parameters and no headers.
        return getAsyncWithHeaders(handler, url, null);
    }

    public <T> bf.c_2<T> getAsyncWithHeaders(final TimingHandler<T> handler, final String url,
                                                       final Map<String, String> queryParams) {
        // The third argument is forwarded as queryParams, and headers are always null here.
        return getObjectAsync(handler, url, queryParams, null);
    }

    public <T> bf.c_2<T> getObjectAsync(final TimingHandler<T> handler, final String url,
                                                  final Map<String, String> queryParams, final Map<String, String> headers) {
        return bf.c_2.g(new e_2<T>() {
            @Override
            public void a(d_2<T> emitter) throws Exception {
                // a() runs in the finally block, so it follows both c(...) and onError(...); no
                // b() check is made before either call.
                try {
                    T t = fetchObject(handler, url, queryParams, headers);
                    emitter.c(t);

                } catch (Exception e) {
                    emitter.onError(e);
                } catch (Error e) {
                    emitter.onError(e);
                } finally {
                    emitter.a();
                }
            }
        });
    }


    public <T> bf.c_2<T> postObjectAsync(final TimingHandler<T> handler, final String url,
                                                   final Map<String, String> queryParams, final Map<String, String> headers,
                                                   final JSONObject body) {
        return bf.c_2.g(new e_2<T>() {

            @Override
            public void a(d_2<T> emitter) throws Exception {
                // b() is checked before onError and before a(), so neither is called once it
                // returns true.
                try {
                    emitter.c(postObject(handler, url, queryParams, headers, body));
                } catch (Exception | Error e) {
                    if (!emitter.b()) emitter.onError(e);
                } finally {
                    if (!emitter.b()) emitter.a();
                }
            }
        });
    }

    public <T> bf.c_2<T> postJsonAsync(final TimingHandler<T> handler, final String url,
                                                 JSONObject body) {
        // Posts body with no query parameters and no extra headers.
        return postObjectAsync(handler, url, null, null, body);
    }

    /**
     * Returns the decoded reply, or null when the response has no body; error fields are turned
     * into exceptions in the order checked below.
     */
    public g0_2 fetchAdResponse(String altApiUrl, Map<String, String> queryParams,
                                Map<String, String> headers, h_2 request) throws Exception {
        g0_2 response = null;

        // The request is serialized before sending, and firstEntryValue is captured now so every
        // exception below can carry it.
        byte[] requestData = request.k();
        long firstEntryValue = getFirstEntryValue(request);

        altApiUrl = UrlBuilder.build(baseUrl + altApiUrl, queryParams);
        // The user agent is resolved from baseUrl, not from the full request url.
        String userAgentVal = UserAgentHelper.getInstance().resolveUserAgent(baseUrl);

        c0_2.a_2 requestBuilder = new c0_2.a_2()
                .l(altApiUrl);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(userAgentVal)) {
            requestBuilder.a("User-Agent", userAgentVal);
        }

        if (requestData == null) {
            requestBuilder.g("POST", null);
        } else {
            requestBuilder.g("POST", d0_2.create(y_2.g("application/x-protobuf"), requestData));
        }

        try {
            // The HTTP status is not checked here; any body returned is decoded with K.
            e0_2 httpResponse = httpClient.a(requestBuilder.b()).execute();
            if (httpResponse.a() != null) {
                response = g0_2.K(httpResponse.a().bytes());
            }
        } catch (IOException e) {
            // Only an IOException is mapped to COMMON_NET_ERROR, with empty strings in
            // TrackBackData; other exceptions from execute or from decoding propagate unchanged.
            throw new ApiException(ErrorCodeEnum.COMMON_NET_ERROR.getCode(), e.getMessage(), ErrorCodeEnum.COMMON_NET_ERROR.getDesc(), new TrackBackData("", "", firstEntryValue));
        }

        if (response != null) {
            // A non-zero N() is rethrown with its own code. The message is L(), or, when L() is
            // empty, a fixed unknown-error text saying no ad material was obtained.
            if (response.N() != 0) {
                String msg = TextUtils.isEmpty(response.L()) ? "未获取到广告素材:未知错误" : response.L();
                throw new ApiException(response.N(), msg, msg, new TrackBackData(response.M(), response.I(), firstEntryValue));
            } else {
                // With N() of 0, a non-empty L() still counts as a failure, under
                // COMMON_PARAM_INTERERROR.
                if (!TextUtils.isEmpty(response.L())) {
                    throw new ApiException(ErrorCodeEnum.COMMON_PARAM_INTERERROR.getCode(), response.L(), response.L(), new TrackBackData(response.M(), response.I(), firstEntryValue));
                } else {
                    // A reply with no error fields but a G() below 1 raises AdFetchException
                    // instead of ApiException.
                    if (response.G() < 1) {
                        throw new AdFetchException(ErrorCodeEnum.COMMON_UNKOWN_ERROR.getCode(), ErrorCodeEnum.COMMON_UNKOWN_ERROR.getDesc(), response.I(), response.M());
                    }
                }
            }
        }
        return response;
    }

    /**
     * Collects the three settings; build checks only baseUrl, so userAgent and httpClient may
     * still be null.
     */
    public static class Builder {

        private String baseUrl;

        private String userAgent;

        private a0_2 httpClient;

        public Builder setHttpClient(a0_2 httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpApiClient build() {
            // Only a null baseUrl is rejected; an empty string passes.
            if (baseUrl == null) {
                throw new IllegalStateException("baseUrl required");
            }
            return new HttpApiClient(this);
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
