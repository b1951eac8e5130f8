package app.webconfig;

import fg.r_2;

import app.gate.GateKeeperUrl;
import app.gate.SdkConfig;
import app.gate.Url;

import lookup.Lookup;

/**
 * Implement lookup interface
 */
public final class WebConfigProvider implements Lookup {

    /**
     * "webview" and "uri" select those fields; any other type selects the fallback.
     */
    @Override
    public String resolve(String type) {
        // Stays null if the gatekeeper or its url is missing at any step.
        String result = null;
        r_2.f(type, "type");
        if (r_2.a(type, "webview")) {
            GateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getUrl();
                if (url != null) {
                    result = url.getWebview();

                }
            }
        } else if (r_2.a(type, "uri")) {
            GateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getUrl();
                if (url != null) {
                    result = url.getUri();

                }
            }
        } else {
            GateKeeperUrl gateKeeper = SdkConfig.Companion.getInstance().getGateKeeperUrl();
            if (gateKeeper != null) {
                Url url = gateKeeper.getUrl();
                if (url != null) {
                    result = url.getFallback();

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
