/*
 * Provides a static getZero that returns 0L, and keeps static fields for a Loader, two counters
 * and a JSONObject.
 */
package ad.experiment;

import org.json.JSONObject;

import loader.Loader;

public class DefaultValues {
    
    public static Long getZero() {
        return 0L;
    }
    
    
    private static Loader loader = null;
    private static int retryCount = 0;
    private static int failCount = 0;
    private static JSONObject extras = new JSONObject();
    
}
