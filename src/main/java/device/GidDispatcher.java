package device;

import callback.GidCallback;

import gid.GidManager;

import service.GidService;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GidDispatcher implements GidService {
    private final CopyOnWriteArrayList<GidCallback> gidCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public String getGid() {
        return GidManager.INSTANCE.getGid();
    }

    @Override
    public void notifyGidChanged(int status, String gid) {
        Intrinsics.checkNotNullParameter(gid, "gid");
        Iterator<GidCallback> gidChangedListener = this.gidCallbacks.iterator();
        Intrinsics.checkNotNullExpressionValue(gidChangedListener, "gidCallbacks.iterator()");
        while (gidChangedListener.hasNext()) {
            gidChangedListener.next().onGidChanged(status, gid);
        }
    }
}
