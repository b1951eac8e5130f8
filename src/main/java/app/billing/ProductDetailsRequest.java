/*
 * Builds an Android billing library QueryProductDetailsParams object by reflection from a map of
 * product entries. initParams resolves the params class, its Builder, and the newBuilder,
 * setProductList and build methods, together with a ProductItemWrapper. It caches all of them in a
 * ProductDetailsParams holder. queryProductDetails then turns each map entry into a product item,
 * collects the items into a list, and calls newBuilder, setProductList and build in that order.
 * Each missing piece that this class checks makes the query return null.
 */
package app.billing;

import app.reflect.ReflectHelper;

import fg.r_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ProductDetailsRequest {
    /**
     * Immutable holder for the resolved reflection handles. It is created only after initParams
     * has found every one of them.
     */
    public static final class ProductDetailsParams {
        private final Class<?> productDetailsParamsClass;
        private final Class<?> builderClass;
        private final Method newBuilderMethod;
        private final Method setProductListMethod;
        private final ProductItemWrapper productItemWrapper;
        private final Method buildMethod;

        public ProductDetailsParams(Class<?> productDetailsParamsClazz, Class<?> build, Method newBuilder, Method productList, ProductItemWrapper productItemWrapper, Method buildMethod) {
            r_2.f(productDetailsParamsClazz, "productDetailsParamsClazz");
            r_2.f(build, "builderClazz");
            r_2.f(newBuilder, "newBuilderMethod");
            r_2.f(productList, "setProductListMethod");
            r_2.f(productItemWrapper, "productItemWrapper");
            r_2.f(buildMethod, "buildMethod");
            this.productDetailsParamsClass = productDetailsParamsClazz;
            this.builderClass = build;
            this.newBuilderMethod = newBuilder;
            this.setProductListMethod = productList;
            this.productItemWrapper = productItemWrapper;
            this.buildMethod = buildMethod;
        }

        public final Method getBuildMethod() {
            return this.buildMethod;
        }

        public final Class<?> getBuilderClass() {
            return this.builderClass;
        }

        public final Method getNewBuilderMethod() {
            return this.newBuilderMethod;
        }

        public final Class<?> getProductDetailsParamsClass() {
            return this.productDetailsParamsClass;
        }

        public final ProductItemWrapper getProductItemWrapper() {
            return this.productItemWrapper;
        }

        public final Method getSetProductListMethod() {
            return this.setProductListMethod;
        }
    }

    private ProductDetailsParams params;

    /**
     * Runs the lazy lookup before returning, so a null result means the billing classes or methods
     * could not be resolved. The bridge relies on this to decide whether to keep this helper at
     * all.
     */
    public ProductDetailsParams getParams() {
        initParams();
        return this.params;
    }

    // Builds a QueryProductDetailsParams instance through reflection
    public final Object queryProductDetails (Map<String, String> skuMap) {
        // A null or empty map returns null before any reflection runs.
        if (skuMap != null && !skuMap.isEmpty()) {
            Object result = null;
            initParams();
            ProductDetailsParams reflectParams = this.params;
            if (reflectParams == null) {
                return null;
            }
            List<Object> productList = new ArrayList<>();

            // Each key and its value are handed to the item wrapper, and entries it returns null
            // for are skipped. For example, a three-entry map where one entry wraps to null gives
            // a two-item list. If all three wrap to null, the method returns null instead of
            // building an empty query. The list follows the map's key iteration order.
            for (String s : skuMap.keySet()) {
                ProductItemWrapper productItemWrapper = reflectParams.getProductItemWrapper();
                Object productItem = productItemWrapper.wrap(s, skuMap.get(s));
                if (productItem != null) {
                    productList.add(productItem);
                }
            }
            if (productList.isEmpty()) {
                return null;
            }

            // newBuilder is called on the params class with null passed as the target object.
            Object builder = ReflectHelper.invokeMethod(reflectParams.getProductDetailsParamsClass(), reflectParams.getNewBuilderMethod(), null);
            if (builder == null) {
                return null;
            }

            // Each step feeds its result into the next. A null builder at either point ends the
            // chain, and the method returns null.
            builder = ReflectHelper.invokeMethod(reflectParams.getBuilderClass(), reflectParams.getSetProductListMethod(), builder, productList);
            if (builder != null) {
                result = ReflectHelper.invokeMethod(reflectParams.getBuilderClass(), reflectParams.getBuildMethod(), builder);
            }
            return result;
        } else {
            return null;
        }
    }

    private final void initParams() {
        // The lookups run only while params is null. A success is cached for the life of this
        // object, and a failed lookup is tried again on the next call.
        if (this.params == null) {
            Class<?> productDetailsParamsClass = ReflectHelper.findClass("com.android.billingclient.api.QueryProductDetailsParams");
            Class<?> builderClass = ReflectHelper.findClass("com.android.billingclient.api.QueryProductDetailsParams$Builder");
            if (productDetailsParamsClass != null && builderClass != null) {
                Method newBuilderMethod = ReflectHelper.findPublicMethod(productDetailsParamsClass, "newBuilder");
                Method setProductListMethod = ReflectHelper.findPublicMethod(builderClass, "setProductList", new Class[]{List.class});
                Method buildMethod = ReflectHelper.findPublicMethod(builderClass, "build");
                ProductItemWrapper productItemWrapper = new ProductItemWrapper();
                // The item wrapper must also have resolved its product item class; otherwise no
                // params are stored.
                if (newBuilderMethod != null && setProductListMethod != null && buildMethod != null && productItemWrapper.getProductItemClass() != null) {
                    this.params = new ProductDetailsParams(productDetailsParamsClass, builderClass, newBuilderMethod, setProductListMethod, productItemWrapper, buildMethod);
                }
            }
        }
    }
}
