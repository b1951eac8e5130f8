/*
 * Listener whose open and close hooks default to no-ops; DefaultImpls mirrors them as empty static
 * methods that take the listener.
 */
package app.callback;

public interface LifecycleListener {
    default void onOpen() {
    }

    default void onClose() {
    }

    final class DefaultImpls {
        public static void onOpen(LifecycleListener lifecycleListener) {
        }

        public static void onClose(LifecycleListener lifecycleListener) {
        }
    }
}
