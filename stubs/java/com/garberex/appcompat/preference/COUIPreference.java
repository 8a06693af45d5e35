// Stand-in for the vendor UI library's preference row: an androidx Preference with an
// "assignment" text (a value shown at the row's end: P1 sets it, B1 reads it) and a click
// listener d2 told the row view and the last touch point; R1(false) hides the row's background.
package com.garberex.appcompat.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class COUIPreference extends Preference {
    /** Told about a click on the row: the row view and the touch point inside it. */
    public interface a_2 {
        void a(View view, int x, int y);
    }

    private CharSequence assignment;
    private boolean showBackground = true;
    private a_2 clickListener;
    private int lastX;
    private int lastY;

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Sets the assignment text. */
    public void P1(CharSequence text) {
        if (!TextUtils.equals(assignment, text)) {
            assignment = text;
            notifyChanged();
        }
    }

    /** The assignment text ("" when none is set). */
    public CharSequence B1() {
        return assignment == null ? "" : assignment;
    }

    /** Shows a tip line under the row's title (an empty tip shows none). */
    public void o1(CharSequence tip) {
        setSummary(tip);
    }

    /** Whether the row shows its background. */
    public void R1(boolean show) {
        if (showBackground != show) {
            showBackground = show;
            notifyChanged();
        }
    }

    /** Sets the row click listener. */
    public void d2(a_2 listener) {
        clickListener = listener;
        notifyChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        showEndText(holder, assignment);
        if (!showBackground) {
            holder.itemView.setBackground(null);
        }
        if (clickListener != null) {
            holder.itemView.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                }
                return false;
            });
            holder.itemView.setOnClickListener(v -> clickListener.a(v, lastX, lastY));
        }
    }

    /** Shows text in the row's widget frame (a TextView added on first use), or hides it. */
    protected static void showEndText(PreferenceViewHolder holder, CharSequence text) {
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (!(frame instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) frame;
        TextView tv = group.findViewWithTag("coui_end_text");
        if (tv == null) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            tv = new TextView(group.getContext());
            tv.setTag("coui_end_text");
            group.addView(tv);
        }
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            group.setVisibility(View.VISIBLE);
        }
    }
}
