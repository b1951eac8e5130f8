package compliance

import android.app.Application
import app.lifecycle.AppLifecycleMonitor
import com.taptap.sdk.kit.internal.TapTapKit

/** Compliance setup at SDK init. */
object ComplianceController {
    /** Attaches the lifecycle monitor to the application, whose foreground and background start and stop the play timer. */
    fun onInit() {
        (TapTapKit.context.applicationContext as? Application)?.let { AppLifecycleMonitor.init(it) }
    }
}
