/*
 * Extension functions that return the default display's width or height in pixels. Both get the
 * WindowManager from the receiver Context and fill a new DisplayMetrics with the same steps.
 */
package app.compliance2

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    windowManager.getDefaultDisplay().getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    windowManager.getDefaultDisplay().getMetrics(outMetrics)
    return outMetrics.heightPixels
}
