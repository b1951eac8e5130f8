/*
 * Lazily builds one shared bridge that forwards billing queries to a client wrapper and a
 * product-details helper, either of which may be absent. Callers get it through
 * provider.getInstance(), which on its first call probes both helpers, keeps only those that
 * report data, and stores the bridge in the static instance field. The initialized flag then stops
 * any further probing. Each query method returns null when the helper it needs was dropped.
 */
package app.billing;

import fg.r_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BillingBridge {

    private final BillingClientWrapper clientWrapper;
    private final ProductDetailsRequest productDetailsRequest;


    public BillingBridge(BillingClientWrapper clientWrapper, ProductDetailsRequest productDetailsRequest) {
        this.clientWrapper = clientWrapper;
        this.productDetailsRequest = productDetailsRequest;
    }

    public static final AtomicBoolean isInitialized() {
        return initialized;
    }

    public static final BillingBridge getInstance() {
        return instance;
    }

    public static final void setInstance(BillingBridge instance) {
        BillingBridge.instance = instance;
    }

    public final ProductDetailsRequest getProductDetailsRequest() {
        return this.productDetailsRequest;
    }

    /**
     * Returns null when the product-details helper was dropped at initialization, so callers must
     * expect null as well as whatever the helper itself returns.
     */
    public final Object queryProductDetails (Map<String, String> skuMap) {
        ProductDetailsRequest request = this.productDetailsRequest;
        return request != null ? request.queryProductDetails(skuMap) : null;
    }

    public final BillingClientWrapper getClientWrapper() {
        return this.clientWrapper;
    }

    public final Object querySkus(String skuType, List<String> skuIDs) {
        r_2.f(skuType, "skuType");
        r_2.f(skuIDs, "skuIDs");
        BillingClientWrapper clientWrapper = this.clientWrapper;
        // Same pattern as queryProductDetails: null comes back when no client wrapper was kept.
        return clientWrapper != null ? clientWrapper.querySkus(skuType, skuIDs) : null;
    }

    public static final class BridgeProvider {

        private BridgeProvider() {}

        // Keeps only the parts whose billing classes are available
        private final void initialize() {
            BillingClientWrapper wrapper = new BillingClientWrapper();
            // The wrapper is kept only when getBillingClientInfo() is non-null. The product helper
            // on the next lines gets the same test through getParams(), which also runs that
            // helper's reflective setup.
            wrapper = wrapper.getBillingClientInfo() != null ? wrapper : null;
            ProductDetailsRequest productRequest = new ProductDetailsRequest();
            productRequest = productRequest.getParams() != null ? productRequest : null;
            // When neither helper survives, instance stays null. The flag is still set to true
            // afterwards, so every later getInstance() returns null without probing again.
            if (wrapper != null || productRequest != null) {
                setInstance(new BillingBridge(wrapper, productRequest));
            }
        }

        public final BillingBridge getInstance() {
            if (BillingBridge.isInitialized().get()) {
                return BillingBridge.getInstance();
            } else {
                initialize();
                // The flag is set only after initialize() has finished, so a bridge stored by
                // initialize() is already visible when getInstance() reads it.
                BillingBridge.isInitialized().set(true);
                return BillingBridge.getInstance();
            }
        }
    }

    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static BillingBridge instance;
    public static final BridgeProvider provider = new BridgeProvider();

}
