package app.logconfig;

import app.analytics.TapEventLogger;

import app.tapevent.AnalyticsEvents;

import event.sink.EventSink;

import kotlin.jvm.internal.Intrinsics;

import sdk.options.TapTapSdkOptions2;

/**
 * EventSink bridge: options go to AnalyticsEvents, and the enable flag and flush go to
 * TapEventLogger.
 */
public final class SdkConfigAdapter implements EventSink {
    @Override
    public void configure(TapTapSdkOptions2 option) {
        Intrinsics.checkNotNullParameter(option, "option");
        // Only the option's properties are reported.
        AnalyticsEvents.reportDeviceLogin(option.getProperties());
    }

    @Override
    public void setEnabled(boolean enabled) {
        TapEventLogger.INSTANCE.setAutoEventEnable(enabled);
    }

    @Override
    public void flush() {
        TapEventLogger.INSTANCE.flush();
    }
}
