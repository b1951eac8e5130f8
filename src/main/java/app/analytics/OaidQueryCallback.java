package app.analytics;

import jvm.Lambda;

import functions.Function1;

import log.Logger;

import stdlib.VoidResult;

/**
 * Completion for DeviceIdHelper.queryOaid. It only logs the id, and invoke returns VoidResult to
 * satisfy Function1.
 */
final class OaidQueryCallback extends Lambda implements Function1 {

    public static final OaidQueryCallback INSTANCE = new OaidQueryCallback();

    OaidQueryCallback() {
        super(1);
    }

    public final void onOaidQueried(String oaid) {
        Logger.debug("TapEventLogger", "TapOAIDUtil.queryOAID = " + oaid);
    }

    @Override
    public Object invoke(Object oaid) {
        onOaidQueried((String) oaid);
        return VoidResult.INSTANCE;
    }
}
