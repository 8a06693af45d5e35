/*
 * Binds one row of the sub_item_log_scenes layout. inflate creates the row, and bind finds its
 * divider and two text views by id, throwing if any of them is missing. The row's root view is
 * exposed twice, as root and as container, and both refer to the same object.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.logkit.R;

public final class LogScenesItemBinding implements ViewBinding {
    @NonNull
    public final COUICardListSelectedItemLayout root;

    /**
     * Same object as root; bind casts rootView once for this field and again for root.
     */
    @NonNull
    public final COUICardListSelectedItemLayout container;

    @NonNull
    public final ImageView itemDivider;

    @NonNull
    public final COUITextView nameText;

    @NonNull
    public final COUITextView summaryText;

    public LogScenesItemBinding(@NonNull COUICardListSelectedItemLayout rootView,
            @NonNull COUICardListSelectedItemLayout container, @NonNull ImageView itemDivider, @NonNull COUITextView nameText,
            @NonNull COUITextView summaryText) {
        this.root = rootView;
        this.container = container;
        this.itemDivider = itemDivider;
        this.nameText = nameText;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        return root;
    }

    @NonNull
    public static LogScenesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogScenesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the row view itself is returned; a true
        // attachToParent adds it afterwards and then requires a non-null parent.
        View view = inflater.inflate(R.layout.sub_item_log_scenes, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LogScenesItemBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type throws ClassCastException
        // before the missing-view checks are reached.
        COUICardListSelectedItemLayout container = (COUICardListSelectedItemLayout) rootView;

        // Any missing child leaves the block and reports the id that was last looked up
        int id = R.id.item_divider;
        missingId: {
            // The checks run in the order divider, name text, summary text, and only the first
            // missing one is reported.
            ImageView itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.tv_system_check_name;
            COUITextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tv_system_check_summary;
            COUITextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            return new LogScenesItemBinding(
                    (COUICardListSelectedItemLayout) rootView,
                    container,
                    itemDivider,
                    nameText,
                    summaryText);
        }
        // id is still the value set just before the failed lookup, for example
        // tv_system_check_summary when only the summary text is absent; getResourceName turns it
        // into the full resource name for the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
