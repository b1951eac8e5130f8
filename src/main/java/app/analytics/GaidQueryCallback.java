package app.analytics;

import deviceid.DeviceIdHelper;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.log.Logger;

import kotlin.Unit;

/**
 * Completion for DeviceIdHelper.queryGaid. It only logs the advertising id info, and invoke
 * returns Unit because Function1 must return a value.
 */
final class GaidQueryCallback extends Lambda implements Function1 {

    public static final GaidQueryCallback INSTANCE = new GaidQueryCallback();

    GaidQueryCallback() {
        super(1);
    }

    public final void onGaidQueried(DeviceIdHelper.AdvertisingIdInfo advertisingIdInfo) {
        Logger.debug("TapEventLogger", "TapGAIDUtil.queryGAID = " + advertisingIdInfo);
    }

    @Override
    public Object invoke(Object advertisingIdInfo) {
        // A null result passes through the cast and is logged as "null".
        onGaidQueried((DeviceIdHelper.AdvertisingIdInfo) advertisingIdInfo);
        return Unit.INSTANCE;
    }
}
