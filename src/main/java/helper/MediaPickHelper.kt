/*
 * Holds no state; it passes the activity and view model straight to MediaPermissionDialogs, which
 * makes the choice, and JvmStatic lets Java call pickMedia without going through INSTANCE.
 */
package helper

import app.collect.MediaPermissionDialogs
import com.oplus.logkit.collect.activity.CollectActivity
import feedback.CollectViewModel

/**
 * Entry of "add pictures / videos" on the capture page: with all-files access the media picker
 * opens, without it the access setting dialog is shown (both through the view model's flags).
 */
object MediaPickHelper {
    @JvmStatic
    fun pickMedia(activity: CollectActivity, viewModel: CollectViewModel) {
        MediaPermissionDialogs.INSTANCE.showMediaBottomSheetOrDialog(activity, viewModel)
    }
}
