/*
 * Shows and hides one shared loading dialog and shows centered custom toasts, running each UI
 * action inside CoroutineRunner.launchMain and returning its Job. showLoading and dismissLoading
 * share loadingDialog. The timed close at the end of showLoading goes through dismissLoading, so
 * it closes whichever dialog the field holds when the delay ends.
 */
package app.compliance2

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.callback.R
import app.coroutine.CoroutineRunner
import app.realname.dialog.LoadingDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

object ComplianceUIHelper {

    /**
     * This is the only reference to the current dialog. It is replaced on each show and set to
     * null after a dismiss that does not throw.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * 显示加载中，默认会在 15 秒后关闭
     */
    @JvmOverloads
    fun showLoading(activity: Activity, timeout: Long = 15000): Job {
        return CoroutineRunner.launchMain {
            // Any dialog still held is closed before a new one is created, so at most one dialog
            // is tracked.
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = LoadingDialogFragment()
            try {
                loadingDialog?.show(activity.fragmentManager, "ComplianceLoadingDialog")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            // With the default timeout of 15000 ms, the dialog closes itself after 15 seconds even
            // if dismissLoading is never called.
            delay(timeout)
            dismissLoading()
        }
    }

    fun showToast(context: Context, message: String): Job {
        return CoroutineRunner.launchMain {
            val appToast = Toast(context)
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.view_toast_message, null)
            // The !! throws if the inflated layout has no tv_toast_message view.
            val tvToastMessage: TextView = view.findViewById(R.id.tv_toast_message)!!
            tvToastMessage.text = message
            appToast.setView(view)
            appToast.setDuration(Toast.LENGTH_SHORT)
            appToast.setGravity(Gravity.CENTER, 0, 0)
            appToast.show()
        }
    }

    fun showToast(context: Context, resourceId: Int): Job {
        return CoroutineRunner.launchMain {
            val appToast = Toast(context)
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.view_toast_message, null)
            val tvToastMessage: TextView = view.findViewById(R.id.tv_toast_message)!!
            // getString throws Resources.NotFoundException for an id that has no string resource.
            tvToastMessage.text = context.resources.getString(resourceId)
            appToast.setView(view)
            appToast.setDuration(Toast.LENGTH_SHORT)
            appToast.setGravity(Gravity.CENTER, 0, 0)
            appToast.show()
        }
    }

    /**
     * 手动关闭加载
     */
    fun dismissLoading(): Job {
        return CoroutineRunner.launchMain {
            try {
                loadingDialog?.dismissAllowingStateLoss()
                // The field is cleared only after dismissAllowingStateLoss returns. If that call
                // throws, the old dialog stays referenced.
                loadingDialog = null
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

}
