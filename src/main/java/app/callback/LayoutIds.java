/*
 * Holds one fixed integer resource id as a public constant.
 */
package app.callback;

public final class LayoutIds {
    public static final int resourceId = 2131624047;
}
