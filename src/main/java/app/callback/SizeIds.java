/*
 * Holds two fixed integer resource ids as public constants.
 */
package app.callback;

public final class SizeIds {
    public static final int resourceId = 2131165308;
    public static final int resourceIdAlt = 2131165312;
}
