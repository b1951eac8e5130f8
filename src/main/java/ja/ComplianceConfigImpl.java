package ja;

import app.login.ComplianceConfig;

/** The compliance module's ComplianceConfig binding. */
public final class ComplianceConfigImpl implements ComplianceConfig {
}
