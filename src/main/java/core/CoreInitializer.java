package core;

import android.content.Context;

import fg.r_2;

import jb.c_2;

/**
 * Its entry point takes a context and options and does nothing beyond the calls below.
 */
public final class CoreInitializer implements c_2 {
    @Override
    public void a(Context context, kb.a_2 options) {
        r_2.f(context, "context");
        r_2.f(options, "options");
        pb.a_2.c("CoreInitializer", "initialize");
    }
}
