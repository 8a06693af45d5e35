// Stand-in for the vendor UI library's preference with an input field under its title: q2() is
// the input view (title + field + the field's clear button, id delete_button), o2() its field, s2 sets the
// field's text.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.edittext.COUIEditText;

public class COUIInputPreference extends COUIPreference {
    /** A title above a COUIEditText and its clear button. */
    public static class InputView extends LinearLayout {
        private final TextView title;
        private final COUIEditText editText;

        public InputView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            title = new TextView(context);
            editText = new COUIEditText(context);
            addView(title);
            addView(editText);
            ImageButton clear = new ImageButton(context);
            clear.setId(com.support.appcompat.R.id.delete_button);
            addView(clear);
        }

        public void setTitle(CharSequence text) {
            title.setText(text);
            title.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }

        public COUIEditText getEditText() {
            return editText;
        }
    }

    private InputView inputView;

    public COUIInputPreference(Context context) {
        super(context);
        inputView = new InputView(context);
    }

    public COUIInputPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new InputView(context);
    }

    /** The input field. */
    public COUIEditText o2() {
        return inputView.getEditText();
    }

    /** The input view (title + field). */
    public InputView q2() {
        return inputView;
    }

    /** Sets the field's text. */
    public void s2(String text) {
        inputView.getEditText().setText(text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (holder.itemView instanceof ViewGroup && inputView.getParent() != holder.itemView) {
            ViewParent parent = inputView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(inputView);
            }
            ((ViewGroup) holder.itemView).addView(inputView);
        }
    }
}
