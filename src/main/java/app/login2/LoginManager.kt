/*
 * Drives sign-in. start generates a state and a PKCE verifier with its S256 challenge, records the
 * caller under the state, and hands the request to the launcher. Answers come back through
 * onLoginResult or the cancel and failure entry points, which remove the entry by state, so each
 * caller is answered at most once. A token from the handler is used directly; otherwise the code
 * and the verifier are exchanged through the network client. For login the profile is fetched and
 * the account saved before success; authorize answers with the token alone.
 */
package app.login2

import android.app.Activity
import android.content.res.Configuration
import android.util.Base64
import app.coroutine.CoroutineRunner
import app.login.response.LoginResponse
import app.login.response.Profile
import app.resources.UserInfo
import callback.Callback2
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.internal.bean.LoginRequest
import compliance.MacAuth
import jc.LoginClient
import login.net.NetworkClient
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The login core: starts an OAuth authorization-code sign-in with PKCE through the login
 * activity, turns its result into a token and a profile, keeps the account (AccountManager) and
 * answers the caller on the main thread. Also the login service other modules take from Koin.
 */
object LoginManager : LoginClient {
    private const val SDK_VERSION = "4.4.3"

    /**
     * Set by init, which has to run before any sign-in so that the request and the code exchange
     * use the right client and region.
     */
    private var clientId = ""
    private var region = 0

    /** Sign-ins under way, by their request's state. */
    private val pending = ConcurrentHashMap<String, Pending>()

    /**
     * Holds what is needed to answer one caller: the name and session id for reports, whether to
     * fetch the profile, and the untyped callback that succeed casts back.
     */
    private class Pending(val funcName: String, val sessionId: String, val withProfile: Boolean, val callback: Callback2<*>)

    /** How the current sign-in runs; handlers set it (TapLoginLauncher). */
    var loginType: LoginType = LoginType.WEB

    /** Called by the LOGIN component as the SDK starts: keeps the client and loads the stored account. */
    fun init(clientId: String, region: Int) {
        this.clientId = clientId
        this.region = region
        // Loads the stored account at start, so getCurrentAccount and userInfo return a previous
        // session's user before any new sign-in.
        AccountManager.loadUserInfo()
        LoginReporter.reportInit()
    }

    fun getCurrentAccount(): UserInfo? = AccountManager.userInfo

    override val userInfo: UserInfo?
        get() = AccountManager.userInfo

    /** Signs in and answers with the user and profile. */
    @Throws(JSONException::class)
    fun login(activity: Activity, scopes: Array<String>, callback: Callback2<UserInfo>) =
        start(activity, scopes, "login", true, callback)

    /** Signs in and answers with the token alone. */
    @Throws(JSONException::class)
    fun authorize(activity: Activity, scopes: Array<String>, callback: Callback2<AccessToken>) =
        start(activity, scopes, "authorize", false, callback)

    /**
     * The interface's overloads ignore flag and route to the same flows as the two-argument
     * versions.
     */
    override fun login(activity: Activity, scopes: Array<String>, flag: Boolean, callback: Callback2<UserInfo>) =
        login(activity, scopes, callback)

    override fun authorize(activity: Activity, scopes: Array<String>, flag: Boolean, callback: Callback2<AccessToken>) =
        authorize(activity, scopes, callback)

    override fun logout() {
        AccountManager.clearAccount()
    }

    private fun start(activity: Activity, scopes: Array<String>, funcName: String, withProfile: Boolean, callback: Callback2<*>) {
        val sessionId = UUID.randomUUID().toString()
        // The state is pending's key and is checked against the response's id, tying each answer
        // to its own sign-in.
        val state = MacAuth.randomString(16)
        val verifier = MacAuth.randomString(64)
        // The challenge is the URL-safe Base64 of the verifier's SHA-256 digest, without padding
        // or line breaks; the verifier itself travels in the request for the later code exchange.
        val challenge = Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        // Any orientation other than landscape, undefined included, counts as portrait.
        val portrait = activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val sdkInfo = JSONObject().put("platform", "android").put("version", SDK_VERSION).toString()
        val trackInfo = JSONObject().put("session_id", sessionId).toString()
        val request = LoginRequest(
            clientId, scopes, state, SDK_VERSION, portrait, sdkInfo, trackInfo,
            "code", challenge, "S256", verifier, region
        )
        // Recorded before launching, so an answer that arrives at once still finds its entry.
        pending[state] = Pending(funcName, sessionId, withProfile, callback)
        LoginReporter.reportStart(funcName, sessionId)
        TapLoginLauncher.companion.launch(activity, request)
    }

