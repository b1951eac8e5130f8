/*
 * Builds an Android billing library QueryPurchaseHistoryParams object for one product type by
 * reflection. initParams resolves the params class, its Builder, and the newBuilder,
 * setProductType and build methods, and stores them in a PurchaseHistoryParams holder.
 * queryPurchaseHistory then calls newBuilder, setProductType with the type string, and build, in
 * that order. Any of the following yields null: a null or empty type, a class or method that
 * cannot be resolved, or a null builder at any step.
 */
package app.billing;

import app.reflect.ReflectHelper;

import fg.r_2;

import java.lang.reflect.Method;

public final class PurchaseHistoryRequest {
    /**
     * Value holder for the five reflection handles. It is compared and hashed by all five.
     */
    public static final class PurchaseHistoryParams {
        private final Class<?> queryPurchaseHistoryParamsClass;
        private final Class<?> builderClass;
        private final Method newBuilderMethod;
        private final Method setProductTypeMethod;
        private final Method buildMethod;

        public PurchaseHistoryParams(Class<?> queryPurchaseHistoryParamsClazz, Class<?> builderClazz, Method newBuilderMethod, Method setProductType, Method buildMethod) {
            r_2.f(queryPurchaseHistoryParamsClazz, "queryPurchaseHistoryParamsClazz");
            r_2.f(builderClazz, "builderClazz");
            r_2.f(newBuilderMethod, "newBuilderMethod");
            r_2.f(setProductType, "setProductType");
            r_2.f(buildMethod, "buildMethod");
            this.queryPurchaseHistoryParamsClass = queryPurchaseHistoryParamsClazz;
            this.builderClass = builderClazz;
            this.newBuilderMethod = newBuilderMethod;
            this.setProductTypeMethod = setProductType;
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

        public final Class<?> getQueryPurchaseHistoryParamsClass() {
            return this.queryPurchaseHistoryParamsClass;
        }

        public final Method getSetProductTypeMethod() {
            return this.setProductTypeMethod;
        }

        @Override
        public boolean equals(Object other) {
            // Checks the fields in declaration order and stops at the first mismatch. Keep it in
            // step with hashCode so that equal holders always hash alike.
            if (this == other) {
                return true;
            }
            if (!(other instanceof PurchaseHistoryParams)) {
                return false;
            }
            PurchaseHistoryParams params = (PurchaseHistoryParams)other;
            if (!r_2.a(queryPurchaseHistoryParamsClass, params.queryPurchaseHistoryParamsClass)) {
                return false;
            }
            if (!r_2.a(builderClass, params.builderClass)) {
                return false;
            }
            if (!r_2.a(newBuilderMethod, params.newBuilderMethod)) {
                return false;
            }
            if (!r_2.a(setProductTypeMethod, params.setProductTypeMethod)) {
                return false;
            }
            return r_2.a(buildMethod, params.buildMethod);
        }

        @Override
        public int hashCode() {
            // The result equals c·31^4 + b·31^3 + n·31^2 + s·31 + m, with int overflow wrapping.
            // Here c, b, n, s and m are the hashes of the params class, the builder class, and the
            // newBuilder, setProductType and build methods.
            int classHash = this.queryPurchaseHistoryParamsClass.hashCode();
            int hashCode = (classHash * 31 + this.builderClass.hashCode()) * 31 + this.newBuilderMethod.hashCode();
            hashCode = hashCode * 31 + this.setProductTypeMethod.hashCode();
            return hashCode * 31 + this.buildMethod.hashCode();
        }

        @Override
        public String toString() {
            // The label reads ReflectParams rather than the class name, which matters when
            // searching logs for this output.
            return "ReflectParams(queryPurchaseHistoryParamsClazz="
                    + this.queryPurchaseHistoryParamsClass + ", builderClazz="
                    + this.builderClass + ", newBuilderMethod="
                    + this.newBuilderMethod + ", setProductType="
                    + this.setProductTypeMethod + ", buildMethod="
                    + this.buildMethod + ')';
        }
    }

    private PurchaseHistoryParams params;

    // Builds a QueryPurchaseHistoryParams instance through reflection
    public final Object queryPurchaseHistory(String type) {
        // An empty string is treated like null: queryPurchaseHistory("") returns null without any
        // reflective lookup.
        if (type != null && type.length() != 0) {
            Object result = null;
            // initParams runs on every call, so each query repeats all the class and method
            // lookups.
            this.initParams();
            PurchaseHistoryParams reflectParams = this.params;
            if (reflectParams == null) {
                return null;
            }
            // newBuilder is called on the params class with null passed as the target object.
            Object builder = ReflectHelper.invokeMethod(reflectParams.getQueryPurchaseHistoryParamsClass(), reflectParams.getNewBuilderMethod(), null);
            if (builder == null) {
                return null;
            }

            // The type becomes the single argument of setProductType, which was resolved with a
            // String parameter list.
            builder = ReflectHelper.invokeMethod(reflectParams.getBuilderClass(), reflectParams.getSetProductTypeMethod(), builder, type);
            if (builder != null) {
                result = ReflectHelper.invokeMethod(reflectParams.getBuilderClass(), reflectParams.getBuildMethod(), builder);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * There is no check for stored params here. Each call resolves everything again and replaces
     * params when all three methods are found. When any lookup fails, params keeps whatever an
     * earlier call stored, or stays null.
     */
    private final void initParams() {
        Class<?> queryPurchaseHistoryParamsClass = ReflectHelper.findClass("com.android.billingclient.api.QueryPurchaseHistoryParams");
        Class<?> builderClass = ReflectHelper.findClass("com.android.billingclient.api.QueryPurchaseHistoryParams$Builder");
        if (queryPurchaseHistoryParamsClass != null && builderClass != null) {
            Method newBuilderMethod = ReflectHelper.findPublicMethod(queryPurchaseHistoryParamsClass, "newBuilder");
            Method setProductTypeMethod = ReflectHelper.findPublicMethod(builderClass, "setProductType", new Class[]{String.class});
            Method buildMethod = ReflectHelper.findPublicMethod(builderClass, "build");
            if (newBuilderMethod != null && setProductTypeMethod != null && buildMethod != null) {
                this.params = new PurchaseHistoryParams(queryPurchaseHistoryParamsClass, builderClass, newBuilderMethod, setProductTypeMethod, buildMethod);
            }
        }
    }
}
