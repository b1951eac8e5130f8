/*
 * Exposes three view identifiers as compile-time integer constants.
 */
package app.res.view;

public final class ViewIds {
    
    public static final int firstId = 2131296258;
    
    public static final int secondId = 2131296290;
    
    public static final int thirdId = 2131296302;
}
