// Stand-in for the vendor UI library's tab strip (a material TabLayout). Its tabs are the nested
// Tab: a(text) / B(text) set the label, s(res) the icon, k() is the tab's view, a(mode) the badge
// mode (0 = none, 1 = dot, 2 = number) and b(n) the badge number. a(index) = the tab at index,
// z0(tab, page) selects a tab and remembers the page it stands for, setTabTextSize sets the label
// size in px; g() is the tab's red dot, p(enabled) lets it be picked or not, C() lays the tab out again.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

public class COUITabLayout extends TabLayout {
    public static class Tab extends TabLayout.Tab {
        private COUIHintRedDot redDot;

        public Tab a(CharSequence text) {
            setText(text);
            return this;
        }

        public Tab B(CharSequence text) {
            setText(text);
            return this;
        }

        public Tab s(int iconResId) {
            setIcon(iconResId);
            return this;
        }

        public View k() {
            return view;
        }

        public void a(int badgeMode) {
            if (badgeMode == 0) {
                removeBadge();
                return;
            }
            BadgeDrawable badge = getOrCreateBadge();
            badge.setVisible(true);
            if (badgeMode != 2) {
                badge.clearNumber();
            }
        }

        public void b(int number) {
            getOrCreateBadge().setNumber(number);
        }

        /** The red dot shown at the tab's corner (added on first use; null before the tab has a view). */
        public COUIHintRedDot g() {
            if (view == null) {
                return null;
            }
            if (redDot == null) {
                redDot = new COUIHintRedDot(view.getContext());
                view.addView(redDot);
            }
            return redDot;
        }

        /** Whether the tab can be picked (its view takes touches). */
        public void p(boolean enabled) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }

        /** Lays the tab out again after its content changed. */
        public void C() {
            if (view != null) {
                view.requestLayout();
                view.invalidate();
            }
        }
    }

    private float tabTextSizePx = -1f;
    private int pageIndex = -1;

    public COUITabLayout(Context context) {
        super(context);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TabLayout.Tab createTabFromPool() {
        return new Tab();
    }

    /** The tab at index, or null. */
    public Tab a(int index) {
        return (Tab) getTabAt(index);
    }

    /** Selects the tab at tabIndex, which shows page pageIndex. */
    public void z0(int tabIndex, int page) {
        pageIndex = page;
        TabLayout.Tab tab = getTabAt(tabIndex);
        if (tab != null) {
            selectTab(tab);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTabTextSize(float px) {
        tabTextSizePx = px;
        for (int i = 0; i < getTabCount(); i++) {
            applyTextSize(getTabAt(i));
        }
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTextSize(tab);
    }

    private void applyTextSize(TabLayout.Tab tab) {
        if (tabTextSizePx < 0 || tab == null || tab.view == null) {
            return;
        }
        for (int i = 0; i < tab.view.getChildCount(); i++) {
            View child = tab.view.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizePx);
            }
        }
    }
}
