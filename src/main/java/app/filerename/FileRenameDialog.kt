/*
 * Shows a bottom-sheet panel where the user edits a file name, then reports the chosen name or a
 * cancel to the listener held in the rename bean. The constructor inflates the layout and fills
 * the editor with the source file's current name. It also wires the save, cancel, drag,
 * outside-touch and back-key handlers. Typed text first passes an input filter that rejects
 * illegal characters and emoji, then onTextChanged, which trims over-long input and toggles the
 * save button. While save is enabled, closing by drag, outside tap or back needs a second attempt
 * within the click interval. Clearing the bean after a result keeps the result from being reported
 * twice.
 */
package app.filerename

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.filerename.FileRenameObserver.FileRenameBean
import app.log.LogKit
import app.util.AppUtils
import app.util.EmojiUtils
import app.util.KeyboardUtils
import app.util.ToastUtils
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.edittext.COUIEditText
import com.garberex.appcompat.panel.COUIBottomSheetBehavior
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.logkit.dependence.R
import java.io.File
import java.nio.charset.StandardCharsets

/**
 * 文件重命名对话框
 */
class FileRenameDialog(context: FragmentActivity, bean: FileRenameBean) : COUIBottomSheetDialog(context, R.style.DefaultBottomSheetDialog), TextWatcher {
    companion object {
        /**
         * Window in milliseconds in which a second close attempt is taken as confirmation; the
         * first attempt only warns.
         */
        const val CLICK_INTERVAL_MS = 2000
        /**
         * Length caps: MAX_NAME_CHARS characters when the original name was shorter than that,
         * otherwise MAX_NAME_BYTES UTF-8 bytes; see onTextChanged.
         */
        const val MAX_NAME_CHARS = 50
        const val MAX_NAME_BYTES = 255
        
        const val TAG = "FileRenameDialog"
    }

    /**
     * Called at most once per dialog: with BUTTON_POSITIVE and the trimmed name on save, or with
     * the defaults (BUTTON_NEGATIVE, null) from the dismiss listener otherwise.
     */
    interface OnRenameListener {
        /**
         * 重命名操作回调
         * 
         * @param dialog 对话框
         * @param result 操作结果
         * @param targetFileName 重命名后文件名
         */
        fun onResult(dialog: FileRenameDialog,
                     result: Int = DialogInterface.BUTTON_NEGATIVE,
                     targetFileName: String? = null)
    }

    /**
     * Nullable so it can be cleared once a result is reported; when null, the dismiss listener
     * reports nothing.
     */
    private var renameBean : FileRenameBean? = bean
    private lateinit var editFileName : COUIEditText
    private lateinit var warningView : TextView
    private lateinit var cancelButton : COUIButton
    private lateinit var saveButton : COUIButton
    private lateinit var mToolbar : COUIToolbar
    /**
     * Set by filterInput while a rejected input's warning is showing, so hideWarning leaves that
     * warning in place.
     */
    private var hasIllegalInput : Boolean = false
    /**
     * Character length of the source file name, fixed at construction; it decides which length cap
     * onTextChanged applies.
     */
    private var originalNameLength : Int = 0

    /** 上一次下拉面板时间 */
    private var lastSaveClickTime : Long = 0L
    /** 上一次点击dialog外部时间 */
    private var lastOutsideClickTime : Long = 0L
    /** 上一次点击返回键时间 */
    private var lastBackClickTime : Long = 0L

