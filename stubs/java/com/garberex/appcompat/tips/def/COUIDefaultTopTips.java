// Stand-in for the vendor UI library's top tips bar (a LinearLayout): an icon, a tip text and
// negative/positive text buttons (an empty label hides a button).
package com.garberex.appcompat.tips.def;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIDefaultTopTips extends LinearLayout {
    private final ImageView icon;
    private final TextView tips;
    private final TextView negative;
    private final TextView positive;

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        icon = new ImageView(context);
        tips = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new TextView(context);
        positive = new TextView(context);
        icon.setVisibility(GONE);
        negative.setVisibility(GONE);
        positive.setVisibility(GONE);
        buttons.addView(negative);
        buttons.addView(positive);
        addView(icon);
        addView(tips);
        addView(buttons);
    }

    public void setTipsText(CharSequence text) {
        tips.setText(text);
    }

    public void setStartIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setNegativeButton(CharSequence text) {
        negative.setText(text);
        negative.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPositiveButton(CharSequence text) {
        positive.setText(text);
        positive.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }
}