    /** The handler's answer: checks the state, then takes the token or exchanges the code for one. */
    fun onLoginResult(activity: Activity, request: LoginRequest?, response: LoginResponse?) {
        // Removing by state makes a repeated or unknown answer return silently, because no entry
        // remains for it.
        val call = request?.let { pending.remove(it.state) } ?: return
        // The checks run in order. A missing response or a wrong state fails before the cancel or
        // error flags are trusted, a token wins over a code, and it fails only when neither is
        // present.
        when {
            response == null -> fail(call, TapTapException("Fail to login"))
            response.id != request.state -> fail(call, TapTapException("state mismatch"))
            response.cancel -> cancel(call)
            response.errorMessage != null -> fail(call, TapTapException(response.errorMessage))
            response.token != null -> onToken(call, response.token)
            response.code == null -> fail(call, TapTapException("Fail to login"))
            else -> {
                LoginReporter.reportAuthorizationCodeSuccess(request.trackInfo)
                // The verifier sent with the code must be the one whose challenge start computed,
                // so it is read back from the request.
                NetworkClient(clientId, region).loginWithCode(response.code, request.codeVerifier, object : Callback2<AccessToken> {
                    override fun onSuccess(result: AccessToken) = onToken(call, result)
                    override fun onFail(exception: TapTapException) = fail(call, exception)
                })
            }
        }
    }

    fun onLoginCanceled(request: LoginRequest?) {
        request?.let { pending.remove(it.state) }?.let { cancel(it) }
    }

    fun onLoginFailed(request: LoginRequest?, exception: TapTapException) {
        request?.let { pending.remove(it.state) }?.let { fail(it, exception) }
    }

    /** A failure outside a known request: without one, every sign-in under way fails. */
    fun notifyError(request: LoginRequest?, exception: TapTapException) {
        if (request != null) return onLoginFailed(request, exception)
        // Keys are copied first and each removal is checked, so an entry another thread has
        // already answered is not failed a second time.
        pending.keys.toList().forEach { state -> pending.remove(state)?.let { fail(it, exception) } }
    }

    private fun onToken(call: Pending, token: AccessToken) {
        // Authorize ends here with the token, and login goes on to fetch the profile.
        if (!call.withProfile) return succeed(call, token)
        NetworkClient(clientId, region).fetchProfile(token, object : Callback2<Profile> {
            override fun onSuccess(result: Profile) {
                val user = UserInfo(token, result.openid, result.unionid, result.name, result.avatar, result.email)
                // The account is saved before success is delivered, so the callback already sees
                // this user as the current account.
                AccountManager.setUserInfo(user)
                succeed(call, user)
            }

            override fun onFail(exception: TapTapException) = fail(call, exception)
        })
    }

    /**
     * The cast holds because start pairs them: login registers a UserInfo callback with
     * withProfile true, and authorize registers an AccessToken callback with false, matching what
     * onToken passes here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun succeed(call: Pending, result: Any) {
        LoginReporter.reportSuccess(call.funcName, call.sessionId, mapOf("login_type" to loginType.name))
        CoroutineRunner.launchMain { (call.callback as Callback2<Any>).onSuccess(result) }
    }

    private fun fail(call: Pending, exception: TapTapException) {
        LoginReporter.reportFail(call.funcName, call.sessionId, mapOf("login_type" to loginType.name), null, exception.message)
        CoroutineRunner.launchMain { call.callback.onFail(exception) }
    }

    private fun cancel(call: Pending) {
        LoginReporter.reportCancel(call.funcName, call.sessionId, mapOf("login_type" to loginType.name))
        CoroutineRunner.launchMain { call.callback.onCancel() }
    }
}
