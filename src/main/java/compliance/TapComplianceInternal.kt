/*
 * Runs an anti-addiction session for one user identity. startup loads the real-name config, then
 * tries a cached token, a token upgrade, a local OAuth token or a server token in turn. Any token
 * in the "pass" state goes through loginWithAccessToken, which checks the user's age config and
 * then the play state. Each outcome becomes a numeric code for notifyMessageInternal, which
 * updates canPlay, shows dialogs, records tracking events and forwards codes to StatsCallback
 * listeners on the main thread. While play is allowed, lifecycle callbacks bind and unbind play
 * timing and show or remove a debug banner. startup must run first, because it records the
 * activity used for health reminder dialogs.
 */
package compliance

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.account.AccountService
import app.analytics.AnalyticsService
import app.callback.ActionListener
import app.callback.LayoutIds
import app.callback.LifecycleListener
import app.callback.ResultCallback
import app.callback.StatsCallback
import app.compliance2.ComplianceUIHelper
import app.coroutine.CoroutineRunner
import app.lifecycle.AppLifecycleListener
import app.lifecycle.AppLifecycleMonitor
import app.log.Logger
import app.login.ConfigApi
import app.login.TokenClient
import app.realname.dialog.AuthorizationDialog
import app.realname.dialog.ConfirmDialogFragment
import app.realname.dialog.RealNameVerifyDialog
import app.session.ComplianceChecker
import app.session.PlayLogModel
import app.session.SessionState
import app.session.TimingModel
import app.util.IdGenerator
import app.util.ViewUtils
import callback.Callback2
import compliance.bean.CheckPlayResult
import compliance.bean.IdentityVerifyState
import compliance.bean.RealNameConfig
import compliance.bean.UserAntiConfig
import compliance.bean.UserInfo
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * Singleton whose mutable fields are shared by callbacks from network requests, dialogs and
 * lifecycle events; only addListener is synchronized and only tipsStatus is volatile.
 */
object TapComplianceInternal : KoinComponent {

    // -- State Fields --

    var isAdultVerified = false

    /**
     * When false, getUserStatus reports -1 regardless of the session.
     */
    var complianceEnabled = true

    var authToken = ""

    /**
     * Set by startup and read by the real-name dialog, the UserInfo built after login, and
     * reportSession.
     */
    var userIdentity = ""
        private set


    var regionType = 0

    /**
     * Becomes true only on code 500 or when the 1095 reminder opens; it gates lifecycle
     * registration and play timing, and clearSession and the stop codes reset it.
     */
    private var canPlay = false

    /**
     * Set when the authorization dialog returns a result; clearPendingNotice consumes it to show a
     * single toast.
     */
    private var pendingRelease = false

    /**
     * Set when play is allowed but the age limit is not an adult one, so entering the game waits
     * until the 1095 reminder opens.
     */
    private var pendingEnterGame = false

    /**
     * Selects the identity_verify_type value sent with tracking events; reset by each
     * authorization dialog and set from manualAuthEnable when the user switches to the real-name
     * dialog.
     */
    private var fastVerify = false

    var showTestTips = false
        private set

    /**
     * Banner state: -1 none, 0 scheduled on the main thread, 1 shown. Volatile because it is
     * written here and re-checked inside the launched coroutine.
     */
    @Volatile
    private var tipsStatus = -1

    /**
     * Activity whose window holds the banner; dismissTestTips removes the view only from this one.
     */
    private var resumedActivity: WeakReference<Activity>? = null

    /**
     * Activity a banner is scheduled for; the coroutine aborts if a different activity replaced it
     * before it ran.
     */
    private var testTipsActivity: WeakReference<Activity>? = null

    /**
     * Weak so the TextView, which holds its activity as context, is not kept alive; a new one is
     * built once it is cleared.
     */
    private var testTipsView: WeakReference<View>? = null


    // -- Dependency Injection --

    private val accountService by inject<AccountService>()

