// Stand-in for the vendor UI library's alert dialog (an androidx AlertDialog) and its builder
// a_2: b(message) sets the message, f(type) the window type (1 = at the bottom of the screen),
// a(text, l) / c(text, l) / b(text, l) the positive / neutral / negative buttons, a(cancelable)
// cancelability, a() builds the dialog.
package com.garberex.appcompat.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

public class b_2 extends AlertDialog {
    public static class a_2 {
        private final Context context;
        private CharSequence message;
        private int windowType;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 b(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public a_2 b(CharSequence text) {
            message = text;
            return this;
        }

        public a_2 f(int type) {
            windowType = type;
            return this;
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public a_2 c(int textId, DialogInterface.OnClickListener listener) {
            return c(context.getText(textId), listener);
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            return b(context.getText(textId), listener);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public a_2 a(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        public b_2 a() {
            b_2 dialog = new b_2(context);
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            dialog.setCancelable(cancelable);
            if (windowType == 1 && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }

    protected b_2(Context context) {
        super(context);
    }
}
