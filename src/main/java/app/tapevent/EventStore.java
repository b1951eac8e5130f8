/*
 * Builds, on first read of TapEventQueue's lazy queue, the disk-backed queue of TapEventBean
 * records stored as TapEvent_persistedData.
 */
package app.tapevent;

import com.taptap.sdk.db.event.model.TapEventBean;
import com.taptap.sdk.kit.internal.TapTapKit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import storage.PersistentQueue;

final class EventStore extends Lambda<PersistentQueue<TapEventBean>> implements Function0<PersistentQueue<TapEventBean>> {
    public static final EventStore INSTANCE = new EventStore();

    EventStore() {
        super(0);
    }

    @Override
    public final PersistentQueue<TapEventBean> invoke() {
        // Needs TapTapKit's context at first use; the fourth argument works out to 5 × 1024 × 1024
        // × 2 = 10,485,760 as a long.
        return new PersistentQueue<>(TapTapKit.INSTANCE.getContext(), "TapEvent_persistedData", 1000, 5 * 1024 * 1024 * 2L);
    }
}
