/*
 * Sets up the compliance module when the SDK initializes. Outside region 1, it copies four option
 * values into the shared TapComplianceInternal singleton, triggers ComplianceController.onInit and
 * logs the stored values. It then sets a static flag that both the static isInitialized and the
 * Companion method report.
 */
package app.compliance;

import android.content.Context;

import jb.SdkService;

import compliance.ComplianceController;
import compliance.TapComplianceInternal;

import sdk.options.TapTapSdkOptions2;

import app.log.Logger;

public final class TapComplianceInitializer implements SdkService {

    private static boolean initialized;
    public static final Companion Companion = new Companion();

    /**
     * Whether [TapCompliance] has been initialized.
     */
    public static final boolean isInitialized() {
        return initialized;
    }

    @Override
    public void initialize(Context context, TapTapSdkOptions2 options) {
        // Region 1 returns before any state is written, so the flag stays false and isInitialized
        // keeps reporting false.
        if (options.getRegion() == 1) return;
        TapComplianceInternal internal = TapComplianceInternal.INSTANCE;

        internal.setAdultVerified(options.isShowSwitchAccount());
        internal.setComplianceEnabled(options.isUseAgeRange());
        internal.setAuthToken(options.getClientId());
        internal.setRegionType(options.getRegion());
        ComplianceController.INSTANCE.onInit();

        Logger.i("TapComplianceLog", "TapCompliance init: showSwitchAccount=" + internal.isAdultVerified() + ", withUserAgeInfo=" + internal.getComplianceEnabled() + ", clientId=" + internal.getAuthToken() + ", regionType=" + internal.getRegionType());
        // The flag is set only after onInit and the log call return; if anything above throws, it
        // stays false.
        initialized = true;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Whether [TapCompliance] has been initialized.
         */
        public final boolean isInitialized() {
            return TapComplianceInitializer.isInitialized();
        }
    }
}
