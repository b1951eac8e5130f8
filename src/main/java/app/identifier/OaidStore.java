/*
 * Process-wide holder for one OAID string. Reads and writes both take the same private lock, and
 * the value stays null until it is set.
 */
package app.identifier;

import kotlin.Unit;

public final class OaidStore {
    public static final OaidStore INSTANCE = new OaidStore();

    private static final Object lock = new Object();

    private static volatile String cachedOaid;

    private OaidStore() {
    }

    public final String getOaid() {
        synchronized (lock) {
            return cachedOaid;
        }
    }

    public final void setOaid(String value) {
        synchronized (lock) {
            cachedOaid = value;
            Unit unit = Unit.INSTANCE;
        }
    }
}
