/*
 * Shows the navigation bar's items in a modal dropdown anchored to a COUINavigationView, and
 * forwards a tap on an enabled row to that item's own view. Callers add items with addMenuItem,
 * which records every item, keeps the visible ones and widens the popup to fit their titles; then
 * they call show. showPopup builds a new ListPopupWindow each time, sizes it from itemMinWidth and
 * the measured rows, and listens to the anchor's view tree. The inner MenuAdapter renders
 * visibleItems, so onItemClick positions index that same list. The popup closes on anchor layout
 * changes, when the anchor is hidden, or on a Menu key release.
 */
package app.menu.popup;

import compat.RtlUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedStateListDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ListPopupWindow;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.google.android.material.navigation.NavigationBarItemView;

import com.support.bars.R;

import androidx.core.graphics.drawable.DrawableCompat;

import textutil.FontUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One object serves as the click, dismiss, key, global-layout and anchor layout-change listener,
 * so the popup and the anchor share the state held in these fields.
 */
public class MenuPopupHelper implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        View.OnKeyListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnLayoutChangeListener {
    /**
     * Both gravities are END | BOTTOM, so the popup lines up with the anchor's end edge whichever
     * layout direction the constructor detects.
     */
    public static final int LTR_GRAVITY = Gravity.END | Gravity.BOTTOM;
    public static final int RTL_GRAVITY = Gravity.END | Gravity.BOTTOM;
    public static final float ROUNDING_OFFSET = 0.5f;
    public static final int ITEM_LAYOUT_ID = R.layout.coui_navigation_popup_item;
    public static final int POPUP_BACKGROUND_RES = R.drawable.coui_navigation_popup_bg;

    //弹窗上下文
    public final Context context;
    //弹窗适配器对象
    public final MenuAdapter adapter;
    //视图树观察者
    public ViewTreeObserver viewTreeObserver;
    //锚点
    public COUINavigationView anchorView;
    //弹窗对象
    public ListPopupWindow popupWindow;

    //屏幕尺寸
    public int screenLength;
    //最大高度
    public int maxHeight;
    //最小宽度
    public int itemMinWidth;
    //菜单项除文本外占用的宽度
    public int itemUsedSpace;
    //水平边距
    public int horizontalMargin;
    //垂直边距
    public int verticalMargin;
    //所有菜单项
    public List<NavigationBarItemView> allItems;
    //可见菜单项
    public List<NavigationBarItemView> visibleItems;

    //文本尺寸
    public final float textSize;
    //下拉方向
    public int dropDownGravity;
    public final LayoutInflater inflater;
    public ListView listView;

