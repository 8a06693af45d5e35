/*
 * Shows a list of BadgeMenuItem entries in a ListPopupWindow anchored to a view. setItems turns
 * each item into one display string and installs a new ArrayAdapter whose enabled state is read
 * from the same stored list. show rebuilds that adapter from the stored items before it displays,
 * so item changes appear on the next show, refresh or showAtAnchor.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of menu entries shown under an anchor view (the history screens' type and filter
 * popups). Each entry shows its title; a checked entry is marked, a disabled one can't be picked.
 */
public class MenuPopupWindow extends ListPopupWindow {
    private final Context context;
    /**
     * Never null: setItems replaces a null list with an empty one, and the adapter's isEnabled
     * indexes into this list by position.
     */
    private List<? extends BadgeMenuItem> items = new ArrayList<>();

    public MenuPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    public void setItems(List<? extends BadgeMenuItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        List<String> titles = new ArrayList<>();
        for (BadgeMenuItem item : this.items) {
            // A checked item titled "Inbox" with red-dot amount 3 becomes "✓ Inbox (3)"; a null
            // title gives an empty name, and an amount of 0 or less adds no suffix.
            titles.add((item.isChecked() ? "\u2713 " : "") + (item.getTitle() == null ? "" : item.getTitle())
                    + (item.getRedDotAmount() > 0 ? " (" + item.getRedDotAmount() + ")" : ""));
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles) {
            @Override
            public boolean isEnabled(int position) {
                return MenuPopupWindow.this.items.get(position).isEnabled();
            }
        });
    }

    public List<? extends BadgeMenuItem> getItems() {
        return items;
    }

    /** Touches outside the popup dismiss it when set. */
    public void setDismissOnOutsideTouch(boolean dismiss) {
        setModal(dismiss);
    }

    /** Shows the popup under its anchor; without an anchor yet it waits for showAtAnchor. */
    @Override
    public void show() {
        if (getAnchorView() != null) {
            setItems(items);
            super.show();
        }
    }

    /** Lists the items again (titles, checks, red dots) and shows the popup at its anchor. */
    public void refresh() {
        show();
    }

    public void showAtAnchor(View anchor) {
        setAnchorView(anchor);
        show();
    }
}
