/*
 * Action-bar menu item view that restyles itself after the base class binds a menu item. Items
 * without an icon get wrap-content height, the text background drawable and the text padding. Icon
 * items fill the parent height and use the icon background and padding. The four padding values
 * are read once from dimension resources in the constructor and applied on every initialize call.
 */
package com.garberex.appcompat.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

import coui.support.appcompat.R;

public class COUIActionMenuItemView extends ActionMenuItemView {
    private int bgPaddingHorizontal;

    private int bgPaddingVertical;

    private int textBgPaddingHorizontal;

    private int textBgPaddingVertical;

    public COUIActionMenuItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public COUIActionMenuItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Pixel sizes are resolved once here, so initialize only reads fields when items are
        // rebound.
        this.bgPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_menu_bg_padding_horizontal);
        this.bgPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_menu_bg_padding_vertical);
        this.textBgPaddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_text_menu_bg_padding_horizontal);
        this.textBgPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.coui_toolbar_text_menu_bg_padding_vertical);
    }

    @Override
    public void initialize(MenuItemImpl menuItemImpl, int i) {
        super.initialize(menuItemImpl, i);
        // z is true for text-only items, and it selects every branch below.
        boolean z = menuItemImpl.getIcon() == null;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in ViewGroup.LayoutParams.
        layoutParams.height = z ? -2 : -1;
        setLayoutParams(layoutParams);
        setBackgroundResource(z ? R.drawable.coui_toolbar_text_menu_bg : R.drawable.coui_toolbar_menu_bg);
        if (!z) {
            int i2 = this.bgPaddingHorizontal;
            int i3 = this.bgPaddingVertical;
            setPadding(i2, i3, i2, i3);
            return;
        }
        int i4 = this.textBgPaddingHorizontal;
        int i5 = this.textBgPaddingVertical;
        setPadding(i4, i5, i4, i5);
    }
}
