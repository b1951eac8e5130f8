/*
 * Wraps class lookup, method lookup and method invocation so that the common reflection failures
 * return null instead of throwing checked exceptions. A class from findClass or
 * loadClassFromContext can feed findPublicMethod, and its method can feed invokeMethod. Both of
 * those accept a null class or method and return null, so a failed earlier step flows through to a
 * null result.
 */
package app.reflect;

import android.content.Context;

import fg.r_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Хелперы рефлексии, возвращающие null вместо исключений.
 */
public final class ReflectHelper {

    public static final ReflectHelper INSTANCE = new ReflectHelper();

    private ReflectHelper() {

    }

    /**
     * Class.forName with one argument resolves through this class's own loader and runs the
     * class's static initializers; a missing class yields null.
     */
    public static final Class<?> findClass(String className) {
        r_2.f(className, "className");
        Class<?> found = null;
        try {
            found = Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {

        }
        return found;
    }

    /**
     * Unlike findClass, this goes through the given context's class loader, and loadClass does not
     * initialize the class it returns.
     */
    public static final Class<?> loadClassFromContext(Context context, String className) {
        r_2.f(context, "context");
        r_2.f(className, "className");
        try {
            ClassLoader classLoader = context.getClassLoader();
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException classNotFoundException) {

        }
        return null;
    }

    /**
     * getDeclaredMethod finds methods of any access declared on clazz itself but not inherited
     * ones; an absent method gives null, while other exceptions still propagate.
     */
    public static final Method findDeclaredMethod(Class<?> clazz, String methodName, Class<?>... args) {
        Method method;
        r_2.f(clazz, "clazz");
        r_2.f(methodName, "methodName");
        r_2.f(args, "args");
        try {
            Class<?>[] argTypes = Arrays.copyOf(args, args.length);
            method = clazz.getDeclaredMethod(methodName, argTypes);
        } catch (NoSuchMethodException e) {
            method = null;
        }
        return method;
    }

    /**
     * getMethod searches public methods, including inherited ones; a null clazz returns null
     * before any lookup.
     */
    public static final Method findPublicMethod(Class<?> clazz, String methodName, Class<?>... args) {
        Method method;
        r_2.f(methodName, "methodName");
        r_2.f(args, "args");
        if (clazz == null) {
            return null;
        }
        try {
            Class<?>[] argTypes = Arrays.copyOf(args, args.length);
            method = clazz.getMethod(methodName, argTypes);
        } catch (NoSuchMethodException e) {
            method = null;
        }
        return method;
    }

    /**
     * Returns null when method or type is null, or when the call fails on access, on argument
     * matching or inside the target, so null is ambiguous with a method that returns null. A
     * non-null receiver is cast to type first, which throws ClassCastException on a mismatch; pass
     * null for a static method.
     */
    public static final Object invokeMethod(Class<?> type, Method method, Object receiver, Object... args) {
        r_2.f(args, "args");
        if (method == null || type == null) {
            return null;
        }
        if (receiver != null) {
            receiver = type.cast(receiver);
        }
        try {
            return method.invoke(receiver, Arrays.copyOf(args, args.length));
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            return null;
        }
    }
}
