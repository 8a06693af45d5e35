/*
 * Builds an alert dialog for security prompts that adds an optional statement with a tappable
 * privacy link, an optional checkbox, and positive and negative buttons. The buttons, the back key
 * and checkbox changes all report to one OnSecurityActionListener together with the current
 * checkbox state. Setters only store fields. create stores the built dialog, and refreshViews, run
 * from initViews and after show, applies those fields to the dialog's views. Each binding step
 * returns early while no dialog is stored or its view is missing.
 */
package app.securitydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.support.appcompat.R;

import androidx.annotation.NonNull;
import textutil.FontUtils;
import ui.linkspan.LinkSpan;

public class SecurityAlertDialogBuilder extends AlertDialogBuilder {

  public static final String TAG = "COUISecurityAlertDialogBuilder";
  /**
   * Milliseconds between releasing the statement text and the redraw that clears its pressed look.
   */
  public static final int INVALIDATE_DELAY_MS = 70;
  public Context context;
  /**
   * Off by default, so the statement stays hidden until setStatementVisible(true) is called.
   */
  public boolean statementVisible;
  public boolean checkboxVisible = true;
  /**
   * Current checkbox state, seeded by setChecked and updated by checkbox changes; it is sent with
   * every action report.
   */
  public boolean checked;
  public String checkboxText;
  /**
   * Custom statement resource; values of 0 or less, including the -1 that setStatementResources
   * stores, select the built-in statement.
   */
  public int statementResId;
  /**
   * Custom link-text resource; values of 0 or less select the built-in text.
   */
  public int privacyResId;
  /**
   * Set by create and show; the binding steps and the back-key check depend on it.
   */
  public AlertDialog dialog;
  public OnSecurityActionListener actionListener;
  public OnStatementClickListener statementListener;
  /**
   * Returning false lets the dialog still handle the back key as usual. Only ACTION_DOWN counts, so
   * one press reports once.
   */
  public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
      // a back key press on the showing dialog is reported as a negative action
      if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && SecurityAlertDialogBuilder.this.dialog != null && SecurityAlertDialogBuilder.this.dialog.isShowing() && SecurityAlertDialogBuilder.this.actionListener != null) {
        // The same value the negative button passes.
        SecurityAlertDialogBuilder.this.actionListener.onAction(DialogInterface.BUTTON_NEGATIVE, SecurityAlertDialogBuilder.this.checked);
        return false;
      }
      return false;
    }
  };

  /**
   * Listener for button, back key and checkbox actions.
   */
  public interface OnSecurityActionListener {
    void onAction(int which, boolean checked);
  }

  /**
   * Listener for clicks on the statement link.
   */
  public interface OnStatementClickListener {
    void onStatementClick();
  }

  /**
   * Instantiates a new security alert dialog builder.
   */
  public SecurityAlertDialogBuilder(@NonNull Context context) {
    super(context, R.style.COUIAlertDialog_Security_Bottom);
    this.context = context;
    // Each constructor loads the default checkbox text, which setCheckboxText can later replace.
    loadCheckboxText();
  }

  /**
   * Instantiates a new security alert dialog builder.
   */
  public SecurityAlertDialogBuilder(@NonNull Context context, int themeResId) {
    super(context, themeResId, R.style.COUIAlertDialog_Security_Bottom);
    this.context = context;
    loadCheckboxText();
  }

  /**
   * Instantiates a new security alert dialog builder.
   */
  public SecurityAlertDialogBuilder(@NonNull Context context, int themeResId, int styleResId) {
    super(context, themeResId, styleResId);
    this.context = context;
    loadCheckboxText();
  }

  @Override
  public void initViews() {
    // The base views are set up first; refreshViews then changes nothing if create has not yet
    // stored the dialog.
    super.initViews();
    refreshViews();
  }

  /**
   * Shared by both button setters; which is the clicked button's constant, and checked is the
   * checkbox state at the moment of the click.
   */
  public final DialogInterface.OnClickListener createButtonListener() {
    return new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        if (SecurityAlertDialogBuilder.this.actionListener != null) {
          SecurityAlertDialogBuilder.this.actionListener.onAction(which, SecurityAlertDialogBuilder.this.checked);
        }
      }
    };
  }

  /**
   * Wraps the statement in a link span that calls statementListener when tapped. Example: the
   * statement "Read our Privacy Policy" with privacy text "Privacy Policy" gives start 9 and
   * length 14, so characters 9 to 22 are linked.
   */
  public final SpannableStringBuilder buildStatementText(String text, int start, int length) {
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
    LinkSpan linkSpan = new LinkSpan(this.context);
    linkSpan.setClickCallback(new LinkSpan.ClickCallback() {
      @Override
      public void onSpanClick() {
        if (SecurityAlertDialogBuilder.this.statementListener != null) {
          SecurityAlertDialogBuilder.this.statementListener.onStatementClick();
        }
      }
    });
    // Text typed at the span edges is not linked. The span covers [start, start + length).
    spannableStringBuilder.setSpan(linkSpan, start, length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableStringBuilder;
  }

  public final View.OnTouchListener createStatementTouchListener(final int start, final int length) {
    return new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof TextView) {
          int actionMasked = motionEvent.getActionMasked();
          int offsetForPosition = ((TextView) view).getOffsetForPosition(motionEvent.getX(), motionEvent.getY());
          // Offsets at or before start, or at or past start + length, count as outside; with start
          // 9 and length 14, only offsets 10 to 22 are inside.
          boolean outsideLink = offsetForPosition <= start || offsetForPosition >= start + length;
          if (actionMasked == MotionEvent.ACTION_DOWN) {
            // touches starting outside the link are consumed
            if (outsideLink) {
              return true;
            }
            // A touch that starts on the link shows the whole text view as pressed.
            view.setPressed(true);
            view.invalidate();
          } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
            // It delays the redraw that clears the pressed look.
            view.postInvalidateDelayed(INVALIDATE_DELAY_MS);
          }
        }
        // Returning false leaves the event to the movement method, which fires the link span's
        // click.
        return false;
      }
    };
  }

  public final void loadCheckboxText() {
    this.checkboxText = this.context.getString(R.string.coui_security_alertdialog_checkbox_msg);
  }

  /**
   * Applies visibility, state, text, scaled size and a change listener to the checkbox; if the
   * view is absent or of another type, nothing changes.
   */
  public final void bindCheckbox() {
    AlertDialog alertDialog = this.dialog;
    if (alertDialog == null) {
      return;
    }
    View checkboxView = alertDialog.findViewById(R.id.coui_security_alert_dialog_checkbox);
    if (!(checkboxView instanceof COUICheckBox)) {
      return;
    }
    if (!this.checkboxVisible) {
      checkboxView.setVisibility(View.GONE);
      return;
    }
    checkboxView.setVisibility(View.VISIBLE);
    COUICheckBox checkBox = (COUICheckBox) checkboxView;
    checkBox.setChecked(this.checked);
    checkBox.setText(this.checkboxText);
    // The dimen is scaled by the system font scale.
    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.scaleTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.coui_security_alert_dialog_checkbox_text_size), this.context.getResources().getConfiguration().fontScale, 5));
    checkBox.setOnStateChangeListener(new COUICheckBox.OnStateChangeListener() {
      @Override
      public void onStateChanged(COUICheckBox changedBox, int state) {
        SecurityAlertDialogBuilder securityAlertDialogBuilder = SecurityAlertDialogBuilder.this;
        // Only state value 2 counts as checked; every change is reported with which set to 0 and
        // the new state.
        securityAlertDialogBuilder.checked = state == 2;
        if (SecurityAlertDialogBuilder.this.actionListener != null) {
          SecurityAlertDialogBuilder.this.actionListener.onAction(0, SecurityAlertDialogBuilder.this.checked);
        }
      }
    });
  }

  /**
   * Resizes the message view by the font scale; the int cast drops the fraction, so 42.7 px
   * becomes 42 px.
   */
  public final void applyMessageTextSize() {
    AlertDialog alertDialog = this.dialog;
    if (alertDialog == null) {
      return;
    }
    View messageView = alertDialog.findViewById(16908299);
    if (messageView instanceof TextView) {
      float fontScale = this.context.getResources().getConfiguration().fontScale;
      ((TextView) messageView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) FontUtils.scaleTextSize(this.context.getResources().getDimensionPixelSize(R.dimen.coui_alert_dialog_builder_message_text_size), fontScale, 5));
    }
  }

  public final void bindStatement() {
    String privacy;
    String statement;
    AlertDialog alertDialog = this.dialog;
    if (alertDialog == null) {
      return;
    }
    TextView textView = (TextView) alertDialog.findViewById(R.id.coui_security_alertdialog_statement);
    if (textView == null) {
      return;
    }
    if (!this.statementVisible) {
      textView.setVisibility(View.GONE);
      return;
    }
    // Resource ids of 0 or less fall back to the built-in strings. The statement is formatted with
    // the privacy text, and the first occurrence of that text gives the link range for both the
    // span and the touch listener.
    int privacyRes = this.privacyResId;
    if (privacyRes <= 0) {
      privacy = this.context.getString(R.string.coui_security_alertdailog_privacy);
    } else {
      privacy = this.context.getString(privacyRes);
    }
    int statementRes = this.statementResId;
    if (statementRes <= 0) {
      statement = this.context.getString(R.string.coui_security_alertdailog_statement, privacy);
    } else {
      statement = this.context.getString(statementRes, privacy);
    }
    int indexOf = statement.indexOf(privacy);
    int length = privacy.length();
    textView.setVisibility(View.VISIBLE);
    // A transparent highlight colour means tapping the link paints no background.
    textView.setHighlightColor(Color.TRANSPARENT);
    textView.setText(buildStatementText(statement, indexOf, length));
    // The movement method routes taps to the link span's click callback.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setOnTouchListener(createStatementTouchListener(indexOf, length));
  }

  /**
   * Each of the three steps is independent and skips itself when its view is absent.
   */
  public final void refreshViews() {
    applyMessageTextSize();
    bindStatement();
    bindCheckbox();
  }

  /**
   * Replaces the text loaded in the constructor; it takes effect on the next refreshViews.
   */
  public SecurityAlertDialogBuilder setCheckboxText(int resId) {
    this.checkboxText = this.context.getString(resId);
    return this;
  }

  public SecurityAlertDialogBuilder setCheckboxText(String text) {
    this.checkboxText = text;
    return this;
  }

  public SecurityAlertDialogBuilder setChecked(boolean checked) {
    this.checked = checked;
    return this;
  }

  @Override
  @NonNull
  public AlertDialog create() {
    // Installs keyListener, either the built-in back-key reporter or a caller's listener, before
    // the dialog is built. The stored dialog is what the back-key check and the binding steps look
    // at.
    super.setOnKeyListener(this.keyListener);
    AlertDialog create = super.create();
    this.dialog = create;
    return create;
  }

  public SecurityAlertDialogBuilder setCheckboxVisible(boolean visible) {
    this.checkboxVisible = visible;
    return this;
  }

  public SecurityAlertDialogBuilder setNegativeAction(int textResId) {
    // Both button actions use the shared listener that reports which button was clicked and the
    // checkbox state.
    super.setNegativeButton(textResId, createButtonListener());
    return this;
  }

  public SecurityAlertDialogBuilder setNegativeAction(String text) {
    super.setNegativeButton(text, createButtonListener());
    return this;
  }

  @Override
  public SecurityAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    // Replacing keyListener means create installs the caller's listener instead of the back-key
    // reporter, so the back key then reports no negative action to actionListener.
    this.keyListener = onKeyListener;
    super.setOnKeyListener(onKeyListener);
    return this;
  }

  public SecurityAlertDialogBuilder setStatementListener(OnStatementClickListener onStatementClickListener) {
    this.statementListener = onStatementClickListener;
    return this;
  }

  public SecurityAlertDialogBuilder setActionListener(OnSecurityActionListener onSecurityActionListener) {
    this.actionListener = onSecurityActionListener;
    return this;
  }

  public SecurityAlertDialogBuilder setPositiveAction(int textResId) {
    super.setPositiveButton(textResId, createButtonListener());
    return this;
  }

  public SecurityAlertDialogBuilder setPositiveAction(String text) {
    super.setPositiveButton(text, createButtonListener());
    return this;
  }

  public SecurityAlertDialogBuilder setStatementVisible(boolean visible) {
    this.statementVisible = visible;
    return this;
  }

  public SecurityAlertDialogBuilder setStatementResources(int statementRes, int privacyRes) {
    // bindStatement fills the custom statement with the privacy text, so it must contain %1$s or
    // %s. For example, "Agree to %1$s" is kept, while "Agree" is stored as -1 and the built-in
    // statement is used.
    if (statementRes <= 0) {
      this.statementResId = -1;
    } else {
      // a custom statement is only used if it has a placeholder for the privacy text
      String statement = this.context.getString(statementRes);
      if (TextUtils.isEmpty(statement) || (!statement.contains("%1$s") && !statement.contains("%s"))) {
        this.statementResId = -1;
      } else {
        this.statementResId = statementRes;
      }
    }
    // privacyRes is stored as given; bindStatement treats 0 or less as a request for the built-in
    // text.
    this.privacyResId = privacyRes;
    return this;
  }

  @Override
  public AlertDialog show() {
    // super.show may run create; the shown dialog is stored so that refreshViews binds its views.
    AlertDialog show = super.show();
    this.dialog = show;
    refreshViews();
    return show;
  }
}
