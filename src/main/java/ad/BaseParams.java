/*
 * Keeps a string-keyed map that subclasses fill; getParams returns that same live map, not a copy.
 */
package ad;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseParams {
    protected Map<String, Object> params = new HashMap<>();

    public Map<String, Object> getParams() {
        return this.params;
    }
}
