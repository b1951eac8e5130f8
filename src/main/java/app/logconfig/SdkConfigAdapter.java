package app.logconfig;

import app.analytics.EventLogger;

import app.tapevent.AnalyticsEvents;

import event.sink.EventSink;

import kotlin.jvm.internal.Intrinsics;

import sdk.options.SdkOptions;

/**
 * EventSink bridge: options go to AnalyticsEvents, and the enable flag and flush go to
 * EventLogger.
 */
public final class SdkConfigAdapter implements EventSink {
    @Override
    public void configure(SdkOptions option) {
        Intrinsics.checkNotNullParameter(option, "option");
        // Only the option's properties are reported.
        AnalyticsEvents.report(option.getProperties());
    }

    @Override
    public void setEnabled(boolean enabled) {
        EventLogger.INSTANCE.setAutoEventEnable(enabled);
    }

    @Override
    public void flush() {
        EventLogger.INSTANCE.flush();
    }
}
