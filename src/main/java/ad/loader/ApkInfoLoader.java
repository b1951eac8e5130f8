package ad.loader;

import com.tapsdk.tapad.ApiClientManager;
import com.tapsdk.tapad.model.entities.ApkInfoDetails;
import com.tapsdk.tapad.model.entities.ApkInfoResult;

import app.network.Holder;

public class ApkInfoLoader {
  public bf.c_2<ApkInfoDetails> loadApkInfo(final String appStorePkgUrl) {
    // Emits the details from the response, or completes without an item (a stream carries no
    // null) when the response carries no result.
    return ApiClientManager.getInstance().getClient("AdMaterial").get(new h9.c_2<Holder<ApkInfoResult>>() {}, appStorePkgUrl).l(new gf.e_2<Holder<ApkInfoResult>, bf.f_2<? extends ApkInfoDetails>>() {
          @Override
          public bf.f_2<? extends ApkInfoDetails> apply(final Holder<ApkInfoResult> response) throws Exception {
            return bf.c_2.g(new bf.e_2<ApkInfoDetails>() {
              @Override
              public void a(bf.d_2<ApkInfoDetails> emitter) throws Exception {
                if (response.value != null && response.value.details != null) {
                  emitter.c(response.value.details);
                }
                emitter.a();
              }
            });
          }
        });
  }
}
