// Stand-in for the vendor UI library's alert dialog builder (an androidx AlertDialog.Builder):
// adds the dialog window's gravity and animation style, a hook initViews() run once the dialog
// has been shown, and updateViewAfterShown() to apply the window settings again. Built with the
// security style (com.support.appcompat.R.style.COUIAlertDialog_Security_Bottom) its content is
// a statement text above a check box; built with the rotating theme
// (com.support.appcompat.R.style.COUIAlertDialog_Rotating) it shows a spinning animation view
// (id progress) above a line of text (id progress_tips).
package app.securitydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.anim.EffectiveAnimationView;

public class AlertDialogBuilder extends AlertDialog.Builder {
    private final int styleResId;
    private int windowGravity = Gravity.CENTER;
    private int windowAnimStyle;
    private AlertDialog dialog;

    public AlertDialogBuilder(Context context) {
        this(context, 0, 0);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    public AlertDialogBuilder(Context context, int themeResId, int styleResId) {
        super(context, themeResId);
        this.styleResId = styleResId;
        int security = com.support.appcompat.R.style.COUIAlertDialog_Security_Bottom;
        if (security != 0 && (styleResId == security || themeResId == security)) {
            windowGravity = Gravity.BOTTOM;
            setView(securityContent(getContext()));
        } else if (themeResId != 0 && themeResId == com.support.appcompat.R.style.COUIAlertDialog_Rotating) {
            setView(rotatingContent(getContext()));
        }
    }

    private static LinearLayout rotatingContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        EffectiveAnimationView progress = new EffectiveAnimationView(context);
        progress.setId(com.support.appcompat.R.id.progress);
        TextView tips = new TextView(context);
        tips.setId(com.support.appcompat.R.id.progress_tips);
        tips.setGravity(Gravity.CENTER);
        content.addView(progress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        content.addView(tips);
        return content;
    }

    private static LinearLayout securityContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, 0, pad, 0);
        TextView statement = new TextView(context);
        statement.setId(com.support.appcompat.R.id.coui_security_alertdialog_statement);
        COUICheckBox checkBox = new COUICheckBox(context);
        checkBox.setId(com.support.appcompat.R.id.coui_security_alert_dialog_checkbox);
        content.addView(statement);
        content.addView(checkBox);
        return content;
    }

    public int getStyleResId() {
        return styleResId;
    }

    public AlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** Same as setWindowGravity. */
    public AlertDialogBuilder setGravity(int gravity) {
        return setWindowGravity(gravity);
    }

    public AlertDialogBuilder setWindowAnimStyle(int animStyle) {
        windowAnimStyle = animStyle;
        return this;
    }

    // The builder's own type comes back from the chained setters, so a chain can end in the
    // calls only this builder has (createAnchored, updateViewAfterShown, setWindowGravity).
    @Override
    public AlertDialogBuilder setTitle(int titleId) {
        super.setTitle(titleId);
        return this;
    }

    @Override
    public AlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(int messageId) {
        super.setMessage(messageId);
        return this;
    }

    @Override
    public AlertDialogBuilder setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(int textId, android.content.DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setNeutralButton(int textId, android.content.DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setAdapter(android.widget.ListAdapter adapter, android.content.DialogInterface.OnClickListener listener) {
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public AlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public AlertDialogBuilder setView(android.view.View view) {
        super.setView(view);
        return this;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        applyWindow();
        return dialog;
    }

    @Override
    public AlertDialog show() {
        AlertDialog shown = super.show();
        dialog = shown;
        applyWindow();
        initViews();
        return shown;
    }

    /**
     * Builds the dialog placed at a point of an anchor view (the point is in the anchor's own
     * coordinates): the window's top-left corner goes to that point on screen.
     */
    public AlertDialog createAnchored(android.view.View anchor, android.graphics.Point point) {
        AlertDialog built = create();
        Window window = built.getWindow();
        if (window != null && anchor != null && point != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            window.setGravity(Gravity.TOP | Gravity.START);
            android.view.WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.x = location[0] + point.x;
            attrs.y = location[1] + point.y;
            window.setAttributes(attrs);
        }
        return built;
    }

    /** Runs after the dialog is shown; subclasses fill their views here. */
    public void initViews() {
    }

    /** Applies the window settings again to the dialog last built, once it is showing. */
    public void updateViewAfterShown() {
        if (dialog != null && dialog.isShowing()) {
            applyWindow();
            initViews();
        }
    }

    private void applyWindow() {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(windowGravity);
        if (windowAnimStyle != 0) {
            window.setWindowAnimations(windowAnimStyle);
        }
    }
}
