/*
 * Answers Lookup.resolve by picking one of three share URLs from the current SdkConfig gate-keeper
 * settings: "webview" gives the web-view URL, "uri" gives the URI, and any other type gives the
 * browser URL. Each branch returns null when there is no gate-keeper URL or no share URL. getCode
 * forwards the config's code unchanged.
 */
package app.webconfig;

import kotlin.jvm.internal.Intrinsics;

import app.gate.TapGateKeeperUrl;
import app.gate.SdkConfig;
import app.gate.Url;

import lookup.Lookup;

/**
 * Implement lookup interface
 */
public final class WebConfigProvider implements Lookup {

    @Override
    public String resolve(String type) {
        String result = null;
        Intrinsics.checkNotNullParameter(type, "type");
        if (Intrinsics.areEqual(type, "webview")) {
            TapGateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getShareUrl();
                if (url != null) {
                    result = url.getWebViewUrl();

                }
            }
        } else if (Intrinsics.areEqual(type, "uri")) {
            TapGateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getShareUrl();
                if (url != null) {
                    result = url.getTapUri();

                }
            }
        } else {
            // Any unrecognized type falls back to the browser URL instead of returning null.
            TapGateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getShareUrl();
                if (url != null) {
                    result = url.getBrowserUrl();

                }
            }
        }
        return result;
    }

    @Override
    public Integer getCode() {
        return SdkConfig.Companion.getInstance().getCode();
    }
}
