package app.tapevent;

import com.taptap.sdk.db.event.model.TapEventBean;
import com.taptap.sdk.kit.internal.TapTapKit;

import eg.a_2;

import fg.s_2;

import storage.PersistentQueue;

final class EventStore extends s_2<PersistentQueue<TapEventBean>> implements a_2<PersistentQueue<TapEventBean>> {
    public static final EventStore INSTANCE = new EventStore();

    EventStore() {
        super(0);
    }

    @Override
    public final PersistentQueue<TapEventBean> g() {
        // Events persist under TapEvent_persistedData. The last argument evaluates to 10485760 (5
        // * 1024 * 1024 * 2).
        return new PersistentQueue<>(TapTapKit.INSTANCE.getContext(), "TapEvent_persistedData", 1000, 5 * 1024 * 1024 * 2L);
    }
}
