package app.history;

import android.app.Dialog;
import android.os.Bundle;

import com.garberex.appcompat.panel.a_2;
import com.garberex.appcompat.panel.b_2;
import com.oplus.logkit.R;

import g.p0_2;
import g.r0_2;

public class SecurityPanelFragment extends b_2 {

    @p0_2
    @Override
    public Dialog onCreateDialog(@r0_2 Bundle savedInstanceState) {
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
