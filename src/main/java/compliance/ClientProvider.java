/*
 * Builds the HTTP client that MacAuth creates lazily, with fixed timeouts and the region-dependent
 * API host from MacAuth.getApiHost.
 */
package compliance;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.net.HttpClient;

final class ClientProvider extends Lambda<HttpClient> implements Function0<HttpClient> {
    public static final ClientProvider INSTANCE = new ClientProvider();

    ClientProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final HttpClient invoke() {
        // The host is read once here, so a later region change does not reach the cached client.
        return HttpClient.builder("TapCompliance", "4.4.3").connectTimeout(10000L).readTimeout(5000L).writeTimeout(5000L).host(MacAuth.getApiHost()).build();
    }
}
