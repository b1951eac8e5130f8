/*
 * Keeps the share lookup in a volatile static field. start installs a fresh WebConfigProvider,
 * replacing any earlier one, and getLookup hands it to share code on any thread.
 */
package setup;

import app.webconfig.WebConfigProvider;

import lookup.Lookup;

/** The share component's start: gives the share code its lookup of the share URLs (the SDK's gatekeeper config). */
public final class CoreBootstrap {
    private static volatile Lookup lookup;

    private CoreBootstrap() {
    }

    public static void start() {
        lookup = new WebConfigProvider();
    }

    /** The share URLs' lookup, or null before the SDK has started the share component. */
    public static Lookup getLookup() {
        return lookup;
    }
}
