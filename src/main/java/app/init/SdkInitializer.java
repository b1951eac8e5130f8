/*
 * Implements the SdkService initialize hook: it rejects null context or options and then starts
 * CoreBootstrap.
 */
package app.init;

import android.content.Context;

import jb.SdkService;

import kotlin.jvm.internal.Intrinsics;

import sdk.options.TapTapSdkOptions2;

import setup.CoreBootstrap;

public final class SdkInitializer implements SdkService {
   @Override
   public void initialize(Context context, TapTapSdkOptions2 options) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(options, "options");
      // Context and options are only checked, and start receives neither.
      CoreBootstrap.start();
   }
}
