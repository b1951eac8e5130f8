package app.analytics;

import deviceid.DeviceIdHelper;

import jvm.Lambda;

import functions.Function1;

import log.Logger;

import stdlib.VoidResult;

/**
 * Completion for DeviceIdHelper.queryGaid. It only logs the advertising id info, and invoke
 * returns VoidResult because Function1 must return a value.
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
        return VoidResult.INSTANCE;
    }
}
