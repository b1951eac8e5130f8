/*
 * The handler an HttpClient gets when its builder was given none, so requests carry only the
 * caller's own headers and pass no checks.
 */
package app.net.response;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Handler that does no work: handle only checks its argument is not null, and both header methods
 * return MapsKt.emptyMap() whatever their arguments.
 */
public final class NoopRequestHandler implements RequestHandler {
    @Override
    public void handle(RequestHandler.HandleData handleData) {
        // Each check fails at once on a null argument rather than letting it pass.
        Intrinsics.checkNotNullParameter(handleData, "data");
    }

    @Override
    public Map<String, String> defaultHeaders() {
        return MapsKt.emptyMap();
    }

    @Override
    public Map<String, String> createHeaders(String moduleName, String moduleVersion, String method) {
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(moduleVersion, "moduleVersion");
        Intrinsics.checkNotNullParameter(method, "method");
        return MapsKt.emptyMap();
    }
}
