// Stand-in for the vendor UI library's bottom navigation bar (a BottomNavigationView): optional
// label animation, getIconTintList() (the items' icon tint), and v(position, number, mode) puts a badge on the item at a position
// (mode 0 = none, 1 = dot, 2 = number).
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class COUINavigationView extends BottomNavigationView {
    private boolean needTextAnim;

    public COUINavigationView(Context context) {
        super(context);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedTextAnim(boolean need) {
        needTextAnim = need;
        setItemHorizontalTranslationEnabled(need);
    }

    /** The tint of the items' icons. */
    public android.content.res.ColorStateList getIconTintList() {
        return getItemIconTintList();
    }

    public boolean getNeedTextAnim() {
        return needTextAnim;
    }

    /** Badge on the item at position: mode 0 removes it, 1 shows a dot, 2 shows number. */
    public void v(int position, int number, int mode) {
        Menu menu = getMenu();
        if (position < 0 || position >= menu.size()) {
            return;
        }
        int id = menu.getItem(position).getItemId();
        if (mode == 0) {
            removeBadge(id);
            return;
        }
        BadgeDrawable badge = getOrCreateBadge(id);
        badge.setVisible(true);
        if (mode == 2 && number > 0) {
            badge.setNumber(number);
        } else {
            badge.clearNumber();
        }
    }
}
