package app.tapevent;

import eg.a_2;

import fg.s_2;

import http.HttpClient;
import http.HttpLogger;

import response.ResponseParser;

/**
 * Builds the HTTP client for event uploads. Its host comes from the region check in TapEventQueue,
 * and it logs request headers.
 */
final class CoreClientFactory extends s_2<HttpClient> implements a_2<HttpClient> {
    public static final CoreClientFactory INSTANCE = new CoreClientFactory();

    CoreClientFactory() {
        super(0);
    }

    @Override
    public final HttpClient g() {
        return HttpClient.Companion.newBuilder("TapSDKCore", "4.4.3")
                .host(TapEventQueue.hostOf(TapEventQueue.INSTANCE))
                .responseParser(new ResponseParser())
                .logLevel(HttpLogger.Level.HEADERS)
                .enabled(true).build();
    }
}
