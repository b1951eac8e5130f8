/*
 * Lazily supplies the HTTP client that TapEventQueue posts batches with, named TapSDKCore, pointed
 * at the host TapEventQueue picks from the SDK region, parsing replies with SuccessResponseParser
 * and logging headers.
 */
package app.tapevent;

import app.net.HttpClient;
import app.net.HttpLogger;
import app.net.response.SuccessResponseParser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CoreClientFactory extends Lambda<HttpClient> implements Function0<HttpClient> {
    public static final CoreClientFactory INSTANCE = new CoreClientFactory();

    CoreClientFactory() {
        super(0);
    }

    @Override
    public final HttpClient invoke() {
        return HttpClient.builder("TapSDKCore", "4.4.3")
                .host(TapEventQueue.hostOf(TapEventQueue.INSTANCE))
                .responseParser(new SuccessResponseParser())
                .logLevel(HttpLogger.Level.HEADERS)
                .enabled(true).build();
    }
}