    private val analyticsService by inject<AnalyticsService>()


    /**
     * Lazy, so the same listener instance is passed to both register and unregister.
     */
    private val lifecycleCallbacks by lazy {
        object : AppLifecycleListener {

            override fun onActivityResumed(activity: Activity) {
                showTestTipsIfNeeded(activity)
            }


            override fun onActivityPaused(activity: Activity) {
                dismissTestTips(activity)
            }


            /**
             * Background pauses timing and foreground resumes it; both handlers act only while
             * canPlay is true.
             */
            override fun onBackground(context: Context) {
                onLeaveGame()
            }


            override fun onForeground(context: Context) {
                onEnterGame()
            }
        }
    }


    /**
     * Created per startup and passed with every tracking event of that run.
     */
    private var traceId = ""

    /**
     * dispatchComplianceMessage iterates an array copy, so a listener may add another one during
     * delivery.
     */
    private val listeners: MutableList<StatsCallback> = mutableListOf()

    /** Initialize anti-addiction for a user identity. */
    fun startup(activity: Activity, userIdentity: String) {
        // A new trace id ties this run's start, complete, cancel and error events together.
        traceId = IdGenerator.newTraceId()
        ComplianceTracker.trackStart("startup", traceId)
        // Kept weakly for showHealthReminder; without it, reminder dialogs are skipped.
        dialogActivity = WeakReference(activity)

        Logger.i("TapComplianceLog", "startup check anti-addiction")

        accountService.updateUserIdentity(userIdentity)
        this.userIdentity = userIdentity

        // The loading indicator is dismissed in both callbacks before the flow continues.
        ComplianceUIHelper.showLoading(activity)
        ConfigApi.fetchRealNameConfig(object : Callback2<RealNameConfig?> {


            override fun onSuccess(result: RealNameConfig?) {
                ComplianceUIHelper.dismissLoading()
                // On success the token chain starts with the cached token.
                continueWithCachedToken(activity)
                Logger.i("TapComplianceLog", "fetchRealNameConfig success: result=$result")
            }


            override fun onFail(exception: TapTapException) {
                ComplianceUIHelper.dismissLoading()
                Logger.e("TapComplianceLog", "fetchRealNameConfig fail: cause ${exception.message}", exception)
                // A failed config fetch ends startup with 1200, which stops play and records an
                // error event.
                notifyMessageInternal(1200, mapOf("description" to "应用配置参数无效"))
            }

        })
    }


    /** Manually log out the current anti-addiction session. */
    fun logout() {
        // Clearing first unregisters the lifecycle callbacks; 1001 then reports the session and
        // notifies listeners.
        clearSession()
        notifyMessageInternal(1001)
    }


    /**
     * Returns the stored age limit, or -1 when compliance is off, no session exists, or the limit
     * is 100 or 110, the values verifyAgeOfToken substitutes for a negative limit. For example, 16
     * gives 16 and 110 gives -1.
     */
    fun getUserStatus(): Int {
        if (!complianceEnabled) return -1
        val ageLimit = SessionState.info?.ageLimit

        return if (ageLimit == 100 || ageLimit == 110) -1 else (ageLimit ?: -1)
    }

