package app.login;

/** The compliance module's config service, bound in its Koin module; no member is called yet. */
public interface ComplianceConfig {
}
