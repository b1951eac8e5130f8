/*
 * Each report writes one debug line made of project, version, action, the params map's toString
 * and manager.describeCommon(). Nothing is written while the manager reports it is disabled.
 */
package app.report;

import app.log.Logger;

import java.util.Map;

import core.LogManager;

/**
 * Reports one project's operation log records. The log server is not part of the app, so each
 * record goes to the SDK's log with the fields LogManager adds.
 */
public final class LoginLogReporter {
    private final LogManager manager;
    private final String project;
    private final String version;

    public LoginLogReporter(LogManager manager, String project, String version) {
        this.manager = manager;
        this.project = project;
        this.version = version;
    }

    public void report(String action, Map<String, String> params) {
        // Checked on every call, so switching the manager off takes effect immediately.
        if (!manager.isEnabled()) {
            return;
        }
        // describeCommon is appended right after the params with no separator, so a call like
        // report("login", {k=v}) on p/1 gives p/1 login {k=v} followed directly by that text.
        Logger.d("TapOpenlog", project + "/" + version + " " + action + " " + params + manager.describeCommon());
    }
}
