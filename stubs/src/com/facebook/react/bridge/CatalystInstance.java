// Stand-in for React Native's Android library (an AAR with native JavaScript engines that can't run
// here): just the members this app uses.
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The bridge's native side: the modules by name, and the call of a module's @ReactMethod as
 * JavaScript makes it (private methods too; arguments converted from JSON; a trailing Promise
 * parameter is the call's promise).
 */
public class CatalystInstance {
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    public CatalystInstance(Collection<NativeModule> nativeModules) {
        // A later module with the same name replaces the earlier one without a word; React Native
        // throws unless the new module may override the existing one.
        for (NativeModule module : nativeModules) modules.put(module.getName(), module);
    }

    public Collection<NativeModule> getNativeModules() {
        return modules.values();
    }

    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> type) {
        for (NativeModule module : modules.values()) {
            // Returns the first module, in insertion order, that is an instance of the type; React
            // Native looks the module up by the name in the type's @ReactModule annotation
            // instead.
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }

    /** The @ReactMethod of the module with that name, or null. */
    public static Method findMethod(NativeModule module, String name) {
        for (Class<?> c = module.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(ReactMethod.class)) return m;
            }
        }
        return null;
    }

    /**
     * Calls module.method with the JSON arguments; the promise, if the method takes one, is handed
     * in as its last argument. Returns what a synchronous method returns, else null.
     */
    public Object invoke(String moduleName, String methodName, JSONArray args, Promise promise) throws Throwable {
        NativeModule module = modules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("No native module " + moduleName);
        Method method = findMethod(module, methodName);
        if (method == null) throw new IllegalArgumentException(moduleName + " has no @ReactMethod " + methodName);
        Class<?>[] types = method.getParameterTypes();
        boolean takesPromise = types.length > 0 && types[types.length - 1] == Promise.class;
        int jsArgs = takesPromise ? types.length - 1 : types.length;
        if (args.length() != jsArgs) {
            throw new IllegalArgumentException(moduleName + "." + methodName + " got " + args.length()
                    + " arguments, expected " + jsArgs);
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < jsArgs; i++) values[i] = convert(args.isNull(i) ? null : args.get(i), types[i]);
        if (takesPromise) values[jsArgs] = promise;
        method.setAccessible(true);
        try {
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (type == ReadableMap.class) return value == null ? null : JavaOnlyMap.fromJson((JSONObject) value);
        if (type == String.class) return value == null ? null : value.toString();
        if (type == int.class || type == Integer.class) return value == null ? null : ((Number) value).intValue();
        if (type == double.class || type == Double.class) return value == null ? null : ((Number) value).doubleValue();
        if (type == float.class || type == Float.class) return value == null ? null : ((Number) value).floatValue();
        if (type == boolean.class || type == Boolean.class) return value;
        // ReadableArray and Callback parameters, which React Native's bridge passes, end here with
        // this exception.
        throw new IllegalArgumentException("Unsupported argument type " + type.getName());
    }
}
