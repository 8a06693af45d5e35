/*
 * Lists the calls a hosting page makes into its embedded form. The interface holds no state, so
 * every value lives in the implementing fragment.
 */
package contract

import com.oplus.logkit.dependence.model.Annex
import com.oplus.logkit.dependence.model.MediaFile

/**
 * What the feedback form page asks of the form fragment it hosts: editor focus and top margin
 * follow the app bar, manual mode follows the menu, picked attachments are handed over, and the
 * form is asked whether it was edited before leaving.
 */
interface FeedbackCommitContract {
    val isFormEdited: Boolean

    fun onEditorFocusChanged(hasFocus: Boolean, view: Int)

    fun onManualModeChanged(status: Boolean)

    fun startLogCatch(isAgainCatchLog: Boolean)

    fun onAnnexAdded(annex: Annex)

    fun onMediaFileAdded(media: MediaFile)

    /**
     * The two enable setters switch the attachment picker and the media picker independently.
     */
    fun setChooseAnnexEnabled(enabled: Boolean)

    fun setChooseMediaEnabled(enabled: Boolean)

    fun applyTopMargin(topMargin: Int)

    fun saveDraft()
}