    /** Handle a compliance result code: notify listeners and show the matching dialogs. */
    fun notifyMessageInternal(code: Int, map: Map<String, Any?>? = null) {
        // A missing or non-string title or description becomes empty.
        val title = map?.get("title") as? String ?: ""
        val description = map?.get("description") as? String ?: ""
        val params = mapOf("identity_verify_type" to if (fastVerify) "manual_verify" else "fast_verify")
        // Codes not listed here do nothing in this block but still reach the lifecycle
        // registration below.
        when (code) {
            // 500 allows play: adults enter the game now, and others wait for the 1095 reminder
            // through pendingEnterGame.
            500 -> {
                canPlay = true
                handleAdultAllowed()
                ComplianceTracker.trackComplete("startup", traceId, params)
            }

            // 9001 goes through handleVerifyDenied, which calls this method again with 1000.
            9001 -> handleVerifyDenied()
            9002 -> {
                ComplianceTracker.trackCancel("startup", traceId, params)
                this.dispatchComplianceMessage(code)
            }

            // 1001 (logout) and 1000 (denied) stop play, report the session and notify listeners.
            1001 -> {
                canPlay = false
                reportSession()
                this.dispatchComplianceMessage(1001)
            }

            1000 -> {
                canPlay = false
                reportSession()
                this.dispatchComplianceMessage(1000)
            }

            // Time-limit codes: notifyGameStateChange shows the reminder and decides whether play
            // stops.
            1030, 1050, 1095 -> {
                notifyGameStateChange(code, map, title, description)
                ComplianceTracker.trackComplete("startup", traceId, params)
            }

            // 1100 means the server's age check refused the user.
            1100 -> {
                canPlay = false
                this.dispatchComplianceMessage(1100)
                ComplianceTracker.trackComplete("startup", traceId, params)
            }

            // 1200 covers config or network failure; the map's description is forwarded to
            // listeners.
            1200 -> {
                canPlay = false
                this.dispatchComplianceMessage(1200, map)
                ComplianceTracker.trackError("startup", traceId, params, code, "invalid client or network error")
            }
        }

        // Register lifecycle callbacks while play is allowed
        CoroutineRunner.launchMain {
            // Runs after every code; only an allowed state registers, while clearSession and
            // handleVerifyDenied are what unregister.
            if (canPlay) AppLifecycleMonitor.register(lifecycleCallbacks)
        }
    }


    @Synchronized
    fun addListener(callback: StatsCallback) {
        // Listeners equal to one already added are ignored, so each one receives an event once.
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }


    private fun fetchStartupToken(activity: Activity) {
        // Reached when local compliance data exists; on failure it falls back to the authorization
        // dialog.
        TokenClient.fetchTokenWithOAuth(null, object : Callback2<IdentityVerifyState> {


            override fun onSuccess(result: IdentityVerifyState) {
                handleVerifyResult(activity, result)
            }


            override fun onFail(exception: TapTapException) {
                handleVerifyError(activity)
            }

        })
    }


    /**
     * Fills state.ageLimit from the user anti-addiction config and succeeds only when the server's
     * age check allows play. Each failure also raises 1200 or 1100 itself, so callers only forward
     * the exception.
     */
    private fun verifyAgeOfToken(state: IdentityVerifyState, callback: Callback2<IdentityVerifyState>) {
        ConfigApi.fetchUserAntiConfig(object : Callback2<UserAntiConfig> {

            override fun onSuccess(result: UserAntiConfig) {
                // A config without realNameState or its ageLimit fails the same way as a failed fetch.
                val userState = result.realNameState ?: return onFail(TapTapException("user anti config without real name state"))
                // A non-negative limit is kept, and a negative one becomes 110 for adults and 100
                // otherwise, so -1 with isAdult true gives 110. A null limit fails.
                state.ageLimit = userState.ageLimit?.let {
                    if (it > -1) {
                        it
                    } else if (userState.isAdult == true) {
                        110
                    } else {
                        100
                    }
                } ?: return onFail(TapTapException("user anti config without age limit"))

                // A missing limit time falls back to 120.
                TimingModel.limitSeconds = result.antiAddiction?.limitTime ?: 120
                // A new value is made per login; reportSession sends it as the session id.
                PlayLogModel.currentText = MacAuth.randomString(32)

                // A null ageCheckResult counts as not allowed.
                if (result.ageCheckResult?.allowed == true) {
                    callback.onSuccess(state)
                } else {
                    notifyMessageInternal(1100)
                    callback.onFail(TapTapException("age check result: not allow"))
                }
            }

            override fun onFail(exception: TapTapException) {
                notifyMessageInternal(1200, mapOf("description" to "网络异常，请稍后重试"))
                callback.onFail(exception)
            }


        })
    }


