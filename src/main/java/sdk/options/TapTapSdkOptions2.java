/*
 * Holds the SDK's configuration options as an immutable value: every field is final and set once
 * by the main constructor. The second constructor fills defaults for optional arguments chosen by
 * a bit mask, then delegates to the first. equals, hashCode and toString all cover the same
 * fourteen fields.
 */
package sdk.options;

import com.taptap.sdk.initializer.api.model.Language;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TapTapSdkOptions2 {
    /**
     * Fields that the constructor does not null-check (channel, gameVersion, properties, oaidCert)
     * may be null, and the mask constructor passes null for them by default.
     */
    private final boolean autoIAPEventEnabled;
    private final String channel;
    private final String clientId;
    private final String clientToken;
    private final String gameVersion;
    private final boolean overrideBuiltInParameters;
    private final Language preferredLanguage;
    /**
     * Stored as passed, not copied, and getProperties returns this same object, so changes made
     * through either reference show in the options.
     */
    private final JSONObject properties;


    private final String oaidCert;
    private final boolean enableLog;
    /**
     * Stored as given; no range is checked.
     */
    private final int region;
    private final boolean useAgeRange;

    private final boolean showSwitchAccount;

    private final boolean enableToast;

    /**
     * clientId, clientToken and preferredLanguage must be non-null, or the checks below throw;
     * hashCode depends on this to call their hashCode directly.
     */
    public TapTapSdkOptions2(
            String clientId,
            String clientToken,
            int region,
            String channel,
            String gameVersion,
            boolean autoIAPEventEnabled,
            boolean overrideBuiltInParameters,
            JSONObject properties,
            String oaidCert,
            boolean enableLog,
            Language preferredLanguage,
            boolean useAgeRange,
            boolean showSwitchAccount,
            boolean enableToast
    ) {
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(clientToken, "clientToken");
        Intrinsics.checkNotNullParameter(preferredLanguage, "preferredLanguage");
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
        this.channel = channel;
        this.gameVersion = gameVersion;
        this.autoIAPEventEnabled = autoIAPEventEnabled;
        this.overrideBuiltInParameters = overrideBuiltInParameters;
        this.properties = properties;
        this.oaidCert = oaidCert;
        this.enableLog = enableLog;
        this.preferredLanguage = preferredLanguage;
        this.useAgeRange = useAgeRange;
        this.showSwitchAccount = showSwitchAccount;
        this.enableToast = enableToast;
    }

    // Applies default values to the arguments whose bits are set in the mask.
    public TapTapSdkOptions2(
            String clientId,
            String clientToken,
            int region,
            String channel,
            String gameVersion,
            boolean autoIAPEventEnabled,
            boolean overrideBuiltInParameters,
            JSONObject properties,
            String oaidCert,
            boolean enableLog,
            Language preferredLanguage,
            boolean useAgeRange,
            boolean showSwitchAccount,
            boolean enableToast,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit 1 << n stands for the n-th parameter counting from zero, so 8 is channel and 0x2000
        // is enableToast. Bits 1, 2 and 4 are never read, because clientId, clientToken and region
        // have no default. For example, mask 0x408 passes channel as null and preferredLanguage as
        // Language.AUTO, and keeps every other argument; the marker is ignored.
        this(clientId, clientToken, region,
                (mask & 8) != 0 ? null : channel,
                (mask & 0x10) != 0 ? null : gameVersion,
                (mask & 0x20) != 0 ? false : autoIAPEventEnabled,
                (mask & 0x40) != 0 ? false : overrideBuiltInParameters,
                (mask & 0x80) != 0 ? null : properties,
                (mask & 0x100) != 0 ? null : oaidCert,
                (mask & 0x200) != 0 ? false : enableLog,
                (mask & 0x400) != 0 ? Language.AUTO : preferredLanguage,
                (mask & 0x800) != 0 ? false : useAgeRange,
                (mask & 0x1000) != 0 ? false : showSwitchAccount,
                (mask & 0x2000) != 0 ? false : enableToast);
    }

    public final boolean isAutoIAPEventEnabled() {
        return this.autoIAPEventEnabled;
    }

    /**
     * May be null, as may getGameVersion.
     */
    public final String getChannel() {
        return this.channel;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getClientToken() {
        return this.clientToken;
    }

    public final String getGameVersion() {
        return this.gameVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TapTapSdkOptions2)) {
            return false;
        } else {
            TapTapSdkOptions2 other = (TapTapSdkOptions2)o;
            if (!Intrinsics.areEqual(this.clientId, other.clientId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.clientToken, other.clientToken)) {
                return false;
            } else if (this.region != other.region) {
                return false;
            } else if (!Intrinsics.areEqual(this.channel, other.channel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.gameVersion, other.gameVersion)) {
                return false;
            } else if (this.autoIAPEventEnabled != other.autoIAPEventEnabled) {
                return false;
            } else if (this.overrideBuiltInParameters != other.overrideBuiltInParameters) {
                return false;
            } else if (!Intrinsics.areEqual(this.properties, other.properties)) {
                return false;
            } else if (!Intrinsics.areEqual(this.oaidCert, other.oaidCert)) {
                return false;
            } else if (this.enableLog != other.enableLog) {
                return false;
            } else if (this.preferredLanguage != other.preferredLanguage) {
                return false;
            } else if (this.useAgeRange != other.useAgeRange) {
                return false;
            } else if (this.showSwitchAccount != other.showSwitchAccount) {
                return false;
            } else {
                return this.enableToast == other.enableToast;
            }
        }
    }

    public final boolean isOverrideBuiltInParameters() {
        return this.overrideBuiltInParameters;
    }

    /**
     * Never null, as the constructor checks it.
     */
    public final Language getPreferredLanguage() {
        return this.preferredLanguage;
    }

    public final JSONObject getProperties() {
        return this.properties;
    }

    @Override
    public int hashCode() {
        // clientId and clientToken are non-null by construction, so they need no null guard,
        // unlike the nullable fields that contribute 0.
        int result = this.clientId.hashCode();
        result = result * 31 + this.clientToken.hashCode();
        // Each step multiplies by 31 and adds the next field, with int overflow wrapping silently;
        // booleans add 1 or 0. For example, if clientId and clientToken hashed to 1 and 2 and
        // region were 3, the result after this line is (1*31+2)*31+3 = 1026.
        result = result * 31 + this.region;
        result = result * 31 + (this.channel == null ? 0 : this.channel.hashCode());
        result = result * 31 + (this.gameVersion == null ? 0 : this.gameVersion.hashCode());
        result = result * 31 + (this.autoIAPEventEnabled ? 1 : 0);
        result = result * 31 + (this.overrideBuiltInParameters ? 1 : 0);
        result = result * 31 + (this.properties == null ? 0 : this.properties.hashCode());
        result = result * 31 + (this.oaidCert == null ? 0 : this.oaidCert.hashCode());
        result = result * 31 + (this.enableLog ? 1 : 0);
        // preferredLanguage is also guaranteed non-null, so its hash is taken directly.
        result = result * 31 + this.preferredLanguage.hashCode();
        result = result * 31 + (this.useAgeRange ? 1 : 0);
        result = result * 31 + (this.showSwitchAccount ? 1 : 0);
        result = result * 31 + (this.enableToast ? 1 : 0);
        return result;
    }

    /**
     * Returned as passed to the constructor; the mask constructor has no default for it.
     */
    public final int getRegion() {
        return this.region;
    }

    public final boolean isShowSwitchAccount() {
        return this.showSwitchAccount;
    }

    public final boolean isUseAgeRange() {
        return this.useAgeRange;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields in constructor parameter order; null fields appear as null,
        // and properties uses JSONObject's own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("TapTapSdkOptions(clientId=");
        builder.append(this.clientId);
        builder.append(", clientToken=");
        builder.append(this.clientToken);
        builder.append(", region=");
        builder.append(this.region);
        builder.append(", channel=");
        builder.append(this.channel);
        builder.append(", gameVersion=");
        builder.append(this.gameVersion);
        builder.append(", autoIAPEventEnabled=");
        builder.append(this.autoIAPEventEnabled);
        builder.append(", overrideBuiltInParameters=");
        builder.append(this.overrideBuiltInParameters);
        builder.append(", properties=");
        builder.append(this.properties);
        builder.append(", oaidCert=");
        builder.append(this.oaidCert);
        builder.append(", enableLog=");
        builder.append(this.enableLog);
        builder.append(", preferredLanguage=");
        builder.append(this.preferredLanguage);
        builder.append(", useAgeRange=");
        builder.append(this.useAgeRange);
        builder.append(", showSwitchAccount=");
        builder.append(this.showSwitchAccount);
        builder.append(", enableToast=");
        builder.append(this.enableToast);
        builder.append(')');
        return builder.toString();
    }
}
