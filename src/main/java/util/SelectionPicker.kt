/*
 * Shows a single-choice AlertDialog and reports exactly one result per dialog: the tapped index
 * and its text, or all nulls when the dialog is dismissed without a tap.
 */
package util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Single-choice list dialog (the network-call sub-type picker of the capture page).
 */
class SelectionPicker(private val context: Context) {
    private var dialog: AlertDialog? = null

    /** Window animation of the bottom dialogs opened from the capture page. */
    fun getDialogAnimStyle(): Int = android.R.style.Animation_InputMethod

    fun showSingleChoiceDialog(
        items: Array<String>,
        checkedIndex: Int,
        title: String,
        callback: SelectCallback,
        cancelable: Boolean
    ) {
        // Dismissing an earlier dialog that is still open fires its own dismiss listener, so its
        // callback receives nulls unless an item was tapped.
        dialog?.dismiss()
        var chosen = false
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setCancelable(cancelable)
            .setSingleChoiceItems(items, checkedIndex) { d, which ->
                chosen = true
                callback.onResult(which, items[which], null)
                d.dismiss()
            }
            .setOnDismissListener {
                // A tap set chosen before dismissing, so only a cancel or an outside dismissal
                // reaches this null report.
                if (!chosen) {
                    callback.onResult(null, null, null)
                }
            }
            .create()
        dialog?.window?.setWindowAnimations(getDialogAnimStyle())
        dialog?.show()
    }
}
