/*
 * Purchase source contract: init takes a Context, setListener registers the callback, start begins
 * work.
 */
package billing;

import android.content.Context;

public interface PurchaseHandler {

    void init(Context context);

    void setListener(Listener listener);

    void start();

    interface Listener {
        void onPurchase(String data, String skuDetails, boolean consumePurchase);
    }
}
