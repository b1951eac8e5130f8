/*
 * Holds reflected accessor methods for a product-details class and its offer-details class, so
 * that id, name, title, description, price and currency can be read from objects whose classes are
 * known only at run time. The nested factory looks up each no-argument public getter by name and
 * builds an instance. The static factory field is the single shared entry point to that factory.
 * Instances act as value objects: equals, hashCode and toString all cover the seven stored
 * methods.
 */
package app.billing;

import app.reflect.ReflectHelper;

import fg.r_2;

import java.lang.reflect.Method;

public final class ProductDetailMethods {

    public static final class ProductDetailMethodsFactory {
        private ProductDetailMethodsFactory() {}

        /**
         * Looks up five getters on productDetailsClass and two on offerDetailsClass. Only the
         * one-time purchase offer getter is required: when it is missing the result is null. Any
         * of the other six may be null inside a returned instance, so callers must check each
         * getter's result before invoking it. For example, a product class that has
         * getOneTimePurchaseOfferDetails but no getName yields an instance whose
         * getProductNameMethod() returns null.
         */
        public final ProductDetailMethods create (Class<?> productDetailsClass, Class<?> offerDetailsClass) {
            Method oneTimePurchaseOfferDetailsMethod = ReflectHelper.findPublicMethod(productDetailsClass, "getOneTimePurchaseOfferDetails", new Class[0]);
            Method productIdMethod = ReflectHelper.findPublicMethod(productDetailsClass, "getProductId", new Class[0]);
            Method productNameMethod = ReflectHelper.findPublicMethod(productDetailsClass, "getName", new Class[0]);
            Method productTitleMethod = ReflectHelper.findPublicMethod(productDetailsClass, "getTitle", new Class[0]);
            Method productDescriptionMethod = ReflectHelper.findPublicMethod(productDetailsClass, "getDescription", new Class[0]);
            // These two are resolved on offerDetailsClass, so they must be invoked on an
            // offer-details object, not on the product-details object the other five expect.
            Method priceAmountMicrosMethod = ReflectHelper.findPublicMethod(offerDetailsClass, "getPriceAmountMicros", new Class[0]);
            Method priceCurrencyCodeMethod = ReflectHelper.findPublicMethod(offerDetailsClass, "getPriceCurrencyCode", new Class[0]);
            if (oneTimePurchaseOfferDetailsMethod != null) {
                return new ProductDetailMethods(oneTimePurchaseOfferDetailsMethod, productIdMethod, productNameMethod, productTitleMethod, productDescriptionMethod, priceAmountMicrosMethod, priceCurrencyCodeMethod);
            }
            return null;
        }
    }

    /**
     * Assigned in the static initializer at the end of the class, so it exists before any caller
     * can reach it.
     */
    public static final ProductDetailMethodsFactory factory;

    private final Method oneTimePurchaseOfferDetailsMethod;
    private final Method productIdMethod;
    private final Method productNameMethod;
    private final Method productTitleMethod;
    private final Method productDescriptionMethod;
    private final Method priceAmountMicrosMethod;
    private final Method priceCurrencyCodeMethod;

    public ProductDetailMethods(Method oneTimePurchaseOfferDetailsMethod, Method productIdMethod, Method productNameMethod, Method productTitleMethod, Method productDescriptionMethod, Method priceAmountMicrosMethod, Method priceCurrencyCodeMethod) {
        this.oneTimePurchaseOfferDetailsMethod = oneTimePurchaseOfferDetailsMethod;
        this.productIdMethod = productIdMethod;
        this.productNameMethod = productNameMethod;
        this.productTitleMethod = productTitleMethod;
        this.productDescriptionMethod = productDescriptionMethod;
        this.priceAmountMicrosMethod = priceAmountMicrosMethod;
        this.priceCurrencyCodeMethod = priceCurrencyCodeMethod;
    }

