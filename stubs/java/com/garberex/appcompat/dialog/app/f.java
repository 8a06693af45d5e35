// Stand-in for the vendor UI library's progress dialog (an androidx AlertDialog showing a
// spinner and a message).
package com.garberex.appcompat.dialog.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class f extends AlertDialog {
    private final TextView messageView;

    public f(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad / 2, 0, 0, 0);
        content.addView(messageView);
        setView(content);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
