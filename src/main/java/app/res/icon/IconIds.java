/*
 * Exposes one icon identifier as a compile-time integer constant.
 */
package app.res.icon;

public final class IconIds {
    
    public static final int icon = 2131231561;
}