    private fun showAuthorizationDialog(activity: Activity) {
        Logger.i("TapComplianceLog", "go tap fast auth")
        fastVerify = false
        // Direct authorization is disabled when the user is logged in without compliance data;
        // manual entry follows the cached real-name config.
        val disableDirectAuth = ComplianceChecker.INSTANCE.isLoggedIn() && !ComplianceChecker.INSTANCE.hasCompliance(null)
        val enableManualAuth = ComplianceSettings.cachedRealNameConfig?.manualAuthEnable == true
        val dialog = AuthorizationDialog.Companion.newInstance(disableDirectAuth, enableManualAuth, object : ActionListener {


            override fun onStart() = showUnderReviewDialog(activity)


            override fun onFinish() {
                notifyMessageInternal(9002)
            }


            override fun onResult(result: IdentityVerifyState) {
                // Marks that a toast should follow once the game-state flow finishes.
                this@TapComplianceInternal.pendingRelease = true
                loginWithAccessToken(result.accessToken)
            }


            // Switching to manual entry sets fastVerify from the config flag.
            override fun onToggle(value: Boolean) {
                showRealNameDialog(activity)
                fastVerify = enableManualAuth
            }

        })

        // Shows the fragment only if it is not already attached.
        if (!dialog.isAdded) {
            dialog.show(activity.fragmentManager, "TapAuthorizationDialog")
        }
    }

    private fun showRealNameDialog(activity: Activity) {
        // A result logs in with its token, and an error reports 9002 as a cancel.
        val dialog = RealNameVerifyDialog.newInstance(this.userIdentity, false, object : ResultCallback {


            override fun onResult(result: IdentityVerifyState) {
                loginWithAccessToken(result.accessToken)
            }


            override fun onError() {
                notifyMessageInternal(9002)
            }

        })

        if (!dialog.isAdded) {
            dialog.show(activity.fragmentManager, "RealNameVerifyDialog")
        }
    }


    /**
     * Drops user info and timing and unregisters the lifecycle callbacks, so background and
     * foreground no longer touch timing.
     */
    private fun clearSession() {
        SessionState.clearInfo()
        TimingModel.unbind()
        canPlay = false
        AppLifecycleMonitor.unregister(lifecycleCallbacks)
    }


    private fun showTestTipsIfNeeded(activity: Activity?) {
        if (!showTestTips) {
            return
        }

        // Start toast only after game app has entered resume state.
        if (activity != null && this.tipsStatus <= -1) {
            if (this.resumedActivity?.get() == activity) {
                return
            }

            this.tipsStatus = 0
            this.testTipsActivity = WeakReference(activity)

            // Re-checks on the main thread, because a pause or another resume may have run in
            // between.
            CoroutineRunner.launchMain {
                if (this@TapComplianceInternal.tipsStatus != 0) {
                    return@launchMain
                }

                if (this@TapComplianceInternal.resumedActivity?.get() == activity) {
                    return@launchMain
                }

                if (this@TapComplianceInternal.testTipsActivity != null && this@TapComplianceInternal.testTipsActivity!!.get() != activity) {
                    return@launchMain
                }

                val windowManager = activity.windowManager
                // Reuses the view while it exists; otherwise it creates one with this activity as
                // context.
                if (this@TapComplianceInternal.testTipsView == null || this@TapComplianceInternal.testTipsView?.get() == null) {
                    val textView = TextView(activity)
                    textView.setTextColor(Color.RED)
                    textView.text = "当前处于防沉迷调试模式"
                    textView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this@TapComplianceInternal.testTipsView = WeakReference(textView)
                }

                val lp = WindowManager.LayoutParams()
                lp.width = ViewUtils.dp2px(100f)
                lp.height = ViewUtils.dp2px(50f)
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
                // Attaches the banner to the activity's window token, so it lives with that
                // window.
                lp.token = activity.window.decorView.windowToken
                lp.format = PixelFormat.TRANSPARENT
                lp.dimAmount = 0.0f
                lp.gravity = Gravity.TOP or Gravity.END
                lp.flags = 58

                windowManager.addView(this@TapComplianceInternal.testTipsView?.get(), lp)
                // Recorded after addView, so dismissTestTips removes the view from the window it
                // was added to.
                this@TapComplianceInternal.resumedActivity = WeakReference(activity)
                this@TapComplianceInternal.tipsStatus = 1
                this@TapComplianceInternal.testTipsActivity = null
            }
        }
    }


