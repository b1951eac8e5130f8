package compliance;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import net.ApiClient;

final class ClientProvider extends Lambda<ApiClient> implements Function0<ApiClient> {
    public static final ClientProvider INSTANCE = new ClientProvider();

    ClientProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ApiClient invoke() {
        // Timeouts are in milliseconds: 10 s to connect, 5 s to read or write. The host is read
        // once, when the client is first built.
        return ApiClient.INSTANCE.create("TapCompliance", "4.4.3").withDefaults().connectTimeout(10000L).readTimeout(5000L).writeTimeout(5000L).apiHost(MacAuth.getApiHost()).build();
    }
}
