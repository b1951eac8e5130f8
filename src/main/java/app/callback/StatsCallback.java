/*
 * Single-method callback that receives an integer event code with a string-keyed data map.
 */
package app.callback;

import java.util.Map;

public interface StatsCallback {
    void onEvent(int eventCode, Map<String, ? extends Object> data);
}
