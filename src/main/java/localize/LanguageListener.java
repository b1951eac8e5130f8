/*
 * Callback interface for language changes, given a flag and a TapLanguageInternal value.
 */
package localize;

import com.taptap.sdk.kit.internal.utils.localize.TapLanguageInternal;

public interface LanguageListener {
    void onLanguageChanged(boolean flag, TapLanguageInternal tapLanguageInternal);
}
