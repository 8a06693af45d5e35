/*
 * Adapter that draws each Suggestion as a popup row with an icon, title, hint and optional delete
 * button. The constructor reads pixel sizes from resources once. getView reuses rows through a
 * ViewHolder kept in the view tag, sets padding and minimum height by the row's place in the list,
 * then calls the bind methods. The suggestions list is read directly on every call, so whoever
 * changes it must then call notifyDataSetChanged. Delete clicks are forwarded to an
 * OnDeleteListener with the row's position.
 */
package autocomplete;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.component.R;

import java.util.List;

public class PopupListAdapter extends BaseAdapter {
    public Context context;
    public List<AutoCompleteHelper.Suggestion> suggestions;

    /**
     * verticalPadding is extra space added only above the first row and below the last one;
     * itemVerticalPadding is applied to every row.
     */
    public int verticalPadding;
    public int itemVerticalPadding;
    public int itemMinHeight;
    public int titleMarginEnd;

    // delete callback
    public OnDeleteListener deleteListener;

    public PopupListAdapter(Context context, List<AutoCompleteHelper.Suggestion> suggestions) {
        super();
        this.context = context;
        this.suggestions = suggestions;
        Resources res = context.getResources();
        verticalPadding = res.getDimensionPixelSize(R.dimen.coui_auto_complete_popup_list_padding_vertical);
        itemVerticalPadding = res.getDimensionPixelSize(R.dimen.coui_auto_complete_popup_item_padding_vertical);
        itemMinHeight = res.getDimensionPixelSize(com.support.appcompat.R.dimen.coui_popup_list_window_item_min_height);
        titleMarginEnd = res.getDimensionPixelSize(R.dimen.coui_auto_complete_popup_item_title_margin_end);
        int[] attrs = new int[]{com.support.appcompat.R.attr.couiPopupListWindowTextColor, com.support.appcompat.R.attr.couiColorPrimaryTextOnPopup};
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        typedArray.recycle();
    }

    public static OnDeleteListener getDeleteListener(PopupListAdapter adapter) {
        return adapter.deleteListener;
    }

    /**
     * Holds the views found once per inflated row, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public LinearLayout layout;
        public ImageView icon;
        public TextView title;
        public TextView summary;
        public ImageView deleteButton;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with its suggestion when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder holder;
        if (itemView == null) {
            holder = new ViewHolder();

            itemView = LayoutInflater.from(this.context).inflate(R.layout.coui_input_popup_list_window_item, parent, false);
            holder.layout = (LinearLayout) itemView.findViewById(R.id.popup_list_window_layout);
            holder.icon = (ImageView) itemView.findViewById(R.id.popup_list_window_item_icon);
            holder.title = (TextView) itemView.findViewById(R.id.popup_list_window_item_title);
            holder.summary = (TextView) itemView.findViewById(R.id.popup_list_window_item_summary);
            holder.deleteButton = (ImageView)itemView.findViewById(R.id.popup_list_window_delete);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        // Worked case with verticalPadding 8, itemVerticalPadding 4 and itemMinHeight 48. A lone
        // row gets top and bottom padding 12 and minimum height 64. The first of several rows gets
        // top 12, bottom 4 and height 56, and the last gets top 4, bottom 12 and height 56. Middle
        // rows get 4 and 4 with height 48.
        if (getCount() == 1) {
            itemView.setMinimumHeight(this.itemMinHeight + this.verticalPadding * 2);
            itemView.setPaddingRelative(itemView.getPaddingStart(), this.verticalPadding + this.itemVerticalPadding, itemView.getPaddingEnd(),
                    this.verticalPadding + this.itemVerticalPadding);
        } else if (position == 0) {
            itemView.setMinimumHeight(this.itemMinHeight + this.verticalPadding);
            itemView.setPadding(itemView.getPaddingStart(), this.verticalPadding + this.itemVerticalPadding, itemView.getPaddingEnd(),
                    this.itemVerticalPadding);
        } else if (position == getCount() - 1) {
            itemView.setMinimumHeight(this.itemMinHeight + this.verticalPadding);
            itemView.setPadding(itemView.getPaddingStart(), this.itemVerticalPadding, itemView.getPaddingEnd(),
                    this.verticalPadding + this.itemVerticalPadding);
        } else {
            itemView.setMinimumHeight(this.itemMinHeight);
            itemView.setPadding(itemView.getPaddingStart(), this.itemVerticalPadding, itemView.getPaddingEnd(),
                    this.itemVerticalPadding);
        }

        // Each bind reads the suggestion at position afresh; a null hint or icon leaves that view
        // empty.
        bindIcon(holder.icon, position);
        bindText(holder.title, position);
        bindHint(holder.summary, position);
        // bind delete button
        bindDelete(holder.deleteButton, holder.layout, position);
        return itemView;
    }

    public final void bindHint(TextView hintView, int position) {
        hintView.setText(suggestions.get(position).getHint());
    }

    public final void bindText(TextView titleView, int position) {
        titleView.setText(suggestions.get(position).getText());
    }

    public final void bindIcon(ImageView iconView, int position) {
        iconView.setImageDrawable(suggestions.get(position).getIcon());
    }

    // set delete listener
    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * A deletable row has its layout's end margin set to 0 and shows the button. Its click
     * listener is set anew on every bind, so a recycled button reports the position of the row now
     * drawn. A non-deletable row hides the button with GONE.
     */
    public final void bindDelete(ImageView deleteView, LinearLayout layout, final int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
        if (suggestions.get(position).isDeletable()) {
            params.setMarginEnd(0);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // The position passed is the adapter position at bind time; clicks are
                        // dropped when no listener is set.
                        deleteListener.onDeleteClick(position);
                    }
                }
            });
        } else {
            deleteView.setVisibility(View.GONE);
        }
        layout.setLayoutParams(params);
    }

    /**
     * Callback for delete-button clicks. Its only method has an empty default body, so an
     * implementation need not override anything.
     */
    public interface OnDeleteListener {
        default void onDeleteClick(int position) {
            // 空实现
        }
    }
}
