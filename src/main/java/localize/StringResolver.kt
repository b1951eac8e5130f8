/*
 * Holds the language chosen at init and looks each text up in two in-code maps, one Chinese and
 * one English, picked by the current locale's language. Before init, or with an empty language,
 * the device's default locale decides, so the same key can resolve differently if the device
 * language changes.
 */
package localize

import java.util.Locale

/** The SDK's texts, in the language the app chose for it (or the device's). */
object StringResolver {
    private var region = 0
    /**
     * Stored as given, e.g. "zh_CN"; getLocale turns the underscore into a hyphen, giving the tag
     * "zh-CN" and a Chinese locale.
     */
    private var language = ""

    @JvmStatic
    fun init(region: Int, language: String) {
        // Each call replaces both values, so the last init wins.
        this.region = region
        this.language = language
    }

    /** The chosen language, or the device's when the app chose none. */
    @JvmStatic
    fun getLocale(): Locale =
        if (language.isEmpty()) Locale.getDefault() else Locale.forLanguageTag(language.replace('_', '-'))

    /** The text for a moment.StringIds key: Chinese for a Chinese locale, else English; the key when unknown. */
    @JvmStatic
    fun resolve(key: String): String = (if (getLocale().language == "zh") ZH else EN)[key] ?: key

    /**
     * The same lookup as resolve, under another name.
     */
    @JvmStatic
    fun getString(key: String): String = resolve(key)

    /**
     * Both maps hold the same keys; a key missing from the chosen map falls back to the key
     * itself, not to the other language.
     */
    private val ZH = mapOf(
        "save_image" to "保存图片",
        "save_image_success" to "图片已保存到相册",
        "save_image_failed" to "图片保存失败",
        "permission_title" to "需要存储权限",
        "permission_message" to "选择图片需要读取存储空间的权限",
        "permission_confirm" to "授权",
        "permission_cancel" to "取消",
        "permission_settings_title" to "权限已被拒绝",
        "permission_settings_message" to "请在设置中允许读取存储空间后重试",
        "permission_settings_confirm" to "去设置",
        "network_error_retry" to "网络异常，点击重试",
        "reload" to "重新加载",
        "security_jump_title" to "即将离开",
        "security_jump_message" to "即将打开外部链接：%s，请注意账号和财产安全",
        "security_jump_cancel" to "取消",
        "security_jump_open" to "打开",
        "confirm" to "确定",
        "cancel" to "取消",
    )

    /**
     * security_jump_message carries a %s placeholder in both languages, and resolve returns it
     * unformatted.
     */
    private val EN = mapOf(
        "save_image" to "Save image",
        "save_image_success" to "Image saved to the gallery",
        "save_image_failed" to "Failed to save the image",
        "permission_title" to "Storage permission needed",
        "permission_message" to "Choosing a picture needs permission to read storage.",
        "permission_confirm" to "Allow",
        "permission_cancel" to "Cancel",
        "permission_settings_title" to "Permission denied",
        "permission_settings_message" to "Allow reading storage in Settings, then try again.",
        "permission_settings_confirm" to "Settings",
        "network_error_retry" to "Network error, tap to retry",
        "reload" to "Reload",
        "security_jump_title" to "Leaving the app",
        "security_jump_message" to "You are about to open an external link: %s. Keep your account safe.",
        "security_jump_cancel" to "Cancel",
        "security_jump_open" to "Open",
        "confirm" to "OK",
        "cancel" to "Cancel",
    )
}
