/*
 * Maps each language choice to the code string that getLanguage returns to the SDK's screens.
 */
package com.taptap.sdk.initializer.api.model;

/** The language the SDK's screens use; AUTO follows the device. */
public enum Language {
    AUTO(""), ZH_HANS("zh_CN"), ZH_HANT("zh_TW"), EN("en");

    private final String language;

    Language(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
