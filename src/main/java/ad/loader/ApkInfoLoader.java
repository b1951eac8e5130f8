package ad.loader;

import com.tapsdk.tapad.ApiClientManager;
import com.tapsdk.tapad.model.entities.ApkInfoDetails;
import com.tapsdk.tapad.model.entities.ApkInfoResult;

import app.network.Holder;

public class ApkInfoLoader {
  public bf.c_2<ApkInfoDetails> loadApkInfo(final String appStorePkgUrl) {
    // Emits the details from the response, or null when the response carries no result.
    return ApiClientManager.getInstance().getClient("AdMaterial").get(new h9.c_2<Holder<ApkInfoResult>>() {}, appStorePkgUrl).q(new gf.e_2<Holder<ApkInfoResult>, ApkInfoDetails>() {
          @Override
          public ApkInfoDetails apply(Holder<ApkInfoResult> response) throws Exception {
            if (response.value != null) {
              return response.value.details;
            }
            return null;
          }
        });
  }
}
