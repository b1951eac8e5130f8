/*
 * Implementations get the application context and the options object the app passed at start.
 */
package jb;

import android.content.Context;

import sdk.options.TapTapSdkOptions2;

/** One SDK component, initialized with the app's options as the SDK starts. */
public interface SdkService {
    void initialize(Context context, TapTapSdkOptions2 options);
}