    private fun dismissTestTips(activity: Activity?) {
        // Does nothing when no banner is shown or scheduled, or when the activity is already
        // destroyed.
        if (activity == null || this.tipsStatus < 0 || activity.isDestroyed) {
            return
        }

        // Reset first, so a pending coroutine sees -1 and aborts.
        this.tipsStatus = -1
        if (this.resumedActivity?.get() == activity) {
            activity.windowManager.removeViewImmediate(testTipsView?.get())
        }

        this.resumedActivity = null
        this.testTipsActivity = null
    }


    /**
     * Maps time-limit codes to reminder dialog types: 1050 to 1001, 1030 to 1003, and 1095 to 1004
     * with the enter-game text. The else branch keeps type and tips always assigned, since
     * notifyMessageInternal passes only these three codes.
     */
    private fun notifyGameStateChange(code: Int, map: Map<String, Any?>?, title: String, description: String) {
        val type: Int
        val tips: String

        when (code) {
            1050 -> {
                type = 1001
                tips = "退出游戏"
            }

            1030 -> {
                type = 1003
                tips = "退出游戏"
            }

            1095 -> {
                type = 1004
                tips = "进入游戏"
            }

            else -> {
                type = 1004
                tips = "退出游戏"
            }
        }


        // Every code except 1095 stops play and notifies listeners at once; 1095 keeps play
        // waiting until the reminder opens.
        val listener: LifecycleListener?
        if (code != 1095) {
            dispatchComplianceMessage(code, map)
            this.canPlay = false
            listener = null
        } else {
            listener = object : LifecycleListener {


                // Opening the 1095 reminder allows play and finishes any entry deferred by
                // handleAdultAllowed.
                override fun onOpen() {
                    canPlay = true
                    resumePendingEnterGame()
                }
            }
        }

        this.showHealthReminder(type, title, description, "", tips, listener)

        // Shows the pending authorization toast after the reminder.
        this.clearPendingNotice()
    }


    private fun showUnderReviewDialog(activity: Activity) {
        // Closing this dialog notifies listeners of 9002 without the cancel tracking event that
        // notifyMessageInternal adds.
        val dialog = ConfirmDialogFragment.FACTORY.create(1002, "", "", "", "", object : LifecycleListener {


            override fun onClose() {
                dispatchComplianceMessage(9002)
            }
        })

        if (!dialog.isAdded) {
            dialog.show(activity.fragmentManager, "UnderReviewDialog")
        }
    }


    private fun handleVerifyError(activity: Activity) {
        Logger.i("TapComplianceLog", "handle verify error")
        showAuthorizationDialog(activity)
    }


    private fun clearPendingNotice() {
        // One-shot: the flag is cleared, so the toast appears once per authorization.
        if (!this.pendingRelease) {
            return
        }

        this.pendingRelease = false
        ComplianceUIHelper.showToast(TapTapKit.context, LayoutIds.resourceId)
    }


