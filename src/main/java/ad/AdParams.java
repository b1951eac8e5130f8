/*
 * Chainable builder that stores AdInfo values in the inherited parameter map.
 */
package ad;

import com.tapsdk.tapad.model.entities.AdInfo;

public class AdParams extends BaseParams {
    public AdParams putAdInfo(String key, AdInfo value) {
        this.params.put(key, value);
        return this;
    }
}
