/*
 * Declares the operation log's contract: a reporter handed out per project and version, a switch,
 * a reset, and setters for the extras and open id that records carry.
 */
package api;

import app.report.LoginLogReporter;

import java.util.Map;

/** The SDK's operation log: one reporter per project and version, and the fields every record carries. */
public interface LogApi {
    LoginLogReporter getReporter(String project, String version);

    void setEnabled(boolean enabled);

    void reset();

    void setExtras(Map<String, ? extends Object> extras);

    void setOpenId(String openId);
}