    /**
     * Asks PlayLogModel for the user's play state. A true first value sends the result to
     * handleRealNameResult, and false grants play with 500. The optional callback learns of
     * success or failure, and on failure listeners also get 1200.
     */
    private fun fetchComplianceConfig(callback: Callback2<Any?>?) {
        PlayLogModel.checkUserState(object : Callback2<Pair<Boolean, CheckPlayResult>> {


            override fun onSuccess(data: Pair<Boolean, CheckPlayResult>) {
                if (data.first) {
                    handleRealNameResult(data.second)
                } else {
                    notifyMessageInternal(500)
                }
                callback?.onSuccess(null)
            }

            override fun onFail(exception: TapTapException) {
                callback?.onFail(exception)
                notifyMessageInternal(1200, mapOf("description" to "网络异常，请稍后重试"))
            }

        })
    }


    private fun continueWithCachedToken(activity: Activity) {
        // A cached token skips the network and is treated as already passed.
        val tokenV2 = ComplianceSettings.getAccessTokenV2()
        if (tokenV2.isNotEmpty()) {
            Logger.i("TapComplianceLog", "continue with cached access token v2")
            handleVerifyResult(activity, IdentityVerifyState("pass", tokenV2, 0))
        } else {
            tryUpgradeToken(activity)
        }
    }


    private fun tryUpgradeToken(activity: Activity) {
        Logger.i("TapComplianceLog", "try upgrade token")
        TokenClient.upgradeToken(object : Callback2<IdentityVerifyState> {


            override fun onSuccess(result: IdentityVerifyState) {
                handleVerifyResult(activity, result)
            }


            override fun onFail(exception: TapTapException) {
                // If the upgrade fails, the local OAuth path is used when compliance data exists;
                // otherwise the server is asked.
                if (ComplianceChecker.INSTANCE.hasCompliance(null)) {
                    Logger.i("TapComplianceLog", "has local oauth access token")
                    fetchStartupToken(activity)
                } else {
                    Logger.i("TapComplianceLog", "no local access token, fetch from server")
                    fetchServerToken(activity)
                }
            }

        })
    }


    private fun fetchServerToken(activity: Activity) {
        TokenClient.fetchTokenFromServer(object : Callback2<IdentityVerifyState> {

            override fun onSuccess(result: IdentityVerifyState) {
                handleVerifyResult(activity, result)
            }

            override fun onFail(exception: TapTapException) {
                handleVerifyError(activity)
            }
        })
    }


    private var dialogActivity: WeakReference<Activity>? = null


    /**
     * Always delivers on the main thread; iterating an array copy lets listeners change the list.
     */
    private fun dispatchComplianceMessage(code: Int, map: Map<String, Any?>? = null) = CoroutineRunner.launchMain {
        for (listener in listeners.toTypedArray()) {
            listener.onEvent(code, map)
        }
    }

    private fun handleVerifyResult(activity: Activity, result: IdentityVerifyState) {
        Logger.i("TapComplianceLog", "handle verify result: result=$result")

        // "pass" logs in, "waiting" shows the under-review reminder whose close reports 9002, and
        // any other state asks the user to authorize.
        when (result.verifyState) {

            "pass" -> loginWithAccessToken(result.accessToken)

            "waiting" -> showHealthReminder(1002, "", "", "", "", object : LifecycleListener {


                override fun onClose() {
                    this@TapComplianceInternal.dispatchComplianceMessage(9002)
                }
            })

            else -> showAuthorizationDialog(activity)
        }
    }


    /**
     * False when there is no session.
     */
    private fun isServerAdult(): Boolean {
        val info = SessionState.info

        return info != null && info.isAdultAgeLimit
    }


    private fun onLeaveGame() {
        val currentUser = SessionState.info
        Logger.i("TapComplianceLog", "leaveGame: current user=$currentUser, is timing=${TimingModel.bound}, can play=$canPlay")
        // Pauses timing only for an existing session that is allowed to play.
        if (currentUser != null && this.canPlay) {
            TimingModel.unbind()
        }
    }


