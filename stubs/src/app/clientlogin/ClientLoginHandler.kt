// Stand-in for the SDK's second client-app login entry (a sign-in through the vendor's client app
// in a way the repo doesn't show). The client app is absent on this phone, so it takes no request.
package app.clientlogin

import android.app.Activity
import android.app.Fragment
import app.login3.LoginLauncher
import com.taptap.sdk.login.internal.bean.LoginRequest

object ClientLoginHandler : LoginLauncher {
    override fun getFragment(): Fragment = Fragment()

    override fun startLogin(activity: Activity, request: LoginRequest): Boolean = false
}
