/*
 * Builds a popup menu from a menu resource and turns its entries into badge items for a
 * MenuPopupWindow. inflateMenu fills the MenuBuilder and converts each non-action item into a
 * BadgeMenuItem, along with any submenu entries. Each item takes a red-dot amount from
 * redDotAmounts if one is stored, and the finished list is handed to the popup window. Amounts set
 * before the window has items are held in that map. After that, they are written onto the popup
 * item at the same position among the non-action items. Item clicks reach the listener through the
 * MenuBuilder callback, and dismissals through the window's dismiss listener.
 */
package app.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.annotation.MenuRes;

import java.util.ArrayList;
import java.util.HashMap;

public class PopupMenuHelper {

    public final Context context;
    public final MenuBuilder menu;
    public MenuPopupWindow popupWindow;
    /**
     * Maps item id to a pending red-dot amount; it is read only by inflateMenu.
     */
    public HashMap<Integer, Integer> redDotAmounts = new HashMap<>();

    public PopupMenuHelper(Context context) {
        this(context, null);
    }

    public PopupMenuHelper(Context context, View anchor) {
        this(context, anchor, 0);
    }

    public PopupMenuHelper(Context context, View anchor,
                           int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    /**
     * The anchor is optional; without one it can be supplied later through setAnchorView or
     * showFromAnchor.
     */
    public PopupMenuHelper(Context context, View anchor,
                           int gravity, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        menu = new MenuBuilder(context);
        popupWindow = new MenuPopupWindow(context);
        if (anchor != null) {
            popupWindow.setAnchorView(anchor);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Deprecated
    public void show() {
        popupWindow.show();
    }

    public Menu getMenu() {
        return this.menu;
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(this.context);
    }

    public MenuPopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    public void inflateMenu(@MenuRes int res) {
        getMenuInflater().inflate(res, menu);
        // With no non-action items, the window's existing item list is left as it was.
        if (menu.getNonActionItems().size() <= 0) return;

        ArrayList<BadgeMenuItem> items = new ArrayList<>();
        // One builder is reused for every item and submenu entry, with reset() called before each
        // is configured.
        BadgeMenuItem.BadgeMenuItemBuilder builder = new BadgeMenuItem.BadgeMenuItemBuilder();

        for (int i = 0; i < menu.getNonActionItems().size(); i++) {
            MenuItemImpl item = menu.getNonActionItems().get(i);
            ArrayList<BadgeMenuItem> subItems = null;
            // Submenu entries carry only icon, title, checked state and group, with no red dot.
            if (item.hasSubMenu()) {
                subItems = new ArrayList<>();
                Menu subMenus = item.getSubMenu();
                for (int j = 0; j < subMenus.size(); j++) {
                    MenuItem subItem = subMenus.getItem(j);
                    builder.reset()
                            .setIcon(subItem.getIcon())
                            .setTitle(subItem.getTitle() != null ? subItem.getTitle().toString() : "")
                            .setChecked(subItem.isChecked())
                            .setGroupId(subItem.getGroupId());
                    BadgeMenuItem subItemBadge = builder.build();
                    subItems.add(subItemBadge);
                }
            }
            int amount;
            // A missing or null amount becomes -1 with red-dot type -1; any stored amount, such as
            // 3, gives type 0.
            if (redDotAmounts.containsKey(item.getItemId()) &&
                    redDotAmounts.get(item.getItemId()) != null) {
                amount = redDotAmounts.get(item.getItemId());
            } else {
                amount = -1;
            }
            builder
                    .reset()
                    .setIcon(item.getIcon())
                    .setTitle(item.getTitle() != null ? item.getTitle().toString() : "")
                    .setChecked(item.isChecked())
                    .setRedDotAmount(amount)
                    .setRedDotType(amount == -1 ? -1 : 0)
                    .setSubItems(subItems)
                    .setGroupId(item.getGroupId());

            items.add(builder.build());

        }
        // The list order matches getNonActionItems(), which setRedDotAmount relies on to find an
        // item by index.
        popupWindow.setItems(items);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void setAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }

    // Updates a shown item directly, otherwise keeps the amount until the menu is inflated; -1 clears it
    public void setRedDotAmount(int id, int amount) {
        // Once the window has items and the id exists, the popup item at the same position is
        // updated directly. For example, the third non-action item updates popup item 2. The map
        // is not touched in that case, so a later inflateMenu uses its older value. An id found
        // only among action items gives index -1 and is ignored.
        if (popupWindow.getItems().size() > 0 && menu.findItem(id) != null) {
            int index = menu.getNonActionItems().indexOf(menu.findItem(id));
            if (index >= 0) {
                ((BadgeMenuItem) popupWindow.getItems().get(index)).setRedDotAmount(amount);
            }
        } else {
            if (amount == -1) {
                redDotAmounts.remove(id);
            } else {
                redDotAmounts.put(id, amount);
            }
        }
    }

    public DismissListener dismissListener;

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
        // The wrapper reads dismissListener when the window is dismissed, so a listener set to
        // null is simply skipped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        // Mode changes are ignored. A selection returns the listener's result, or false when no
        // listener is set.
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menu) {

            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                if (itemClickListener != null) {
                    return itemClickListener.onMenuItemClick(item);
                } else {
                    return false;
                }
            }
        });
    }

    public void refresh() {
        this.popupWindow.refresh();
    }

    public void showFromAnchor(View view) {
        // The new anchor is set before the window is refreshed.
        this.setAnchorView(view);
        this.refresh();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

}