    public MenuPopupHelper(Context context, COUINavigationView anchorView) {
        this.context = context;
        allItems = new ArrayList<NavigationBarItemView>();
        visibleItems = new ArrayList<NavigationBarItemView>();

        this.anchorView = anchorView;
        this.anchorView.addOnLayoutChangeListener(this);
        inflater = LayoutInflater.from(context);
        adapter = new MenuAdapter();

        if (RtlUtils.getLayoutDirection(anchorView) == View.LAYOUT_DIRECTION_RTL) {
            dropDownGravity = RTL_GRAVITY;
        } else {
            dropDownGravity = LTR_GRAVITY;
        }

        final Resources res = context.getResources();
        // The title size comes from the dimension scaled by the configuration's fontScale through
        // FontUtils; the same value sizes the measuring Paint in addMenuItem and the row text in
        // getView, so measured widths match drawn widths.
        textSize = FontUtils.getSuitableFontSize(res.getDimensionPixelSize(R.dimen.coui_navigation_popup_text_size), res.getConfiguration().fontScale, 5);

        horizontalMargin = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_horizontal_margin);
        verticalMargin = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_vertical_margin);
        itemUsedSpace = res.getDimensionPixelSize(R.dimen.coui_navigation_popup_item_used_space);

        // itemMinWidth starts at the resource minimum and only grows in addMenuItem; clearItems
        // does not reset it.
        itemMinWidth = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_item_min_width);
        maxHeight = res.getDimensionPixelOffset(R.dimen.coui_navigation_popup_max_height);

        // The screen length is read once here, as the display width in portrait and the display
        // height otherwise, so it is not recomputed after a later rotation.
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenLength = res.getDisplayMetrics().widthPixels;
        } else {
            screenLength = res.getDisplayMetrics().heightPixels;
        }

        // This ListView is never shown; measureContentHeight only passes it as the parent when
        // inflating rows for measurement.
        listView = new ListView(context);
        listView.setDivider(null);

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Call this before show, because showPopup reads itemMinWidth for the content width and hidden
     * items never widen it.
     */
    public void addMenuItem(NavigationBarItemView mi) {
        allItems.add(mi);
        MenuItemImpl itemImpl = mi.getItemData();

        if (itemImpl.isVisible()) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            FontUtils.applyTextStyle(paint, true);
            visibleItems.add(mi);
            float length = paint.measureText(itemImpl.getTitle().toString());
            // Adding 0.5 before the int cast rounds to nearest. Example: itemMinWidth 100, title
            // 80.3 px and itemUsedSpace 40 gives max(100, 120.3) + 0.5 = 120.8, stored as 120.
            itemMinWidth = (int) (Math.max(itemMinWidth, length + itemUsedSpace) + ROUNDING_OFFSET);
        }
    }

    public void clearItems() {
        allItems.clear();
        visibleItems.clear();
    }

    /**
     * popupWindow is only created by showPopup, so this must only be called after the popup has
     * been shown once.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 测量弹窗内容的总高度
     */
    public final int measureContentHeight(int widthSpec) {
        // Sums the height of every adapter row laid out at the given width, so the popup can be
        // given a fixed height before it is shown.
        final MenuAdapter adapter = this.adapter;
        int height = 0;
        final int count = adapter.getCount();
        View itemView = null;
        int itemType = 0;

        // Rows are rebuilt through getView, reusing the previous row view while the view type
        // stays the same; the adapter has one type, so a single view is reused for every row.
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            itemView = adapter.getView(i, itemView, listView);

            final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int itemViewHeight = 0;

            // A row with a fixed positive layout height is measured exactly at that height;
            // otherwise it reports its natural height.
            if (lp != null && lp.height > 0) {
                itemViewHeight = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                itemViewHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            itemView.measure(widthSpec, itemViewHeight);
            height += itemView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Call after item visibility changes so the adapter and any shown list reflect the new
     * visibleItems.
     */
    public void updateVisibleItems() {
        visibleItems.clear();
        Iterator itr = allItems.iterator();
        while (itr.hasNext()) {
            NavigationBarItemView item = (NavigationBarItemView) itr.next();
            MenuItemImpl itemImpl = item.getItemData();
            // Like addMenuItem, this rebuild keeps any visible item, including disabled ones.
            if (itemImpl.isVisible()) {
                visibleItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setDropDownGravity(int dropDownGravity) {
        this.dropDownGravity = dropDownGravity;
    }

    /**
     * Returns normally only after the popup is shown; showPopup fails only when anchorView is
     * null.
     */
    public void show() {
        if (!showPopup()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    /**
     * Builds a new ListPopupWindow on every call, so listeners and sizes always reflect the
     * current items and dimensions.
     */
    public final boolean showPopup() {
        popupWindow = new ListPopupWindow(context, null, 0);
        popupWindow.setOnDismissListener(this);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);

        View anchor = anchorView;
        if (anchor != null) {
            //视图树观察者是否尚未存在
            final boolean addGlobalListener = viewTreeObserver == null;
            // The global layout listener is only added when no observer is stored, and onDismiss
            // clears that field, so repeated shows do not register it twice.
            viewTreeObserver = anchor.getViewTreeObserver();
            if (addGlobalListener) {
                viewTreeObserver.addOnGlobalLayoutListener(this);
            }

            //设置锚点
            popupWindow.setAnchorView(anchor);
            //设置下拉方向
            popupWindow.setDropDownGravity(dropDownGravity);

            // The background's padding is added to the content width and height so the rows
            // themselves keep itemMinWidth and their measured height inside that padding.
            Rect backgroundRect = new Rect();
            Drawable popupBackground = context.getResources().getDrawable(POPUP_BACKGROUND_RES);
            popupBackground.getPadding(backgroundRect);
            //内容宽度等于item最小宽度加上弹窗的左右边距
            int contentWidth = itemMinWidth + backgroundRect.left + backgroundRect.right;
            // Caps the width at the screen length minus both margins. Example: itemMinWidth 120
            // and padding 8 + 8 give 136, against a cap of 1080 − 48 + 16 = 1048, so 136 is used.
            contentWidth = Math.min(contentWidth, (screenLength - horizontalMargin * 2) + backgroundRect.left + backgroundRect.right);
            popupWindow.setContentWidth(contentWidth);

            //测量内容高度
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(contentWidth - backgroundRect.right
                    - backgroundRect.left, View.MeasureSpec.EXACTLY);
            int contentHeight = measureContentHeight(widthMeasureSpec);

            popupWindow.setBackgroundDrawable(popupBackground);
            //是否有滚动
            boolean hasScroll = contentHeight + backgroundRect.top + backgroundRect.bottom >= maxHeight;
            // Example: rows of 500 px plus top and bottom padding of 10 each give 520; with
            // maxHeight 480 the popup is 480 high and hasScroll is true. At exactly 480, hasScroll
            // is still true.
            popupWindow.setHeight(Math.min(contentHeight + backgroundRect.top + backgroundRect.bottom, maxHeight));
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

            //水平偏移（负数表示左边）
            int horizontalOffset = -horizontalMargin + backgroundRect.right;
            // Example: horizontalMargin 24 with right padding 8 gives a horizontal offset of −16;
            // bottom padding 10 with verticalMargin 12 gives a vertical offset of −2.
            int verticalOffset = backgroundRect.bottom - verticalMargin;
            popupWindow.setHorizontalOffset(horizontalOffset);
            popupWindow.setVerticalOffset(verticalOffset);

            // The list view only exists after show, so the styling below has to follow this call.
            popupWindow.show();


            //设置列表视图属性
            ListView listView = popupWindow.getListView();
            //设置列表视图背景
            listView.setBackgroundDrawable(null);
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            listView.setOnKeyListener(this);

            // When the content reaches maxHeight, the list gets side margins equal to the
            // background padding so its rows stay inside the background's padded area.
            if (hasScroll) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
                layoutParams.leftMargin = backgroundRect.left;
                layoutParams.rightMargin = backgroundRect.right;
                listView.setLayoutParams(layoutParams);
            }
            return true;
        }
        return false;
    }

    /**
     * Guards against popupWindow being null before the first show.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onDismiss() {
        // Once the observer is set to null, the next showPopup registers the global layout
        // listener again.
        if (viewTreeObserver != null) {
            // A stale observer can no longer remove listeners, so the anchor's current observer is
            // fetched first.
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = anchorView.getViewTreeObserver();
            }
            viewTreeObserver.removeGlobalOnLayoutListener(this);
            viewTreeObserver = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // While the popup is shown, every global layout either closes it, when the anchor is gone
        // or not shown, or calls show again so it follows the anchor's new position.
        if (isShowing()) {
            if (anchorView == null || !anchorView.isShown()) {
                dismiss();
            } else if (isShowing()) {
                popupWindow.show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes visibleItems, the list the adapter renders. Taps on disabled rows
        // do nothing, so the popup stays open.
        boolean enable = visibleItems.get(position).isEnabled();
        if (enable) {
            popupWindow.dismiss();
            visibleItems.get(position).performClick();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the Menu key closes the popup, and returning true consumes it; other
        // keys go on to the list's normal handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Registered on the anchor in the constructor, so any change to the anchor's layout closes
        // a showing popup instead of repositioning it.
        final ListPopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Rows come from visibleItems, with the row index used as the item id.
     */
    public class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public MenuItemImpl getItem(int i) {
            return visibleItems.get(i).getItemData();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Recycled rows keep their earlier state, so background, enabled state, icon, text and
            // margin are all set again below.
            if (convertView == null) {
                convertView = inflater.inflate(ITEM_LAYOUT_ID, parent, false);
            }

            //根据位置设置Item的背景
            if (i == 0) {
                // With a single item, position 0 is also the last one, and the top selector wins.
                convertView.setBackgroundResource(R.drawable.coui_popup_list_top_selector);
            } else if (i == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.coui_popup_list_bottom_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.coui_popup_list_center_selector);
            }

            // The enabled state is copied to the row and its children so the selectors and text
            // colors can show disabled items.
            boolean itemEnable = visibleItems.get(i).isEnabled();
            convertView.setEnabled(itemEnable);

            ImageView imageView = convertView.findViewById(R.id.popup_item_imageView);
            TextView textView = convertView.findViewById(R.id.popup_item_textView);
            imageView.setEnabled(itemEnable);
            textView.setEnabled(itemEnable);

            //绑定icon
            bindIcon(imageView, visibleItems.get(i));

            //绑定Title
            textView.setText(visibleItems.get(i).getItemData().getTitle());
            //设置Title颜色
            textView.setTextColor(anchorView.getItemTextColor());
            //设置Title字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // The horizontal-margin dimension becomes the icon's start-side margin: the right
            // margin in RTL and the left margin otherwise.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            if (RtlUtils.getLayoutDirection(parent) == View.LAYOUT_DIRECTION_RTL) {
                lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.coui_navigation_popup_horizontal_margin);
            } else {
                lp.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.coui_navigation_popup_horizontal_margin);
            }

            return convertView;
        }

        /**
         * Hides the image view when the item has no icon; otherwise it shows the icon in checked
         * or unchecked form, or tinted to match the anchor.
         */
        public final void bindIcon(ImageView imageView, NavigationBarItemView item) {
            Drawable icon;
            MenuItemImpl itemImpl = item.getItemData();
            icon = itemImpl.getIcon();

            if (icon != null) {
                imageView.setVisibility(View.VISIBLE);
                // A positive state_checked marks the checked state and a negative one marks
                // unchecked, so an animated icon matches the item's checked flag.
                if (icon instanceof AnimatedStateListDrawable) {
                    imageView.setImageState(new int[]{(itemImpl.isChecked() ? 1 : -1) * android.R.attr.state_checked}, true);
                } else {
                    // A new drawable from the constant state, wrapped and mutated, takes the
                    // anchor's tint without changing the item's own icon instance.
                    Drawable.ConstantState constantState = icon.getConstantState();
                    if (constantState != null) {
                        icon = constantState.newDrawable();
                    }
                    icon = DrawableCompat.wrap(icon).mutate();
                    DrawableCompat.setTintList(icon, anchorView.getIconTintList());
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            imageView.setImageDrawable(icon);
        }
    }
}
