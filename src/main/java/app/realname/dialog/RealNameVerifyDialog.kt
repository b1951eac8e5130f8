/*
 * A dialog fragment that collects a name and an ID number and submits them for manual real-name
 * verification, reporting the outcome through a ResultCallback. readArguments supplies the
 * hasAuthRecord flag that bindViews then uses to pick its texts, so it has to run before
 * bindViews. onClick routes every tap: an open details panel is closed first; otherwise close
 * reports an error and dismisses, and submit copies the inputs into identityForm and calls
 * submitVerification. A "waiting" server state sets the waiting flag, so the next submit tap only
 * dismisses.
 */
package app.realname.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.LayoutRes
import app.callback.ResultCallback
import app.callback.ViewIds
import app.compliance2.ComplianceUIHelper
import app.coroutine.CoroutineRunner
import app.login.TokenClient
import app.util.ViewUtils
import callback.Callback2
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import compliance.ComplianceLogger
import compliance.ComplianceSettings
import compliance.bean.IdentityVerifyInfo
import compliance.bean.IdentityVerifyState

/**
 * 声明类功能：实名认证对话框
 */
class RealNameVerifyDialog : ContentDialogFragment(), View.OnClickListener {

    private var closeButton // 关闭按钮
            : ImageView? = null
    private var titleView: TextView? = null // 标题文案控件
    private var descriptionView: TextView? = null // 对话框的文字
    private var nameInput: EditText? = null // 姓名输入框
    private var idInput: EditText? = null // 身份证号输入框
    private var submitButton: TextView? = null // 立即核验按钮
    private var statusView: TextView? = null // 状态控件
    private var detailsLayout: LinearLayout? = null // 内容详情布局
    private var detailView: TextView? = null // 内容详情控件
    private var callback: ResultCallback? = null // 回调
    private var userIdentifier: String? = null
    /**
     * Chooses the authFailed texts over the manualAuth ones, and turns off description truncation
     * and the details panel.
     */
    private var hasAuthRecord = false
    /**
     * Set only by a "waiting" result and cleared by any other non-pass result; while true, the
     * submit button dismisses instead of resubmitting.
     */
    private var waiting = false
    /**
     * Filled by checkInputs and read back by submitVerification.
     */
    private val identityForm = IdentityVerifyInfo()

    companion object {
        fun newInstance(
            userIdentity: String = "",
            hasAuthRecord: Boolean = false,
            callback: ResultCallback? = null
        ): RealNameVerifyDialog {
            val fragment = RealNameVerifyDialog()
            val args = Bundle()
            args.putString("user_identifier", userIdentity)
            args.putBoolean("key_has_auth_record", hasAuthRecord)
            fragment.arguments = args
            // The callback goes on the instance field, not into the arguments bundle.
            fragment.callback = callback
            return fragment
        }
    }

    override fun getLayoutResId() = LayoutRes.REAL_NAME_VERIFY

    override fun readArguments(arguments: Bundle) {
        userIdentifier = arguments.getString("user_identifier")
        // A missing key yields false, so the dialog falls back to the manualAuth texts.
        hasAuthRecord = arguments.getBoolean("key_has_auth_record")
    }

