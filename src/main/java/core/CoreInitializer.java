package core;

import android.content.Context;

import app.analytics.TapEventLogger;
import app.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import jb.SdkService;

import sdk.options.TapTapSdkOptions2;

/**
 * The CORE component: its entry point takes a context and options and starts the event logger.
 */
public final class CoreInitializer implements SdkService {
    @Override
    public void initialize(Context context, TapTapSdkOptions2 options) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(options, "options");
        Logger.d("CoreInitializer", "initialize");
        TapEventLogger.initialize(context, options);
    }
}
