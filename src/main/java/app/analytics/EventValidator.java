/*
 * Validation helpers for event input, shared by TapEventLogger. Event names and user ids fail hard
 * with TapInvalidDataException, while property maps are repaired: checkProperties walks a
 * JSONObject and removes each entry whose key fails checkKeyLength or whose value fails
 * checkPropertyValue, logging a warning for each. assertNotMainThread guards the event builders,
 * which must run off the main looper.
 */
package app.analytics;


import android.os.Looper;

import com.taptap.sdk.kit.internal.exception.TapInvalidDataException;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Regex;

import app.log.Logger;

public final class EventValidator {
    public static final EventValidator INSTANCE = new EventValidator();

    private EventValidator() {
    }

    /**
     * Accepts names of 1 to 256 characters; a null or empty name throws, and so does, for example,
     * a 257-character one.
     */
    public static final void checkEventName(String eventName) throws TapInvalidDataException {
        if (eventName == null || eventName.length() == 0) {
            throw new TapInvalidDataException("The eventName is empty.");
        }
        if (eventName.length() > 256) {
            throw new TapInvalidDataException("The eventName is too long, max length is 256.");
        }
    }

    /**
     * Throws AssertionError, an Error rather than an Exception, so a catch (Exception) around an
     * event builder does not intercept it.
     */
    public static final void assertNotMainThread() {
        if (INSTANCE.isMainThread()) {
            throw new AssertionError("Call cannot be made on the main thread");
        }
    }

    /**
     * Looper.myLooper returns null on a thread without a looper, which compares unequal to the
     * main looper, so such a thread counts as not main.
     */
    private final boolean isMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * Returns false with a warning instead of throwing, letting checkProperties drop just the
     * offending entry. A key of exactly 256 characters passes; one of 257 fails.
     */
    public static final boolean checkKeyLength(String errorTitle, String key) {
        Intrinsics.checkNotNullParameter(errorTitle, "errorTitle");
        if (key == null || key.length() == 0) {
            Logger.warn(null, errorTitle + ", The key is empty. The error property has been removed");
            return false;
        }
        if (key.length() > 256) {
            Logger.warn(null, errorTitle + ", The key is too long, max length is 256. The error property has been removed.\n[key='" + key + "']");
            return false;
        }
        return true;
    }

    public final void checkUserId(String userId) throws TapInvalidDataException {
        Intrinsics.checkNotNullParameter(userId, "userId");
        // The pattern alone limits the id to 1 to 160 characters drawn from letters, digits and _
        // - + / = . , : so an id such as "user 1" with a space is rejected here.
        if (!new Regex("^[a-zA-Z0-9_\\-+/=.,:]{1,160}$").matches(userId)) {
            throw new TapInvalidDataException("The userId must match [^[a-zA-Z0-9_\\-+/=.,:]{1,160}$]");
        }
        if (userId.length() == 0) {
            throw new TapInvalidDataException("The userId is empty.");
        }
        if (userId.length() > 160) {
            throw new TapInvalidDataException("The userId is too long, max length is 160.");
        }
    }

    /**
     * Mutates the given object: invalid entries are removed from it, not from a copy. A null
     * object is accepted and left as is.
     */
    public final void checkProperties(String errorTitle, JSONObject properties) throws JSONException {
        Intrinsics.checkNotNullParameter(errorTitle, "errorTitle");
        if (properties == null) {
            return;
        }
        Iterator iterator = properties.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // The value is only examined when the key passes, so a bad key removes its entry
            // without the value being looked at.
            if (checkKeyLength(errorTitle, key)) {
                Intrinsics.checkNotNullExpressionValue(key, "key");
                if (checkPropertyValue(errorTitle, key, properties.get(key))) {
                    continue;
                }
            }
            iterator.remove();
        }
    }

    /**
     * Accepts text up to 256 characters, plus Character, Number, Boolean and Date. A JSONArray is
     * accepted after its non-text elements are removed, even if it ends up empty. Any other type
     * is rejected.
     */
    public final boolean checkPropertyValue(String errorTitle, String key, Object value) throws JSONException {
        Intrinsics.checkNotNullParameter(errorTitle, "errorTitle");
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof CharSequence) {
            if (((CharSequence) value).length() <= 256) {
                return true;
            }
            Logger.warn(null, errorTitle + ", The value is too long, max length is 256. The error property has been removed.\n[key='" + key + "', value='" + value + "']");
            return false;
        }
        if ((value instanceof Character) || (value instanceof Number) || (value instanceof Boolean) || (value instanceof Date)) {
            return true;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // Walk backwards so removing an element does not shift the ones still to visit
            int index = array.length() - 1;
            // An empty array gives index -1, skips the loop and is still accepted.
            if (index >= 0) {
                while (true) {
                    // nextIndex is taken before any removal and the loop stops once it is -1. For
                    // ["a", 5, "b"], index 2 keeps "b", index 1 removes 5 leaving ["a", "b"], and
                    // index 0 keeps "a".
                    int nextIndex = index - 1;
                    Object element = array.get(index);
                    if (!(element instanceof CharSequence)) {
                        Logger.warn(null, errorTitle + ", The value is JSONArray, it only supports children of the text type. The error property has been removed.\n [key='" + key + "', index = '" + index + "', value='" + element + "']");
                        array.remove(index);
                    }
                    if (-1 >= nextIndex) {
                        break;
                    }
                    index = nextIndex;
                }
            }
            return true;
        }
        Logger.warn(null, errorTitle + ", The property value must be an instance of CharSequence/Number/Boolean/JSONArray/Date. The error property has been removed.\n[key='" + key + "', value='" + value + "']");
        return false;
    }
}