    private val nameFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterInput(source, start, end, dest, dstart, dend)
    }

    init{
        // The content view must be set before the findViewById calls below.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_name_file, null) as ViewGroup)
        
        //region initViews
        warningView = getContentView().findViewById(R.id.tv_warning_view)!!
        editFileName = getContentView().findViewById(R.id.edit_file_name)!!
        saveButton = getContentView().findViewById(R.id.mSaveMenuItem)!!
        mToolbar = getContentView().findViewById(R.id.toolbar_normal_bottom_sheet)!!
        cancelButton = getContentView().findViewById(R.id.mCancelMenuItem)!!
        warningView.visibility = View.GONE
        // The filter and watcher are attached before the original name is set, so the initial text
        // already goes through both and enables the save button.
        addInputFilter(editFileName, nameFilter)
        editFileName.addTextChangedListener(this)
        
        editFileName.setHint(R.string.update_log_name_hint)
        // Called only after mToolbar is assigned, because the overridden setTitle writes to the
        // toolbar as well.
        setTitle(R.string.log_rename)
        //endregion

        //region setupToolbar
        mToolbar.setIsTitleCenterStyle(true)
        //endregion

        //region setupBehavior
        setDraggable(false)
        // 大面板拖动监听
        behavior.apply {
            if (this is COUIBottomSheetBehavior<*>) {
                // Returns true after a toast when save is enabled and no toast was shown in the
                // last CLICK_INTERVAL_MS; otherwise dismisses the dialog and returns false.
                P {
                    if (saveButton.isEnabled && System.currentTimeMillis() - lastSaveClickTime > CLICK_INTERVAL_MS) {
                        lastSaveClickTime = System.currentTimeMillis()
                        ToastUtils.showResource(R.string.log_panel_pull_down_toast)
                        return@P true
                    } else {
                        dismissIfShowing()
                        return@P false
                    }
                }
            }
        }

        // 对话框外部监听
        setOutsideTouchListener { _ , event ->
            if (saveButton.isEnabled) {
                // Only the touch release counts: the first release plays the feedback animation
                // and toast, and a second within CLICK_INTERVAL_MS dismisses and removes this
                // listener.
                if (event?.actionMasked == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - lastOutsideClickTime > CLICK_INTERVAL_MS) {
                        lastOutsideClickTime = System.currentTimeMillis()
                        doFeedbackAnimation()
                        ToastUtils.showResource(R.string.log_panel_click_outside_view_toast)
                    } else {
                        dismissIfShowing()
                        setOutsideTouchListener(null)
                    }
                }
            } else {
                // With save disabled, i.e. empty text, any outside touch dismisses at once.
                dismissIfShowing()
                setOutsideTouchListener(null)
            }
            // The event is consumed in every branch.
            true
        }

        // 手机返回键监听
        setOnKeyListener{ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                // The first back release with save enabled turns cancelable off, so default back
                // handling leaves the dialog open. Any other key event, including a release within
                // CLICK_INTERVAL_MS, restores cancelable so back closes it.
                if (saveButton.isEnabled && System.currentTimeMillis() - lastBackClickTime > CLICK_INTERVAL_MS) {
                    lastBackClickTime = System.currentTimeMillis()
                    setCancelable(false)
                    doFeedbackAnimation()
                    ToastUtils.showResource(R.string.log_panel_back_toast)
                    return@setOnKeyListener false
                }
            }
            setCancelable(true)
            false
        }
        //endregion

        //region initFileName
        var originalFileName : String? = null
        renameBean.apply {
            originalFileName = this?.getSourceFile()?.name
            // Must be set before setText below, because onTextChanged reads it; a missing file
            // name gives 0, so the character cap applies.
            originalNameLength = originalFileName?.length ?: 0
        }
        editFileName.setText(originalFileName)
        KeyboardUtils.showKeyboard(editFileName)
        // Selecting all lets the first keystroke replace the whole name.
        editFileName.selectAll()
        //endregion

        //region setupListeners
        saveButton.setOnClickListener {
            // Empty name warns with code 1. A name already present in the source file's parent
            // directory warns with code 2. Neither case reports a result or closes the dialog.
            if (TextUtils.isEmpty(getInputName())) {
                showWarning(1)
                return@setOnClickListener
            } else if (File(renameBean!!.getSourceFile().parent + File.separator + getInputName()).exists()) {
                showWarning(2)
                return@setOnClickListener
            }
            renameBean?.apply { this.getListener()?.onResult(this@FileRenameDialog, DialogInterface.BUTTON_POSITIVE, getInputName()) }
            // Cleared before dismissing so the dismiss listener does not send a second, negative
            // result.
            renameBean = null
            dismissIfShowing()
        }

        cancelButton.setOnClickListener {
            LogKit.debug(TAG,"onClick BUTTON_NEGATIVE")
            dismissIfShowing()
        }

        // Runs for every dismissal: it reports the negative defaults only if save has not cleared
        // the bean, then hides the keyboard.
        setOnDismissListener {dialog: DialogInterface? ->
            renameBean.apply {
                this?.getListener()?.onResult(this@FileRenameDialog)
            }
            renameBean = null
            KeyboardUtils.hideKeyboard(editFileName.context as Activity)
        }
        //endregion
    }

    private fun dismissIfShowing() {
        // Lets each close path call this without first checking whether the dialog is still open.
        if (isShowing && context != null) {
            dismiss()
        }
    }

    private fun filterInput(source: CharSequence?,
                            start: Int,
                            end: Int,
                            dest: Spanned?,
                            dstart: Int,
                            dend: Int): CharSequence? {
        // Left true when input is rejected and reset only by input that passes, so hideWarning
        // stays blocked until valid input arrives.
        hasIllegalInput = true
        if (EmojiUtils.INSTANCE.isInvalidFileName(source)) {
            showWarning(4)
            // Returning the replaced span of dest keeps the existing text instead of the new
            // input, which discards the edit; illegal characters are checked before emoji.
            if (dest != null) return dest.subSequence(dstart, dend)
        } else if (EmojiUtils.INSTANCE.containsEmoji(source)) {
            showWarning(5)
            if (dest != null) return dest.subSequence(dstart, dend)
        }
        hasIllegalInput = false
        return source
    }

    private fun addInputFilter(text: COUIEditText, filter: InputFilter) {
        val originFilters = text.filters
        // Copies the existing filters into an array one longer and puts the new filter last, so
        // filters set earlier still run first.
        val newFilters = originFilters.copyOf(originFilters.size + 1)
        newFilters[originFilters.size] = filter
        text.filters = newFilters
    }

    private fun getInputName(): String {
        // Trims and drops CR and LF; gives an empty string when the editor has no text.
        return this@FileRenameDialog.editFileName.text?.toString()?.trim()?.replace("\n","")?.replace("\r","") ?: ""
    }

    private fun showWarning(value: Int) {
        val resources : Resources? = context?.resources
        if (resources == null) {
            return
        }

        // Codes: 1 empty name, 2 name exists, 3 too long, 4 illegal character with the rejected
        // characters appended, anything else unsupported character.
        var warningTips = when (value) {
            1 -> resources.getString(R.string.update_log_name_hint)
            2 -> resources.getString(R.string.log_file_exist)
            3 -> resources.getString(R.string.log_input_over_upper_limit)
            4 -> resources.getString(R.string.log_file_name_illegal_input_char) + "\n \\ / : * ? \" < > |"
            else -> resources.getString(R.string.log_unsupported_input_the_char)
        }

        // Only the duplicate-name case marks the editor in error; nothing here clears that state.
        if (2 == value) {
            editFileName.setErrorState(true)
        }
        
        warningView.visibility = View.VISIBLE
        warningView.text = warningTips
    }

    private fun hideWarning() {
        if (hasIllegalInput) {
            return
        }
        
        if (warningView.visibility == View.VISIBLE) {
            LogKit.debug(TAG,"hideWaringView")
            warningView.visibility = View.GONE
        }
    }

    private fun enableSaveButton(enable : Boolean) {
        saveButton.isEnabled = enable
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // count > 0 means characters were inserted; pure deletions only try to hide the warning.
        if (count > 0) {
            s.apply {
                val charLen: Int = s.toString().length
                val bytesLen: Int = s.toString().toByteArray(StandardCharsets.UTF_8).size
                LogKit.debug(TAG, "onTextChanged nameLen = $charLen, bytesLen = $bytesLen")

                // Example: original name of 30 characters, a paste makes 53, over the 50-character
                // cap. An original of 60 characters is checked against 255 UTF-8 bytes instead, so
                // 90 CJK characters (270 bytes) are too long.
                if (originalNameLength < MAX_NAME_CHARS && charLen > MAX_NAME_CHARS || 
                    originalNameLength >= MAX_NAME_CHARS && bytesLen > MAX_NAME_BYTES 
                ) {
                    val editableLen : Int = editFileName.text?.length ?: 0
                    // Deletes only inserted characters beyond the replaced ones: replacing 1
                    // character at start 10 with 4 deletes 11..14, keeping one. The delete
                    // re-enters here as a deletion, so showWarning must follow it.
                    if (start + count <= editableLen && count >= before) {
                        editFileName.text?.delete(start + before, start + count)
                    }
                    showWarning(3)
                } else {
                    hideWarning()
                }
            }
        } else {
            hideWarning()
        }
        
        // Runs on every change, so save tracks whether the raw text is empty; whitespace-only text
        // still enables it and is caught on save through getInputName.
        enableSaveButton(s.isNotEmpty())
    }

    /**
     * Resolves the string through the application context and mirrors it on the toolbar.
     */
    override fun setTitle(title: Int) {
        var titleText : String = AppUtils.getAppContext().getString(title)
        super.setTitle(titleText)
        mToolbar.setTitle(titleText)
    }

}
