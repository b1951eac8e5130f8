/*
 * Turns the JSON of a one-time purchase and its SKU details into an analytics purchase event and
 * sends it through the shared analytics singleton. reportPurchase is the public entry point.
 * buildEvent parses both strings, fills fields with fallbacks, and returns null on malformed JSON
 * so that nothing is reported.
 */
package billing;

import android.util.Log;

import com.taptap.sdk.core.TapTapPurchasedEvent;

import fg.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import app.tapevent.AnalyticsEvents;

public final class PurchaseReporter {
    public static final PurchaseReporter INSTANCE = new PurchaseReporter();
    private static final String tag = PurchaseReporter.class.getCanonicalName();

    private PurchaseReporter() {
    }

    /**
     * The product id is taken from the purchase JSON first, then the SKU JSON. The name comes from
     * the SKU "name", then "title". Fields missing from both sources stay null and are passed on
     * as null.
     */
    private TapTapPurchasedEvent buildEvent(String data, String skuDetails) {
        try {
            JSONObject purchaseData = new JSONObject(data);
            JSONObject sku = new JSONObject(skuDetails);

            String productId = optStringOrNull(purchaseData, "productId");
            if (productId == null) {
                productId = optStringOrNull(sku, "productId");
            }

            String name = optStringOrNull(sku, "name");
            if (name == null) {
                name = optStringOrNull(sku, "title");
            }

            // Non-positive prices are treated as missing.
            Long price = optLongOrNull(sku, "price_amount_micros");
            if (price != null && price.longValue() <= 0L) {
                price = null;
            }

            // Stays 0.0 when the price is absent or non-positive.
            double convertedPrice = 0.0;
            if (price != null) {
                convertedPrice = (double) price.longValue() / 10000;
            }

            String priceCurrency = optStringOrNull(sku, "price_currency_code");

            // Stays null unless the SKU has a non-empty description.
            JSONObject extraMap = null;

            String description = optStringOrNull(sku, "description");
            if (description != null && description.length() != 0) {
                extraMap = new JSONObject();
                extraMap.put("description", description);
            }

            return new TapTapPurchasedEvent(productId, name, convertedPrice, priceCurrency, "google", extraMap);
        } catch (JSONException e) {
            Log.e(tag, "Error parsing in-app subscription data.", e);
            return null;
        }
    }

    /**
     * Returns null only when the key is absent. A present but non-numeric value gives optLong's
     * default of 0, which buildEvent then treats as missing.
     */
    private Long optLongOrNull(JSONObject json, String key) {
        if (json.has(key)) {
            return Long.valueOf(json.optLong(key));
        }
        return null;
    }

    /**
     * Absent keys give null, so callers can fall back to another field.
     */
    private String optStringOrNull(JSONObject json, String key) {
        if (json.has(key)) {
            return json.optString(key);
        }
        return null;
    }

    public static void reportPurchase(String purchase, String skuDetails, boolean isSubsType) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        // Subscriptions are skipped. Parse failures are logged inside buildEvent and then dropped
        // here.
        if (!isSubsType) {
            TapTapPurchasedEvent event = INSTANCE.buildEvent(purchase, skuDetails);
            if (event != null) {
                AnalyticsEvents.INSTANCE.reportPurchaseTracked(event);
            }
        }
    }
}
