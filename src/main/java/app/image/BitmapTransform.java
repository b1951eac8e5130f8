/*
 * Applies BitmapOptions to the bitmap inside a Resource, first marking it as having alpha when the
 * options ask for it; a null options or resource returns false and changes nothing.
 */
package app.image;

import android.graphics.Bitmap;

import l2.Resource;

public final class BitmapTransform {
    
    public static boolean apply(BitmapOptions options, Resource<Bitmap> resource) {
        
        if (options!=null && resource!=null) {
            Bitmap bitmap = resource.get();
            if (options.hasAlpha()) {
                bitmap.setHasAlpha(true);
            }
            options.applyTo(bitmap);
            return true;
        }
        return false;
    }
    
}
