/*
 * Exposes login state to a JavaScript bridge web view through static companion methods that all
 * read and change one injected TokenManager. Each reply reaches the page through
 * ResponseCallback.onResult as a string: either the access token encoded as a JSON string, or a
 * JSON object with an "err" key and sometimes a "msg" key. Login runs asynchronously, and its
 * result returns through LoginCallback. Logout is triggered only by a failed server response
 * passed to logoutOnErrors.
 */
package bridge

import android.app.Activity
import callback.Callback2
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.moment.legacy.widget.JavaScriptBridgeWebView.ResponseCallback
import app.moment.util.EventTracker
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import token.TokenManager
import app.resources.UserInfo

class LoginBridge {
    companion object : KoinComponent {
        /**
         * Koin injects this lazily on first use, and every method reads userInfo from this same
         * instance.
         */
        private val tokenManager: TokenManager by inject()

        // Logs out when a failed response reports one of the given error codes.
        @JvmStatic
        @Throws(JSONException::class)
        fun logoutOnErrors(
            data: String,
            vararg errors: String
        ) {
            val userInfo = tokenManager.userInfo
            // Nothing to log out when no token is held, so the response is not even parsed in that
            // case.
            if (userInfo == null || userInfo.accessToken == null) {
                return
            }
            val json = JSONObject(data)
            // A missing "success" key counts as a failure and goes on to the error check.
            if (json.optBoolean("success", false)) {
                return
            }
            // Without a "data" object there is no error code to compare.
            val innerErrors = json.optJSONObject("data")
                ?: return
            for (error in errors) {
                // The match ignores case, so "Token_Expired" matches "token_expired". getString
                // throws JSONException if "data" has no "error" key; with no codes given, the loop
                // never runs and nothing is read.
                if (error.equals(innerErrors.getString("error"), true)) {
                    // Breaking here keeps logout to one call even if the same code is passed
                    // twice.
                    tokenManager.logout()
                    break
                }
            }
        }

        @JvmStatic
        fun fetchAccessToken(callback: ResponseCallback) {
            try {
                val accessToken = tokenManager.userInfo?.accessToken
                if (accessToken != null) {
                    // The token becomes a quoted JSON string literal, so abc is sent as "abc".
                    callback.onResult(Json.encodeToString(accessToken))
                } else {
                    callback.onResult(buildErrorWithMessage("failed", "empty access token"))
                }
            } catch (e: Exception) {
                // Any exception is printed and swallowed, so the page may get no reply at all.
                e.printStackTrace()
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun ensureLogin(activity: Activity, callback: ResponseCallback) {
            val accessToken = tokenManager.userInfo?.accessToken
            // When a token is already held, the reply is an error object rather than the token,
            // and no login starts.
            if (accessToken != null) {
                callback.onResult(buildErrorJson("accessToken not empty"))
                return
            }
            // Only the "public_profile" scope is requested, and the reply comes later through
            // LoginCallback.
            tokenManager.login(activity, arrayOf("public_profile"), false, LoginCallback(callback))
        }

        private fun buildErrorJson(err: String): String {
            return try {
                JSONObject().apply {
                    put("err", err)
                }.toString()
            } catch (e: Exception) {
                // If building the object fails, the reply is still valid JSON, just an empty
                // object.
                e.printStackTrace()
                "{}"
            }
        }

        private fun buildErrorWithMessage(err: String, msg: String): String {
            return try {
                JSONObject().apply {
                    put("err", err)
                    put("msg", msg)
                }.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                "{}"
            }
        }

        /**
         * Adapts the login result to the bridge's ResponseCallback, encoding tokens the same way
         * fetchAccessToken does.
         */
        private class LoginCallback(private val callback: ResponseCallback) :
            Callback2<UserInfo> {
            override fun onSuccess(result: UserInfo) {
                // The page gets its reply before the success event is tracked.
                callback.onResult(Json.encodeToString(result.accessToken))
                EventTracker.getInstance().trackEventWithParams(
                    "login_success.moment.taptap.action",
                    emptyMap()
                )
            }

            override fun onFail(exception: TapTapException) {
                // A null exception message becomes an empty "err" value.
                callback.onResult(buildErrorJson(exception.message ?: ""))
            }
        }
    }
}
