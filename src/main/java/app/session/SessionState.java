package app.session;

import compliance.bean.AntiConfigItem;
import compliance.bean.ComplianceUserInfo;
import compliance.bean.IdentityVerifyState;
import compliance.bean.UserAntiConfig;

import compliance.TapComplianceInternal;

import java.util.HashSet;
import java.util.List;

/**
 * Process-wide holder for the current compliance user info and anti config. All state is static
 * and shared across callers.
 */
public final class SessionState {
    public static final SessionState INSTANCE = new SessionState();

    private static ComplianceUserInfo info;
    private static UserAntiConfig antiConfig;
    private static final HashSet<String> antiSet = new HashSet<String>();

    private SessionState() {

    }

    public final ComplianceUserInfo getInfo() {
        return info;
    }

    public final UserAntiConfig getAntiConfig() {
        return antiConfig;
    }

    /**
     * Returns the live set rather than a copy, so changes made by callers alter the stored state.
     */
    public final HashSet<String> getAntiSet() {
        return antiSet;
    }

    public final void clearInfo() {
        info = null;
    }

    public final void setInfo(ComplianceUserInfo info) {
        SessionState.info = info;
    }

    /**
     * Replaces any stored info. Only the user identity, age limit and access token come from here;
     * the other arguments are passed as null or zero.
     */
    public final void updateState(IdentityVerifyState identityVerifyState) {
        String accessToken = identityVerifyState.getAccessToken();
        int age = identityVerifyState.getAgeLimit();
        String userId = TapComplianceInternal.INSTANCE.getUserIdentity();
        setInfo(new ComplianceUserInfo(null, userId, Integer.valueOf(age), accessToken, 0, 0L, null, 113, null));
    }

    public final void setAntiConfig(UserAntiConfig antiConfig) {
        // A config without a local part is ignored entirely, keeping the previous set and config.
        if (antiConfig.getLocal() == null) {
            return;
        }
        // Cleared before refilling so entries from an earlier config never survive, even when the
        // new list is null.
        antiSet.clear();
        AntiConfigItem item = antiConfig.getLocal().getAntiConfigItem();
        if (item != null) {
            List<String> list = item.getAntiList();
            if (list != null) {
                antiSet.addAll(list);
            }
        }
        SessionState.antiConfig = antiConfig;
    }
}
