/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection, with the method looked up once in a lazily initialised holder class. When the method
 * is not found, the call does nothing. Any failure, including one thrown by the invoked method, is
 * rethrown unchecked. createStrategy separately returns a new DefaultStrategy on each call.
 */
package util.errors;

import runtime.Intrinsics;

import java.lang.reflect.Method;

import collections.ArrayUtils;

public class SuppressedExceptions {
    public strategy.Strategy createStrategy() {
        return new strategy.DefaultStrategy();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            // Reading this field first initialises ReflectionCache, so the method scan runs on the
            // first addSuppressed call rather than when this class loads.
            java.lang.reflect.Method addSuppressedMethod = ReflectionCache.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, checked exceptions included. For a failure
            // inside the invoked method, that is the reflection wrapper, not its cause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no throws clause is needed. The RuntimeException return type
        // lets callers write throw sneakyThrow(...), although the method never returns.
        throw (T) thrown;
    }

    private static final class ReflectionCache {
        public static final ReflectionCache INSTANCE = new ReflectionCache();
        public static final java.lang.reflect.Method addSuppressedMethod;
        public static final java.lang.reflect.Method getSuppressedMethod;

        private ReflectionCache() {
        }

        static {
            java.lang.reflect.Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int index = 0;
            Method found = null;

            // Takes the first public method named addSuppressed whose only parameter is Throwable.
            // singleOrNull gives null for any other parameter count, so overloads with zero or
            // several parameters are skipped.
            while (index < length) {
                java.lang.reflect.Method it = throwableMethods[index];
                boolean matches;
                if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
                    Class[] parameterTypes = it.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    Class onlyType = ArrayUtils.singleOrNull(parameterTypes);
                    matches = Intrinsics.areEqual(onlyType, Throwable.class);
                } else {
                    matches = false;
                }

                if (matches) {
                    found = it;
                    break;
                }

                ++index;
            }

            addSuppressedMethod = found;

            Method getSuppressed = null;
            // getSuppressed is matched by name alone, taking the first hit.
            for (Method it : throwableMethods) {
                if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
                    getSuppressed = it;
                    break;
                }
            }

            getSuppressedMethod = getSuppressed;
        }
    }
}
