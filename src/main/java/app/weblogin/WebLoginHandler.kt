/*
 * Supplies a login launcher whose sign-in runs in a WebView fragment. The fragment reads the
 * LoginRequest from its arguments, loads the authorize URL that NetworkClient builds and
 * ServerSetting rewrites, and watches each navigation. When the page redirects to the callback
 * scheme and host, it turns the query's state, code and error into a LoginResponse. It then hands
 * that response to LoginManager.onLoginResult and finishes the hosting activity. startLogin does
 * nothing itself: all of the work is in the fragment.
 */
package app.weblogin

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.login.response.LoginResponse
import app.login2.LoginManager
import app.login3.LoginLauncher
import app.net.ServerSetting
import com.taptap.sdk.login.internal.bean.LoginRequest
import login.net.NetworkClient

/** The web sign-in, TapLoginLauncher's fallback: the sign-in service's page in a WebView. */
class WebLoginHandler : LoginLauncher {
    override fun getFragment(): Fragment = WebLoginFragment()

    /**
     * Always returns true and starts nothing here; the sign-in begins once the host shows the
     * fragment from getFragment().
     */
    override fun startLogin(activity: Activity, request: LoginRequest): Boolean = true
}

/** Opens the authorize page for its request and ends the sign-in at the tapoauth://authorize redirect. */
class WebLoginFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val request: LoginRequest? = arguments?.getParcelable("request")
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, webRequest: WebResourceRequest): Boolean {
                val uri = webRequest.url
                // Any other URL returns false, so the WebView loads it normally; only the callback
                // redirect is consumed here.
                if (uri.scheme != "tapoauth" || uri.host != "authorize") return false
                // A missing state becomes an empty id, while code and error stay null when they
                // are absent.
                val response = LoginResponse(
                    id = uri.getQueryParameter("state") ?: "",
                    code = uri.getQueryParameter("code"),
                    errorMessage = uri.getQueryParameter("error"),
                )
                LoginManager.onLoginResult(activity, request, response)
                activity.finish()
                return true
            }
        }
        // Loads only on first creation, so a restored fragment skips the load; without a request,
        // nothing is loaded.
        if (request != null && savedInstanceState == null) {
            webView.loadUrl(ServerSetting.apply(NetworkClient(request.clientId, request.region).authorizeUrl(request)))
        }
        return webView
    }
}
