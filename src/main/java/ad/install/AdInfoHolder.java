/*
 * Carries one AdInfo inside a Binder, held in a public final field.
 */
package ad.install;

import android.os.Binder;

import com.tapsdk.tapad.model.entities.AdInfo;

public class AdInfoHolder extends Binder {

    public final AdInfo adInfo;

    public AdInfoHolder(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

}
