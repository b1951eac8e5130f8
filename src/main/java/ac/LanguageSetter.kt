/*
 * Re-initialises the string resolver with the kit's region and a non-empty tag, switching the
 * language of the SDK's texts.
 */
package ac

import com.taptap.sdk.kit.internal.TapTapKit
import localize.StringResolver

/** Applies the app's preferred language tag (e.g. "zh_CN") to the SDK's texts; null or empty keeps the options' language. */
object LanguageSetter {
    fun setLanguageTag(tag: String?) {
        if (!tag.isNullOrEmpty()) StringResolver.init(TapTapKit.region, tag)
    }
}
