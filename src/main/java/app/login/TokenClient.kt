/*
 * Builds POST requests for the compliance server, each carrying the client id and the player
 * identity as parameters, and sends them through one helper. That helper runs the request with
 * retry on the IO scope, decodes the data element with the given serializer, and switches to the
 * main thread for onSuccess or onFail. A missing precondition, such as no stored token or no login
 * token, skips the network and also fails on the main thread. The OAuth call is signed with the
 * token's MAC key, and the heartbeat sends the session's token in a header.
 */
package app.login

import app.coroutine.CoroutineRunner
import app.json.JsonHolder
import app.log.Logger
import app.net.RequestBuilder
import app.net.request.Request
import app.net.response.NetworkRetryPolicy
import app.net.response.ResponseParser2
import app.session.PlayLogModel
import app.session.SessionState
import callback.Callback2
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.AccessToken
import compliance.ComplianceConfig
import compliance.ComplianceLogger
import compliance.ComplianceSettings
import compliance.MacAuth
import compliance.TapComplianceInternal
import compliance.bean.CheckPlayResult
import compliance.bean.IdentityVerifyState
import jc.LoginClient
import kotlinx.serialization.KSerializer
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import request.HeartbeatRequestParams
import request.IdentityVerifyRequestParams
import request.UpgradeTokenRequestParams

/**
 * The compliance server's token calls: anti-addiction tokens by upgrade, by the login service's
 * OAuth token or from the server's record of the player, the manual identity check, and the
 * play-time heartbeat. Each answers on the main thread, where the dialogs open.
 */
object TokenClient : KoinComponent {

    /**
     * Koin's inject resolves lazily on first use, which happens only when fetchTokenWithOAuth gets
     * a null token.
     */
    private val loginClient by inject<LoginClient>()

    /** Trades the stored v1 token for a current one; fails at once when none is stored. */
    fun upgradeToken(callback: Callback2<IdentityVerifyState>) {
        // Only the token of the stored pair is used here; the age beside it is ignored.
        val v1Token = ComplianceSettings.getAccessTokenWithAge().first
        if (v1Token.isEmpty()) {
            fail(callback, "no v1 anti-addiction token")
            return
        }
        val body = encode(UpgradeTokenRequestParams.Serializer.INSTANCE, UpgradeTokenRequestParams(v1Token))
        send(post("/anti-addiction/v1/token/upgrade").jsonBody(body), IdentityVerifyState.Serializer.INSTANCE, callback)
    }

    /** A token for the holder of an OAuth token (null: the login service's), signed with it. */
    fun fetchTokenWithOAuth(accessToken: AccessToken?, callback: Callback2<IdentityVerifyState>) {
        // An explicit token wins; the signed-in user's token is read only when it is null.
        val token = accessToken ?: loginClient.userInfo?.accessToken
        if (token == null) {
            fail(callback, "no login token")
            return
        }
        val builder = post("/anti-addiction/v1/token/oauth").jsonBody(JSONObject())
        // The signature covers the request's own https URL, as the server receives it.
        val auth = MacAuth.createAuthHeader(builder.url(), builder.method, token.kid, token.macKey)
        send(builder.header("Authorization", auth ?: ""), IdentityVerifyState.Serializer.INSTANCE, callback)
    }

    /** A token from the server's record of this player, if the player has passed a check. */
    fun fetchTokenFromServer(callback: Callback2<IdentityVerifyState>) {
        // Unlike the OAuth call this request is not signed; the server receives only the client id
        // and identity parameters and an empty JSON body.
        send(post("/anti-addiction/v1/token/server").jsonBody(JSONObject()), IdentityVerifyState.Serializer.INSTANCE, callback)
    }

    /** The real-name check of a name and identity number typed into the form. */
    fun requestIdentityVerifyInfoManually(name: String, idCard: String, callback: Callback2<IdentityVerifyState>) {
        val body = encode(IdentityVerifyRequestParams.Serializer.INSTANCE, IdentityVerifyRequestParams(name, idCard))
        send(post("/anti-addiction/v1/identity/manual").jsonBody(body), IdentityVerifyState.Serializer.INSTANCE, callback)
    }

    /** The heartbeat of this session: the server counts the play time and answers what remains. */
    fun fetchToken(callback: Callback2<CheckPlayResult>) {
        // The body carries the play log's current text, and the header carries the session's
        // anti-addiction token when a session exists.
        val body = encode(HeartbeatRequestParams.Serializer.INSTANCE, HeartbeatRequestParams(PlayLogModel.currentText))
        val builder = post("/anti-addiction/v1/heartbeat").jsonBody(body)
            .header("X-TAP-Anti-Addiction-Token", SessionState.info?.accessToken ?: "")
        send(builder, CheckPlayResult.Serializer.INSTANCE, callback)
    }

    /** A POST on the compliance client for this game and player. */
    private fun post(path: String): RequestBuilder = ComplianceConfig.defaultRequestBuilder("POST").path(path)
        .param("client_id", TapComplianceInternal.authToken)
        .param("user_identifier", TapComplianceInternal.userIdentity)

    /**
     * Round-trips through a string, because the request builder takes org.json objects while the
     * models use kotlinx serializers.
     */
    private fun <T> encode(serializer: KSerializer<T>, value: T): JSONObject =
        JSONObject(JsonHolder.json.encodeToString(serializer, value))

    private fun <T : Any> send(builder: RequestBuilder, serializer: KSerializer<T>, callback: Callback2<T>) {
        CoroutineRunner.launch {
            val parser = ResponseParser2<T> { data -> data?.let { JsonHolder.json.decodeFromJsonElement(serializer, it) } }
            // The retry policy takes its backoff from the builder, so the compliance config's
            // default builder sets it for every call.
            val result = Request(builder, parser, NetworkRetryPolicy(builder.retryBackoff)).execute()
            // Both outcomes are delivered on the main thread, so callbacks can open dialogs
            // directly.
            CoroutineRunner.runSuspend {
                result.onSuccess { callback.onSuccess(it) }.onFailure {
                    ComplianceLogger.logError("${builder.url()} failed", it)
                    // Other exceptions are wrapped with their message, so onFail always receives a
                    // TapTapException.
                    callback.onFail(it as? TapTapException ?: TapTapException(it.message.toString()))
                }
            }
        }
    }

    private fun <T> fail(callback: Callback2<T>, message: String) {
        Logger.i(ComplianceLogger.TAG, message)
        // Goes through launchMain rather than calling back directly, so a precondition failure
        // also arrives later on the main thread, like a network result.
        CoroutineRunner.launchMain { callback.onFail(TapTapException(message)) }
    }
}
