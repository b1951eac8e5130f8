/*
 * base reads the property on every call, so a change applies to the next request without
 * rebuilding any client. The string form of apply rewrites only a URL's scheme, host and port. The
 * Request form does the same and adds the Host and X-Forwarded-Proto headers, and INTERCEPTOR runs
 * it on each request.
 */
package app.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one server setting: when the system property {@code app.server} names a base URL such as
 * {@code http://127.0.0.1:8080}, every outgoing request goes there instead of to its own host; the
 * request keeps its own host in the Host header, as through a proxy. Unset, nothing changes.
 */
public final class ServerSetting {
    /**
     * Read with System.getProperty, so it must be set in this process, for example with
     * System.setProperty.
     */
    public static final String PROPERTY = "app.server";

    /** Applies the setting to each request of the OkHttp client it is added to. */
    public static final Interceptor INTERCEPTOR = chain -> chain.proceed(apply(chain.request()));

    private ServerSetting() {
    }

    /** The base URL the setting names, or null. */
    public static HttpUrl base() {
        String value = System.getProperty(PROPERTY);
        // An empty value counts as unset, and so does an unparsable one, since HttpUrl.parse
        // returns null for it.
        return value == null || value.isEmpty() ? null : HttpUrl.parse(value);
    }

    /** The url with its scheme, host and port taken from the setting, if set. */
    public static String apply(String url) {
        HttpUrl base = base();
        HttpUrl parsed = HttpUrl.parse(url);
        // A url that does not parse is returned unchanged.
        if (base == null || parsed == null) return url;
        // Path, query and fragment are kept. With the base from the class comment, an https URL on
        // port 443 becomes http on port 8080 with the same path and query.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /** The request sent to the setting's base, with its own host in the Host header, if set. */
    public static Request apply(Request request) {
        HttpUrl base = base();
        if (base == null) return request;
        HttpUrl url = request.url();
        // X-Forwarded-Proto keeps the original scheme, which the rewrite may have changed from
        // https to http.
        return request.newBuilder()
                .url(url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                .header("Host", url.host())
                .header("X-Forwarded-Proto", url.scheme())
                .build();
    }
}
