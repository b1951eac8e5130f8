/*
 * Serves the GID from GidManager and passes each change notification on to every callback in its
 * list.
 */
package device;

import callback.GidCallback;

import gid.GidManager;

import service.GidService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GidDispatcher implements GidService {
    /**
     * Copy-on-write list, so each loop walks a snapshot, and callbacks added or removed during
     * notifyGidChanged do not disturb it.
     */
    private final CopyOnWriteArrayList<GidCallback> gidCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public String getGid() {
        return GidManager.INSTANCE.getGid();
    }

    @Override
    public void notifyGidChanged(int status, String gid) {
        Intrinsics.checkNotNullParameter(gid, "gid");
        // Callbacks run on the caller's thread in list order, and an exception from one stops the
        // rest.
        Iterator<GidCallback> iterator = this.gidCallbacks.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "gidCallbacks.iterator()");
        while (iterator.hasNext()) {
            iterator.next().onGidChanged(status, gid);
        }
    }
}
