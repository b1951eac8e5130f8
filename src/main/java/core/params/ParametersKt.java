/*
 * Factory that returns a new ParameterHolder with an empty list.
 */
package core.params;

public final class ParametersKt {
    
    public static final ParameterHolder create() {
        return new ParameterHolder();
    }
}
