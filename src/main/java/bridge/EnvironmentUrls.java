/*
 * Picks the community site's base URL from the moment SDK's region code, then lets ServerSetting
 * rewrite it.
 */
package bridge;

import app.net.ServerSetting;
import moment.SdkSettings;

/** Where the moment page's community site is, by region, through the server setting. */
public final class EnvironmentUrls {
    private EnvironmentUrls() {
    }

    /** The site's base URL, without a trailing slash; the page is at base/clientId/. */
    public static String getBaseUrl() {
        // Region code 1 selects the global site; every other code, 0 included, selects the China
        // site.
        String base = SdkSettings.INSTANCE.getRegionCode() == 1
                ? "https://community.global.example/moment"
                : "https://community.cn.example/moment";
        return ServerSetting.apply(base);
    }
}
