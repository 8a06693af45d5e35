// Stand-in for the vendor UI library's snack bar, on a material Snackbar: x(view, text, ms) and
// B(view, text, ms) make one; B(text, l) / E(text, l) set its action; C() / F() show it; k()
// dismisses it.
package com.garberex.appcompat.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class COUISnackBar {
    private final Snackbar snackbar;

    private COUISnackBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static COUISnackBar x(View parent, CharSequence text, int durationMs) {
        Snackbar bar = Snackbar.make(parent, text, Snackbar.LENGTH_LONG);
        bar.setDuration(durationMs);
        return new COUISnackBar(bar);
    }

    public static COUISnackBar B(View parent, CharSequence text, int durationMs) {
        return x(parent, text, durationMs);
    }

    public void B(CharSequence actionText, View.OnClickListener listener) {
        snackbar.setAction(actionText, listener);
    }

    public void E(CharSequence actionText, View.OnClickListener listener) {
        B(actionText, listener);
    }

    public void C() {
        snackbar.show();
    }

    public void F() {
        C();
    }

    public void k() {
        snackbar.dismiss();
    }

    public boolean isShown() {
        return snackbar.isShown();
    }
}
