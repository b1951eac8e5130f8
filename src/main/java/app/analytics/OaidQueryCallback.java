package app.analytics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.log.Logger;

import kotlin.Unit;

/**
 * Completion for DeviceIdHelper.queryOaid. It only logs the id, and invoke returns Unit to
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
        return Unit.INSTANCE;
    }
}
