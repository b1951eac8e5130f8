/*
 * Registers itself as the application's activity callbacks and relays each callback to its
 * listeners. It keeps a count of started activities and a weak reference to the resumed one. The
 * count drives the foreground and background hooks and isForeground; the reference backs
 * getCurrentActivity without keeping an activity alive.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities (started once the application registers it): which one is
 * resumed, and whether the app is in the foreground (some activity started).
 */
object AppLifecycleMonitor : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArrayList<AppLifecycleListener>()
    private var startedCount = 0
    private var resumed: WeakReference<Activity>? = null

    @JvmStatic
    fun init(application: Application) {
        // Unregistering first means a second init leaves a single registration, so callbacks are
        // not relayed twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun register(listener: AppLifecycleListener) {
        // Registering a listener that is already present changes nothing, so it hears each event
        // once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: AppLifecycleListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun isForeground(): Boolean = startedCount > 0

    /** The resumed activity, or null when none is. */
    @JvmStatic
    fun getCurrentActivity(): Activity? = resumed?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        listeners.forEach { it.onActivityStarted(activity) }
        // Foreground fires only on the step from zero to one: with A started and then B on top,
        // the count reaches 2 and no second call comes.
        if (startedCount == 1) listeners.forEach { it.onForeground(activity.applicationContext) }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only when the paused activity is the one held, so a late pause of an older
        // activity does not drop a newer resumed one.
        if (resumed?.get() == activity) resumed = null
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero so that a stop without a matching start, for example after init
        // mid-session, cannot drive the count negative.
        startedCount = maxOf(0, startedCount - 1)
        listeners.forEach { it.onActivityStopped(activity) }
        if (startedCount == 0) listeners.forEach { it.onBackground(activity.applicationContext) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        listeners.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        listeners.forEach { it.onActivityDestroyed(activity) }
    }
}
