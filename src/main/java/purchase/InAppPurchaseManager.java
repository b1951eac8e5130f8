/*
 * Keeps a single process-wide on/off flag, written by setEnable; volatile makes a write from one
 * thread visible to later reads on other threads.
 */
package purchase;

/**
 * The switch for reporting Google Play purchases as charge events (region 1 only; the Play Billing
 * side, billing/PurchaseReporter, is out of the build).
 */
public final class InAppPurchaseManager {
    private static volatile boolean enabled;

    private InAppPurchaseManager() {
    }

    public static void setEnable(boolean enable) {
        enabled = enable;
    }
}
