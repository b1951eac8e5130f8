package app.net.response;

import fg.r_2;

import java.util.Map;

import uf.h0_2;

/**
 * Handler that does no work: handle only passes its argument to r_2.f, and both header methods
 * return h0_2.e() whatever their arguments.
 */
public final class NoopSettingsProvider implements RequestHandler {
    @Override
    public void handle(RequestHandler.HandleData handleData) {
        r_2.f(handleData, "data");
    }

    @Override
    public Map<String, String> defaultHeaders() {
        return h0_2.e();
    }

    @Override
    public Map<String, String> createHeaders(String moduleName, String moduleVersion, String method) {
        r_2.f(moduleName, "moduleName");
        r_2.f(moduleVersion, "moduleVersion");
        r_2.f(method, "method");
        return h0_2.e();
    }
}
