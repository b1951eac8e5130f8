package localize

import java.util.Locale

/** The SDK's texts, in the language the app chose for it (or the device's). */
object StringResolver {
    private var region = 0
    private var language = ""

    @JvmStatic
    fun init(region: Int, language: String) {
        this.region = region
        this.language = language
    }

    /** The chosen language, or the device's when the app chose none. */
    @JvmStatic
    fun getLocale(): Locale =
        if (language.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(language.replace('_', '-'))
}
