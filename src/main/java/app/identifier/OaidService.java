/*
 * Singleton KoinComponent that exposes the OAID from an OaidProvider. The provider is resolved
 * once, on the first getOaid call, through a Kotlin lazy built with Koin's default lazy mode and a
 * ClientFactory that carries no qualifier or parameters.
 */
package app.identifier;

import app.oaid.OaidProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public final class OaidService implements KoinComponent {
    public static final OaidService INSTANCE = new OaidService();
    private static final Lazy<OaidProvider> client = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new ClientFactory(INSTANCE, null, null));

    private OaidService() {
    }

    private OaidProvider getClient() {
        return client.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final String getOaid() {
        return getClient().getOaid();
    }
}
