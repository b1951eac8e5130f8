/*
 * Immutable value holding one purchase's order, product, amount, currency, payment method and
 * extra properties, for TapTapEvent.logPurchasedEvent.
 */
package com.taptap.sdk.core;

import org.json.JSONObject;

/** One purchase for the charge event: order, product, amount, currency, payment and extra properties. */
public final class TapTapPurchasedEvent {
    private final String orderId;
    private final String productName;
    /**
     * A plain double; this class does no rounding and no currency check.
     */
    private final double amount;
    private final String currencyType;
    private final String paymentMethod;
    /**
     * Stored by reference, so later changes to the caller's JSONObject show in this event.
     */
    private final JSONObject properties;

    /**
     * No argument is checked, so nulls are kept as given.
     */
    public TapTapPurchasedEvent(String orderId, String productName, double amount, String currencyType, String paymentMethod, JSONObject properties) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
        this.currencyType = currencyType;
        this.paymentMethod = paymentMethod;
        this.properties = properties;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
