/*
 * Implements the launcher contract with a blank fragment and a startLogin that returns false for
 * every activity and request it is given.
 */
package app.clientlogin

import android.app.Activity
import android.app.Fragment
import app.login3.LoginLauncher
import com.taptap.sdk.login.internal.bean.LoginRequest

/**
 * The SDK's second entry to the vendor's client app. The way it reaches the client app is not in
 * the repo (LoginFragmentFactory's action reaches it first), so it takes no request.
 */
object ClientLoginHandler : LoginLauncher {
    override fun getFragment(): Fragment = Fragment()

    override fun startLogin(activity: Activity, request: LoginRequest): Boolean = false
}