    private fun resumePendingEnterGame() {
        // Runs once: the flag is cleared after entering, so a second opening does nothing.
        if (this.pendingEnterGame) {
            this.dispatchComplianceMessage(500)
            reportSession()
            this.onEnterGame()
            this.pendingEnterGame = false
        }
    }


    private fun handleAdultAllowed() {
        // Adults enter immediately and the pending toast shows; others defer entry until the 1095
        // reminder opens.
        if (this.isServerAdult()) {
            this.dispatchComplianceMessage(500)
            reportSession()
            this.onEnterGame()
            this.clearPendingNotice()
        } else {
            this.pendingEnterGame = true
        }
    }


    private fun showHealthReminder(code: Int, title: String, content: String, button: String, topic: String, lifecycleListener: LifecycleListener?) {
        // Uses the activity from startup rather than the current one; without it no dialog appears
        // and its listener never fires.
        if (this.dialogActivity?.get() == null) return

        val dialog = ConfirmDialogFragment.FACTORY.create(code, title, content, topic, button, lifecycleListener)
        if (!dialog.isAdded) {
            dialog.show(this.dialogActivity?.get()?.fragmentManager, "HealthReminderDialog")
        }
    }


    fun handleVerifyDenied() {
        // Listeners hear 1000 before the user data tied to the access token is cleared.
        notifyMessageInternal(1000)

        val currentUser = SessionState.info
        if (currentUser != null) {
            currentUser.accessToken?.let { ComplianceSettings.clearUserData(it) }
        }

        SessionState.clearInfo()
        TimingModel.unbind()

        canPlay = false

        AppLifecycleMonitor.unregister(lifecycleCallbacks)
    }


    private fun onEnterGame() {
        val currentUser = SessionState.info
        Logger.i("TapComplianceLog", "enterGame: current user=$currentUser, is timing=${TimingModel.bound}, can play=$canPlay")
        // The bound check keeps repeated foreground events from binding twice.
        if (currentUser != null && !TimingModel.bound && this.canPlay) {
            TimingModel.bind()
        }
    }


    /**
     * Adults get 500. Others with remainTime <= 0 get 1030; with time left, 500 is sent first,
     * then 1095 with tip info for the remaining time. For example, remainTime 600 leads to 500 and
     * then 1095.
     */
    private fun handleRealNameResult(result: CheckPlayResult) {
        val info = SessionState.info

        if (info != null && info.isAdultAgeLimit) {
            notifyMessageInternal(500)
        } else {
            notifyMessageInternal( if (result.remainTime <= 0) 1030 else {notifyMessageInternal(500); 1095},
                ComplianceSettings.getTipInfo(result.remainTime, result.title, result.description)
            )
        }
    }


    fun loginWithAccessToken(accessToken: String, callback: Callback2<Any?>? = null) {
        // Each login starts from a cleared session; the token is cached so the next startup can
        // reuse it.
        clearSession()
        val entity = IdentityVerifyState("pass", accessToken, 0)
        SessionState.updateState(entity)
        ComplianceSettings.cacheAccessTokenV2(accessToken)
        verifyAgeOfToken(entity, object : Callback2<IdentityVerifyState> {


            override fun onSuccess(result: IdentityVerifyState) {
                val accessToken = result.accessToken
                val userId = TapComplianceInternal.userIdentity
                val ageLimit = result.ageLimit
                // The session info is replaced by one carrying the verified age limit before the
                // play-state check reads it.
                SessionState.info = UserInfo(null, userId, ageLimit, accessToken, 0, 0L, null)
                fetchComplianceConfig(callback)
            }


            override fun onFail(exception: TapTapException) {
                // verifyAgeOfToken already reported the failure, so only the callback is told.
                callback?.onFail(exception)
            }
        })
    }

    /**
     * Tags analytics with the identity and the session value created at login.
     */
    private fun reportSession() {
        analyticsService.updateProperties(mapOf("anti_addict_user_identifier" to userIdentity,
            "anti_addict_session_id" to PlayLogModel.currentText))
    }

}
