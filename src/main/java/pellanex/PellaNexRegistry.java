/*
 * Keeps engine bridge services in a ConcurrentHashMap keyed by their class and finds one by the
 * name in its class's @EngineBridgeService annotation. registerService adds or replaces the entry
 * for a class. findService scans the entries in map order and returns the first match, otherwise
 * throwing EngineBridgeException with the COMMAND_SERVICE_ERROR message.
 */
package pellanex;

import com.taptap.sdk.kit.internal.enginebridge.IEngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.annotation.EngineBridgeService;
import com.taptap.sdk.kit.internal.enginebridge.exception.EngineBridgeException;

import error.BridgeErrorCode;

import fg.Intrinsics;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PellaNexRegistry {
    public static final PellaNexRegistry INSTANCE = new PellaNexRegistry();
    private static final ConcurrentHashMap<Class<? extends IEngineBridgeService>, IEngineBridgeService> serviceMap = new ConcurrentHashMap();

    private PellaNexRegistry() {
    }

    /**
     * The lookup is a linear scan; if two registered classes declare the same name, the map's
     * iteration order decides which one is returned.
     */
    public final Map.Entry<Class<? extends IEngineBridgeService>, IEngineBridgeService> findService(String serviceName) {
        Map.Entry<Class<? extends IEngineBridgeService>, IEngineBridgeService> next;
        Intrinsics.f(serviceName, "serviceName");
        Iterator<Map.Entry<Class<? extends IEngineBridgeService>, IEngineBridgeService>> it = serviceMap.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // Services are matched by the name in their @EngineBridgeService annotation.
            EngineBridgeService annotation = next.getKey().getAnnotation(EngineBridgeService.class);
            if (Intrinsics.a(serviceName, annotation != null ? annotation.value() : null)) {
                break;
            }
        }
        // next is null only when the loop ran out of entries, including when the map is empty.
        if (next != null) {
            return next;
        }
        throw new EngineBridgeException(BridgeErrorCode.COMMAND_SERVICE_ERROR.getMessage());
    }

    public final void registerService(Class<? extends IEngineBridgeService> serviceClz, IEngineBridgeService service) {
        Intrinsics.f(serviceClz, "serviceClz");
        Intrinsics.f(service, "service");
        // Registering a class again replaces its earlier service.
        serviceMap.put(serviceClz, service);
    }
}
