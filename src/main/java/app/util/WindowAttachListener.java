/*
 * Reacts to the dialog's window attaching to or detaching from the screen. In both cases, and only
 * while the dialog is showing, it looks up the view with id progress and calls D on it when found.
 * showRotatingDialog registers it on the dialog's decor view.
 */
package app.util;

import android.view.ViewTreeObserver;

import androidx.appcompat.app.AlertDialog;

import com.oplus.anim.EffectiveAnimationView;
import com.oplus.logkit.dependence.R;

public final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final AlertDialog dialog;

    public WindowAttachListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWindowAttached() {
        if (dialog.isShowing()) {
            EffectiveAnimationView progress = (EffectiveAnimationView) dialog.findViewById(R.id.progress);
            if (progress != null) {
                progress.D();
            }
        }
    }

    @Override
    public void onWindowDetached() {
        if (dialog.isShowing()) {
            EffectiveAnimationView progress = (EffectiveAnimationView) dialog.findViewById(R.id.progress);
            if (progress != null) {
                progress.D();
            }
        }
    }
}
