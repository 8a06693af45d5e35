/*
 * Wraps ListPopupWindow with an item list that its adapter shares, an offset rectangle that drives
 * both the popup's offsets and its width, and a selection flag kept for callers.
 */
package autocomplete;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of suggestions under an EditText, listed by a PopupListAdapter. It keeps
 * whether the last change to the text came from picking an item.
 */
public class AutoCompletePopup extends ListPopupWindow {
    public final Context context;
    /**
     * The adapter holds this same list, so in-place edits need only notifyDataSetChanged; swapping
     * the list needs setItemList.
     */
    public List<AutoCompleteHelper.Suggestion> itemList = new ArrayList<>();
    public PopupListAdapter adapter;
    public final Rect listOffset = new Rect();
    public boolean itemSelected;

    public AutoCompletePopup(Context context) {
        super(context);
        this.context = context;
        this.adapter = new PopupListAdapter(context, itemList);
        setAdapter(adapter);
    }

    /** Space kept around the list: start, top, end, bottom. */
    public void setListOffset(int left, int top, int right, int bottom) {
        listOffset.set(left, top, right, bottom);
        // Top and left become window offsets; left and right are later subtracted from the anchor
        // width in show; bottom is only kept in listOffset.
        setVerticalOffset(top);
        setHorizontalOffset(left);
    }

    public void setItemList(List<AutoCompleteHelper.Suggestion> items) {
        this.itemList = items == null ? new ArrayList<>() : items;
        // A new adapter is built because the old one was created around the previous list
        // instance.
        this.adapter = new PopupListAdapter(context, itemList);
        setAdapter(adapter);
    }

    public List<AutoCompleteHelper.Suggestion> getItemList() {
        return itemList;
    }

    public void setItemSelected(boolean selected) {
        this.itemSelected = selected;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Shows the list under the anchor, as wide as it. */
    public void show(View anchor) {
        setAnchorView(anchor);
        // Example: a 1000 px anchor with left and right offsets of 24 gives a 952 px list.
        setWidth(anchor.getWidth() - listOffset.left - listOffset.right);
        show();
    }

    /** Lays an open list out again under the anchor (after its items changed). */
    public void updateWindow(View anchor, boolean animate) {
        setAnchorView(anchor);
        if (isShowing()) {
            show();
        }
    }
}