    override fun bindViews(contentView: View?) {
        contentView ?: return
        titleView = contentView.findViewById(ViewIds.TITLE)
        closeButton = contentView.findViewById(ViewIds.CLOSE)
        descriptionView = contentView.findViewById(ViewIds.DESCRIPTION)
        nameInput = contentView.findViewById(ViewIds.NAME_INPUT)
        idInput = contentView.findViewById(ViewIds.ID_INPUT)
        submitButton = contentView.findViewById(ViewIds.SUBMIT)
        statusView = contentView.findViewById(ViewIds.STATUS)
        detailsLayout = contentView.findViewById(ViewIds.DETAILS_LAYOUT)
        detailView = contentView.findViewById(ViewIds.DETAIL_VIEW)
        detailView?.movementMethod = ScrollingMovementMethod.getInstance()
        // 填充文案
        val realNameText = if (hasAuthRecord) {
            // A user who already has an auth record sees the authFailed texts; everyone else sees
            // manualAuth.
            ComplianceSettings.cachedRealNameConfig?.realNameText?.authFailed
        } else {
            ComplianceSettings.cachedRealNameConfig?.realNameText?.manualAuth
        }
        // If the cached config or the chosen text is null, the views keep whatever text the layout
        // gives them.
        realNameText?.run {
            titleView?.text = title
            descriptionView?.text = Html.fromHtml(description)
            // The detail view always keeps the full description, so nothing is lost when the short
            // description is cut.
            detailView?.text = Html.fromHtml(description)
            submitButton?.text = positiveButtonText
        }

        // 文字超过三行时截断，并在末尾追加"详细内容"提示
        CoroutineRunner.launchMain {
            // Uses the text view's lineCount and layout, which are only meaningful once the view
            // has laid out its text.
            if (!hasAuthRecord && (descriptionView?.lineCount ?: 0) > 3) {
                val layout = descriptionView?.layout
                // The cut removes 8 characters because the suffix "... 详细内容" is 3 dots plus a
                // space and four characters. For example, if the third line ends at index 60, the
                // first 52 characters are kept.
                val offset = (layout?.getLineEnd(2) ?: 0) - 5 - 3
                val text = "${descriptionView?.text.toString().substring(0, offset)}... 详细内容"
                val spannable = SpannableString(text)
                // The span covers the leading space and the four characters, which is 5 in all, so
                // they are drawn bold and colored.
                val index = text.indexOf(" 详细内容")
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#00D9C5")),
                    index,
                    index + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Only the short view is replaced; detailView still holds the full text.
                descriptionView?.text = spannable
            }
        }

        ViewUtils.show(closeButton)
        closeButton?.setOnClickListener(this)
        descriptionView?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Any tap while the details panel is visible only closes the panel, even a tap on close or
        // submit.
        if (hideDetailsIfShown()) return
        when (v) {
            // Reports an error, then falls out of the when to the dismiss below.
            closeButton -> callback?.onError()
            descriptionView -> {
                // With an auth record the description is not cut, so there is no details panel to
                // open.
                if (hasAuthRecord) {
                    return
                }
                ViewUtils.show(detailsLayout)
                return
            }

            submitButton -> {
                // In the waiting state the button shows the authWaiting label and closes without
                // calling the callback.
                if (waiting) {
                    dismissAllowingStateLoss()
                } else {
                    if (!checkInputs()) {
                        return
                    }
                    submitVerification()
                }
                return
            }

            else -> return
        }
        // Reached only from the close branch; every other branch returns first.
        dismissAllowingStateLoss()
    }

    /**
     * 检查输入是否为空
     */
    private fun checkInputs(): Boolean {
        // A null editable is treated like an empty one. Input made only of whitespace passes this
        // check.
        val name = nameInput?.editableText?.toString()
        if (name.isNullOrEmpty()) {
            ComplianceUIHelper.showToast(TapTapKit.context, "姓名不能为空")
            return false
        }
        val id = idInput?.editableText?.toString()
        if (id.isNullOrEmpty()) {
            ComplianceUIHelper.showToast(TapTapKit.context, "身份信息不能为空")
            return false
        }
        // identityForm is written only when both fields are non-empty.
        identityForm.name = name
        identityForm.idCard = id
        return true
    }

    /**
     * 内容详情是否正在显示，如果正在显示，隐藏详情内容
     */
    private fun hideDetailsIfShown(): Boolean {
        // Returning true tells onClick that the tap has been used up.
        if (detailsLayout?.visibility == View.VISIBLE) {
            ViewUtils.hide(detailsLayout)
            return true
        }
        return false
    }

    private fun submitVerification() {
        val name = identityForm.name
        val id = identityForm.idCard
        // Checks again, so a form that never passed checkInputs sends no request.
        if (name.isNotEmpty() && !id.isNullOrEmpty()) {
            TokenClient
                .requestIdentityVerifyInfoManually(name, id, object : Callback2<IdentityVerifyState> {

                    override fun onSuccess(result: IdentityVerifyState) {
                        ComplianceLogger.logInfo("requestIdentityVerifyInfoManually success: result=$result")
                        // "pass" finishes the dialog, "waiting" keeps it open in a status view,
                        // and any other state leaves the form open for a retry.
                        when (result.verifyState) {
                            "pass" -> {
                                ComplianceUIHelper.showToast(TapTapKit.context, "提交成功")
                                callback?.onResult(result)
                                dismissAllowingStateLoss()
                            }

                            "waiting" -> {
                                // Hides the inputs and the description, and shows the status view
                                // with the authWaiting text.
                                waiting = true
                                ViewUtils.show(statusView)
                                ViewUtils.hide(descriptionView)
                                ViewUtils.hide(nameInput)
                                ViewUtils.hide(idInput)
                                val waitingText =
                                    ComplianceSettings.cachedRealNameConfig?.realNameText?.authWaiting
                                waitingText?.run {
                                    statusView?.text = Html.fromHtml(description)
                                    submitButton?.text = positiveButtonText
                                }
                            }

                            else -> {
                                waiting = false
                                ComplianceUIHelper.showToast(TapTapKit.context, "认证未通过，请提交真实信息")
                            }
                        }
                    }

                    // A failed request only logs and shows a toast; the dialog stays open and the
                    // callback is not called.
                    override fun onFail(exception: TapTapException) {
                        ComplianceLogger.logInfo("requestIdentityVerifyInfoManually failed: cause=${exception.message}")
                        ComplianceUIHelper.showToast(TapTapKit.context, "认证未通过，请提交真实信息")
                    }
                })
        }
    }
}
