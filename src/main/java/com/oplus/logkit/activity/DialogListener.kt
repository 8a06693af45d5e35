/*
 * Reacts to the two buttons of a security notice panel. Cancel only dismisses the dialog. Confirm
 * hands a SaveResultCallback to PrivacyInfoHelper.savePrivacy, and the shared BooleanRef stays
 * false until the result has been handled on the UI thread, so repeated taps start no second save.
 */
package com.oplus.logkit.activity

import com.oplus.logkit.dependence.model.CommonResult
import app.util.AppUtils
import app.util.PrivacyInfoHelper
import app.util.ToastUtils
import app.history.SecurityNoticePanel
import app.history.SecurityPanelFragment
import kotlin.jvm.internal.Ref.BooleanRef

class DialogListener(
    private val flag: BooleanRef,
    private val activity: SubActivity,
    private val dialog: SecurityPanelFragment,
    private val callback: Function0<Unit>
) : SecurityNoticePanel.PanelListener {

    private companion object {
        /**
         * Success needs a non-null result whose mCode equals SUCCESS_CODE (200). Only then is the
         * saved state recorded, the dialog dismissed and callback run; otherwise a toast is shown
         * and the dialog stays open.
         */
        fun handleSaveResult(
            model: CommonResult?,
            activity: SubActivity,
            dialog: SecurityPanelFragment,
            callback: Function0<Unit>
        ) {
            if (model != null && model.mCode == SubActivity.SUCCESS_CODE) {
                AppUtils.setSaved(activity, true)
                dialog.dismiss()
                callback()
            } else {
                ToastUtils.showText("保存失败")
            }
        }
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        if (flag.element) {
            flag.element = false
            val task = SaveResultCallback(flag, activity, dialog, callback)
            PrivacyInfoHelper.savePrivacy(task)
        }
    }

    private class SaveResultCallback(
        private val flag: BooleanRef,
        private val activity: SubActivity,
        private val dialog: SecurityPanelFragment,
        private val callback: Function0<Unit>
    ) : Function1<CommonResult?, Unit> {
        override fun invoke(model: CommonResult?) {
            flag.element = false
            activity.runOnUiThread {
                handleSaveResult(model, activity, dialog, callback)
                flag.element = true
            }
        }
    }
}
