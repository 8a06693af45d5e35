/*
 * Bottom-sheet dialog fragment that lets its superclass build the dialog and then restyles it,
 * giving the window the security_dialog_bg background.
 */
package app.history;

import android.app.Dialog;
import android.os.Bundle;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.garberex.appcompat.panel.COUIPanelDialog;
import com.oplus.logkit.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SecurityPanelFragment extends COUIBottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // These adjustments run each time the fragment builds its dialog, after the superclass has
        // finished constructing it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(R.color.security_dialog_bg);
        // Only dialogs of type COUIPanelDialog get setDraggable(false). Any other dialog keeps just
        // the background set above.
        if (dialog instanceof COUIPanelDialog) {
            COUIPanelDialog coloredDialog = (COUIPanelDialog) dialog;
            coloredDialog.setDraggable(false);
        }
        return dialog;
    }
}
