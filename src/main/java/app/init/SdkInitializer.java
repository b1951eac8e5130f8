package app.init;

import android.content.Context;

import fg.r_2;

import options.SdkOptions;

import sdkmodule.ModuleInitializer;

import setup.CoreBootstrap;

public final class SdkInitializer implements ModuleInitializer {
   @Override
   public void initialize(Context context, SdkOptions options) {
      r_2.f(context, "context");
      r_2.f(options, "options");
      // Context and options are only passed to r_2.f, and start receives neither.
      CoreBootstrap.start();
   }
}
