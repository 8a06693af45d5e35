// Stand-in for the vendor UI library's card-list helper (COUICardListHelper):
// getPositionInGroup(count, position) = the row's place in a group of count rows (1 = alone,
// 2 = first, 3 = middle, 4 = last); setItemCardBackground(view, place) gives the view a card
// background rounded at the ends of the group.
package com.garberex.appcompat.cardlist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class COUICardListHelper {
    public static final int NONE = 0;
    public static final int FULL = 1;
    public static final int HEAD = 2;
    public static final int MIDDLE = 3;
    public static final int TAIL = 4;

    private COUICardListHelper() {}

    public static int getPositionInGroup(int count, int position) {
        if (count <= 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }

    public static void setItemCardBackground(View view, int place) {
        if (view == null) {
            return;
        }
        float r = 16 * view.getResources().getDisplayMetrics().density;
        boolean top = place == FULL || place == HEAD;
        boolean bottom = place == FULL || place == TAIL;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadii(new float[] {top ? r : 0, top ? r : 0, top ? r : 0, top ? r : 0,
                bottom ? r : 0, bottom ? r : 0, bottom ? r : 0, bottom ? r : 0});
        view.setBackground(place == NONE ? null : bg);
    }
}