    public final Method getOneTimePurchaseOfferDetailsMethod() {
        return this.oneTimePurchaseOfferDetailsMethod;
    }

    public final Method getPriceAmountMicrosMethod() {
        return this.priceAmountMicrosMethod;
    }

    public final Method getPriceCurrencyCodeMethod() {
        return this.priceCurrencyCodeMethod;
    }

    public final Method getProductDescriptionMethod() {
        return this.productDescriptionMethod;
    }

    public final Method getProductIdMethod() {
        return this.productIdMethod;
    }

    public final Method getProductNameMethod() {
        return this.productNameMethod;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the seven methods in declaration order and returns false at the first one that
        // differs. Any field added to the class must be added here and in hashCode together.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductDetailMethods)) {
            return false;
        }
        ProductDetailMethods methods = (ProductDetailMethods)other;
        if (!r_2.a(oneTimePurchaseOfferDetailsMethod, methods.oneTimePurchaseOfferDetailsMethod)) {
            return false;
        }
        if (!r_2.a(productIdMethod, methods.productIdMethod)) {
            return false;
        }
        if (!r_2.a(productNameMethod, methods.productNameMethod)) {
            return false;
        }
        if (!r_2.a(productTitleMethod, methods.productTitleMethod)) {
            return false;
        }
        if (!r_2.a(productDescriptionMethod, methods.productDescriptionMethod)) {
            return false;
        }
        if (!r_2.a(priceAmountMicrosMethod, methods.priceAmountMicrosMethod)) {
            return false;
        }
        if (!r_2.a(priceCurrencyCodeMethod, methods.priceCurrencyCodeMethod)) {
            return false;
        }
        return true;

    }

    public final Method getProductTitleMethod() {
        return this.productTitleMethod;
    }

    @Override
    public int hashCode() {
        // Folds the seven hashes with multiplier 31, with a null field counting as 0. The result
        // is h1·31^6 + h2·31^5 + … + h7, with int overflow wrapping. With every field null it is
        // 0, and with only priceCurrencyCodeMethod set it is exactly that method's hash.
        int hashCode = (this.oneTimePurchaseOfferDetailsMethod == null ? 0 : this.oneTimePurchaseOfferDetailsMethod.hashCode()) * 31;
        hashCode = (hashCode + (this.productIdMethod == null ? 0 : this.productIdMethod.hashCode())) * 31;
        hashCode = (hashCode + (this.productNameMethod == null ? 0 : this.productNameMethod.hashCode())) * 31;
        hashCode = (hashCode + (this.productTitleMethod == null ? 0 : this.productTitleMethod.hashCode())) * 31;
        hashCode = (hashCode + (this.productDescriptionMethod == null ? 0 : this.productDescriptionMethod.hashCode())) * 31;
        hashCode = (hashCode + (this.priceAmountMicrosMethod == null ? 0 : this.priceAmountMicrosMethod.hashCode())) * 31;
        return hashCode + (this.priceCurrencyCodeMethod == null ? 0 : this.priceCurrencyCodeMethod.hashCode());
    }

    @Override
    public String toString() {
        // The label reads ProductDetailMethodsWrapper rather than the class name, which matters
        // when searching logs for this output.
        return "ProductDetailMethodsWrapper(getOneTimePurchaseOfferDetailsMethod=" + this.getOneTimePurchaseOfferDetailsMethod() + ", getProductIdMethod=" + this.getProductIdMethod() + ", getProductNameMethod=" + this.getProductNameMethod() + ", getProductTitleMethod=" + this.getProductTitleMethod() + ", getProductDescriptionMethod=" + this.getProductDescriptionMethod() + ", getPriceAmountMicrosMethod=" + this.getPriceAmountMicrosMethod() + ", getPriceCurrencyCodeMethod=" + this.getPriceCurrencyCodeMethod() + ")";
    }

    static {
        factory = new ProductDetailMethodsFactory();
    }
}
