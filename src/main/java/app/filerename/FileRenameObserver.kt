/*
 * Holds at most one rename dialog and routes result codes from the caller to it. handleResult
 * shows the dialog for code 0. For the other handled codes, it calls the overridable onActionDone
 * or onActionCancelled hooks, then closes and drops the dialog. FileRenameBean carries the rename
 * type, the source file and the listener the dialog reports to.
 */
package app.filerename

import androidx.fragment.app.FragmentActivity
import app.filerename.FileRenameDialog.OnRenameListener
import java.io.File
import kotlin.Pair

/**
 * 文件重命名观察者
 */
open class FileRenameObserver {

    var dialog: FileRenameDialog? = null
    
    /**
     * 展示对话框
     * 
     * @param context 上下文
     * @param bean 数据
     */
    fun show(context: FragmentActivity, bean: FileRenameBean) {
        // An existing dialog is reused as is, so the bean passed on a later call is ignored until
        // dismissDialog clears it.
        if (dialog == null) {
            dialog = FileRenameDialog(context, bean)
        }

        dialog?.show()
    }

    /**
     * 隐藏对话框
     */
    fun dismissDialog() {
        // Any exception from dismiss is swallowed; the reference is cleared either way, so the
        // next show builds a new dialog.
        try {
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        } catch (e:Exception) {

        }
        dialog = null
    }

    /**
     * 对外界面操作完成
     */
    open fun onActionDone(success: Boolean, data: Any? = null) {
    }

    /**
     * 取消对外界面操作
     * 
     * @param data 数据
     */
    open fun onActionCancelled(data: Any? = null) {
    }

    /**
     * As a data class, its equals and hashCode cover only type and srcOrParentFile; the listener
     * declared in the body is left out.
     */
    data class FileRenameBean(private var type : Int = TYPE_FOLDER, private var srcOrParentFile : File) {
        companion object {
            const val TYPE_FILE = 1
            const val TYPE_FOLDER = 2
        }

        private var listener : OnRenameListener? = null

        fun getRenameType(): Int { return type }
        fun setRenameType(renameType: Int) { type = renameType }
        fun getSourceFile(): File { return srcOrParentFile }
        fun setSourceFile(file: File) { srcOrParentFile = file }
        fun getListener(): OnRenameListener? { return listener }
        fun addListener(onListener: OnRenameListener?) { listener = onListener }
        fun clearListener() { listener = null }
    }

    /**
     * 处理操作结果
     */
    fun handleResult(context: FragmentActivity, result: Pair<Any?, Any?>): Boolean {
        var isShowing = false
        // Only code 0 returns true, even when second is not a bean; unknown codes do nothing and
        // return false.
        when(result.first) {
            0 -> {
                (result.second as? FileRenameBean)?.apply {
                    show(context, this)
                }
                isShowing = true
            }

            -1000 -> {
                (result.second as? File)?.apply {
                    // onActionDone is skipped entirely when second is not a File.
                    onActionDone(true, this)
                }
                dismissDialog()
                isShowing = false
            }

            -1001 -> {
                onActionDone(false)
                dismissDialog()
                isShowing = false
            }

            -1002 -> {
                onActionCancelled()
                dismissDialog()
            }
        }
        return isShowing
    }

    fun release() {
        dismissDialog()
    }
}
