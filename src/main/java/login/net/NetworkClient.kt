/*
 * Handles TapTap sign-in networking: it builds the PKCE authorize URL, exchanges an authorization
 * code for an AccessToken, refreshes the stored token, and fetches the user's profile with a
 * MAC-signed request. Hosts depend on the region and on whether TapTapKit reports an RND
 * environment, with region 0 mapping to .cn domains and any other value to .com. Each call is
 * launched on one shared IO coroutine scope and runs through a Request with a ResponseParser2. The
 * parser objects at the end of the file turn the JSON body into the result type, and the outcome
 * goes back through the caller's callbacks.
 */
package login.net

import android.net.Uri
import android.os.Build
import callback.Callback2
import device.DeviceIdentity
import app.json.JsonHolder
import app.log.Logger
import app.login.response.Profile
import app.login2.AccountManager
import app.net.HttpClient
import app.net.request.Request
import app.net.response.NetworkRetryPolicy
import app.net.response.NoopRequestHandler
import app.net.response.ResponseParser2
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.AccessToken
import com.taptap.sdk.login.internal.bean.LoginRequest
import compliance.MacAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class NetworkClient(private val clientId: String, private val region: Int) {
  /**
   * Lazy, so apiHost is read only once, when the client is first used; a later change in the RND
   * flag does not move an already built client.
   */
  private val apiClient: HttpClient by lazy {
    HttpClient
        .builder("TapLogin", "4.4.3")
        .host(apiHost)
        .handler(NoopRequestHandler())
        .build()
  }

  /**
   * Recomputed on every read, so the URLs built in authorizeUrl and fetchProfile always reflect
   * the current RND flag and region.
   */
  private val apiHost: String
    get() {
      return if (TapTapKit.isRND()) {
        if (region == 0) "open.api.xdrnd.cn" else "open.api.xdrnd.com"
      } else {
        if (region == 0) "open.tapapis.cn" else "open.tapapis.com"
      }
    }

  private val accountsClient: HttpClient by lazy {
    HttpClient
        .builder("TapLogin", "4.4.3")
        .host(accountsHost)
        .handler(NoopRequestHandler())
        .build()
  }

  private val accountsHost: String
    get() {
      return if (TapTapKit.isRND()) {
        if (region == 0) "oauth.api.xdrnd.cn" else "oauth.api.xdrnd.com"
      } else {
        if (region == 0) "accounts.tapapis.cn" else "accounts.tapapis.com"
      }
    }

  /** The sign-in page for the request; it answers with a redirect to tapoauth://authorize. */
  fun authorizeUrl(request: LoginRequest): String =
    Uri.Builder().scheme("https").authority(accountsHost).path("/oauth2/v1/authorize")
      .appendQueryParameter("client_id", clientId)
      .appendQueryParameter("response_type", "code")
      .appendQueryParameter("redirect_uri", "tapoauth://authorize")
      .appendQueryParameter("state", request.state)
      .appendQueryParameter("code_challenge", request.codeChallenge)
      .appendQueryParameter("code_challenge_method", request.codeChallengeMethod)
      .appendQueryParameter("scope", request.scopes.joinToString(","))
      .build().toString()

  /**
   * Tokens granted the public_profile scope get the full profile endpoint, while any other token
   * gets the basic-info endpoint.
   */
  fun fetchProfile(accessToken: AccessToken, callback: Callback2<Profile>) {
    val path = if (accessToken.scopes.contains("public_profile")) "/account/profile/v1" else "/account/basic-info/v1"
    scope.launch {
      val url = Uri.Builder().scheme("https").authority(apiHost).path(path).appendQueryParameter("client_id", clientId).build().toString()
      val req = apiClient.get(url)
      // Signed authorization header built from the URL, method and token keys
      val auth = MacAuth.createAuthHeader(url, "GET", accessToken.kid, accessToken.macKey)
      // When createAuthHeader returns null, an empty Authorization header is sent.
      val request = req
        .header("Authorization", auth ?: "")
        .retryPolicy(NetworkRetryPolicy())
      // The elvis fallback builds a policy from retryBackoff only when the request's retryPolicy
      // reads null.
      Request(request, ResponseParser2(parser = ProfileParser), request.retryPolicy ?: NetworkRetryPolicy(request.retryBackoff)).execute().onSuccess {
        callback.onSuccess(it)
      }.onFailure {
        Logger.e("TapHttp", it)
        // The underlying error is only logged; the caller receives a generic exception.
        callback.onFail(TapTapException("Fail to fetch profile"))
      }
    }
  }

  /**
   * The codeVerifier has to be the secret behind the code_challenge sent in authorizeUrl, and
   * redirect_uri must match the one used there.
   */
  fun loginWithCode(code: String, codeVerifier: String, callback: Callback2<AccessToken>) {
    val body = hashMapOf("client_id" to clientId,
      "grant_type" to "authorization_code",
      "secret_type" to "hmac-sha-1",
      "code" to code,
      "redirect_uri" to "tapoauth://authorize",
      "code_verifier" to codeVerifier,
      "version" to "4.4.3",
      "platform" to "android",
    )
    // For example, a manufacturer of "Google" and a model of "Pixel 7" give the device_id "Google
    // Pixel 7".
    val info = hashMapOf(
      "device_id" to Build.MANUFACTURER + " " + Build.MODEL,
      "uuid" to DeviceIdentity.instance.uuid,
    )
    val infoJson = try {
      JsonHolder.json.encodeToString(info)
    } catch (e: Exception) {
      Logger.exception("TapJson", throwable = e)
      null
    }
    // If encoding fails, info is still sent, as an empty string, rather than being left out.
    body["info"] = infoJson ?: ""
    scope.launch {
      val request = accountsClient.post("/oauth2/v1/token", body).retryPolicy(NetworkRetryPolicy())
      Request(request, ResponseParser2(parser = TokenParser), request.retryPolicy ?: NetworkRetryPolicy(request.retryBackoff)).execute().onSuccess {
        callback.onSuccess(it)
      }.onFailure {
        // The parse or network cause is dropped here, while refreshToken passes the original
        // throwable to onFail.
        callback.onFail(TapTapException("Fail to fetch token"))
      }
    }
  }

  companion object {
    /**
     * The scope is shared by every NetworkClient instance. SupervisorJob keeps one failed launch
     * from cancelling other requests in flight.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  }

  fun refreshToken(onSuccess: (AccessToken) -> Unit, onFail: (Throwable) -> Unit) {
    // With no signed-in user or token, it returns without calling onSuccess or onFail.
    val accessToken = AccountManager.userInfo?.accessToken ?: return
    // The token field carries the current access token's kid; no separate refresh token is sent.
    val body = hashMapOf(
      "client_id" to clientId,
      "grant_type" to "refresh_token",
      "token" to accessToken.kid,
      "token_type_hint" to "access_token",
    )
    val info = hashMapOf(
      "device_id" to Build.MANUFACTURER + " " + Build.MODEL,
      "uuid" to DeviceIdentity.instance.uuid,
    )
    val infoJson = try {
      JsonHolder.json.encodeToString(info)
    } catch (e: Exception) {
      Logger.exception("TapJson", throwable = e)
      null
    }
    body["info"] = infoJson ?: ""

    scope.launch {
      val request = accountsClient.post("/oauth2/v1/token", body).retryPolicy(NetworkRetryPolicy())
      Request(request, ResponseParser2(parser = RefreshTokenParser), request.retryPolicy ?: NetworkRetryPolicy(request.retryBackoff)).execute().onSuccess {
        onSuccess(it)
      }.onFailure {
        onFail(it)
      }
    }
  }
}

/**
 * A null element or a decoding exception yields null, and the exception is logged. TokenParser and
 * RefreshTokenParser below decode the same AccessToken type in the same way.
 */
private object ProfileParser : (JsonElement?) -> Profile? {
  override fun invoke(element: JsonElement?): Profile? {
    if (element == null) return null
    return try {
      JsonHolder.json.decodeFromJsonElement<Profile>(element)
    } catch (e: Exception) {
      Logger.exception("TapJson", throwable = e)
      null
    }
  }
}

private object TokenParser : (JsonElement?) -> AccessToken? {
  override fun invoke(element: JsonElement?): AccessToken? {
    if (element == null) return null
    return try {
      JsonHolder.json.decodeFromJsonElement<AccessToken>(element)
    } catch (e: Exception) {
      Logger.exception("TapJson", throwable = e)
      null
    }
  }
}

private object RefreshTokenParser : (JsonElement?) -> AccessToken? {
  override fun invoke(element: JsonElement?): AccessToken? {
    if (element == null) return null
    return try {
      JsonHolder.json.decodeFromJsonElement<AccessToken>(element)
    } catch (e: Exception) {
      Logger.exception("TapJson", throwable = e)
      null
    }
  }
}
