/*
 * Both sign-in calls take an Activity and scopes, and report through a Callback2 typed by their
 * result: a UserInfo for login, an AccessToken for authorize. userInfo is a plain property that
 * can be read between calls.
 */
package jc

import android.app.Activity
import app.resources.UserInfo
import callback.Callback2
import com.taptap.sdk.login.AccessToken

/**
 * The login service other SDK modules take from Koin (bound over app.login2.LoginManager by the
 * login module). The Boolean of login and authorize is false at every caller.
 */
interface LoginClient {
    /** The signed-in user, or null. */
    val userInfo: UserInfo?

    /** Signs in for the scopes and answers with the user and profile. */
    fun login(activity: Activity, scopes: Array<String>, flag: Boolean, callback: Callback2<UserInfo>)

    /** Signs in for the scopes and answers with the token alone. */
    fun authorize(activity: Activity, scopes: Array<String>, flag: Boolean, callback: Callback2<AccessToken>)

    fun logout()
}
