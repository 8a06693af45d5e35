package app.history;

import android.app.Dialog;
import android.os.Bundle;

import com.garberex.appcompat.panel.a_2;
import com.garberex.appcompat.panel.b_2;
import com.oplus.logkit.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SecurityPanelFragment extends b_2 {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawableResource(R.color.security_dialog_bg);
        // Only dialogs of type a_2 get C2(false). Any other dialog keeps just the background set
        // above.
        if (dialog instanceof a_2) {
            a_2 coloredDialog = (a_2) dialog;
            coloredDialog.C2(false);
        }
        return dialog;
    }
}
