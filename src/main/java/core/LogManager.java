/*
 * Reporters are made lazily and cached per project and version, and each is given this manager.
 * The extras and the open id sit behind the manager's lock until reset drops them. The on/off
 * switch is volatile and is read without locking.
 */
package core;

import app.report.LoginLogReporter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the operation log's switch, the extras and open id added to every record, and one reporter per project. */
public final class LogManager {
    private final Map<String, LoginLogReporter> reporters = new HashMap<>();
    private final Map<String, Object> extras = new LinkedHashMap<>();
    private volatile boolean enabled = true;
    private String openId;

    public synchronized LoginLogReporter getReporter(String project, String version) {
        // Project "login" with version "1.0" gives the key "login/1.0", so the same pair always
        // returns the same cached reporter.
        String key = project + "/" + version;
        LoginLogReporter reporter = reporters.get(key);
        if (reporter == null) {
            reporter = new LoginLogReporter(this, project, version);
            reporters.put(key, reporter);
        }
        return reporter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Drops the extras and the open id. */
    public synchronized void reset() {
        extras.clear();
        openId = null;
    }

    public synchronized void setExtras(Map<String, ? extends Object> extras) {
        // Merges into the kept extras: a repeated key takes the new value.
        this.extras.putAll(extras);
    }

    public synchronized void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The extras and open id, as appended to each logged record. */
    public synchronized String describeCommon() {
        // Each part opens with a space so it can be appended, e.g. " extras={a=1} open_id=u1".
        return (extras.isEmpty() ? "" : " extras=" + extras) + (openId == null ? "" : " open_id=" + openId);
    }
}
