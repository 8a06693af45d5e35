// Stand-in for the vendor UI library's collapsing title bar (a CollapsingToolbarLayout): the
// title can be centred, and an icon view (shown next to the title) can be set or cleared.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class COUICollapsingToolbarLayout extends CollapsingToolbarLayout {
    private View iconView;

    public COUICollapsingToolbarLayout(Context context) {
        super(context);
    }

    public COUICollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTitleCenterStyle(boolean center) {
        int g = center ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        setExpandedTitleGravity(g | Gravity.BOTTOM);
        setCollapsedTitleGravity(g | Gravity.CENTER_VERTICAL);
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        if (iconView == view) {
            return;
        }
        if (iconView != null && iconView.getParent() == this) {
            removeView(iconView);
        }
        iconView = view;
        if (view != null && view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Inflates the layout and sets its root as the icon view. */
    public void setIconView(int layoutRes) {
        setIconView(android.view.LayoutInflater.from(getContext()).inflate(layoutRes, this, false));
    }
}
