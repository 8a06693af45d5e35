/*
 * Binds a list of LogInfo entries to card-styled rows, each showing the entry's name from its
 * string resource id. onCreateViewHolder inflates sub_item_log_category. onBindViewHolder fills
 * the name, wires a click that hands the row's LogInfo to the listener and picks a card background
 * from the row's place in the list. The list reference can be swapped through setLogItems, and
 * getItemCount follows whichever list is current.
 */
package logkit.scenes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.oplus.logkit.R;
import com.oplus.logkit.dependence.corelog.LogInfo;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * LogInfoAdapter
 * Lists log items and forwards clicks to the listener
 */
public final class LogInfoAdapter extends RecyclerView.Adapter<LogInfoAdapter.LogViewHolder> {

    public  @NonNull ArrayList<LogInfo> logItems;
    public final @Nullable OnLogClickListener listener;

    /**
     * When bit 0 of $mask is set, the passed list is discarded and a new empty list is used; no
     * other bit is read.
     */
    public  /* synthetic */ LogInfoAdapter(ArrayList logItems, OnLogClickListener listener, int $mask, DefaultConstructorMarker $constructor_marker) {
        this((($mask & 1) != 0 ? new ArrayList<>() : logItems), listener);
    }

    public LogInfoAdapter(@NonNull ArrayList<LogInfo> logItems, @Nullable OnLogClickListener listener) {
        Intrinsics.checkNotNullParameter(logItems, "logItems");
        this.logItems = logItems;
        this.listener = listener;
    }

    public final @NonNull ArrayList<LogInfo> getLogItems() {
        return this.logItems;
    }

    /**
     * Only replaces the reference; nothing here tells the RecyclerView to redraw.
     */
    public final void setLogItems(@NonNull ArrayList<LogInfo> _set_) {
        Intrinsics.checkNotNullParameter(_set_, "<set-?>");
        this.logItems = _set_;
    }

    @Override
    public @NonNull LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only for layout params.
        View view = inflater.inflate(R.layout.sub_item_log_category, parent, false);
        Intrinsics.checkNotNull(view);
        return new LogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.logItems.size();
    }


    public final class LogViewHolder extends RecyclerView.ViewHolder {
        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Click body for a row: it looks up the item at the captured position when the click happens,
     * so it reads the list that is current at click time, and hands that item to the listener.
     */
    public static final void onBindViewHolder$lambda$1$lambda$0(LogInfoAdapter this$0, int $position, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnLogClickListener onLogClickListener = this$0.listener;
        LogInfo logInfo1 = this$0.logItems.get($position);
        Intrinsics.checkNotNullExpressionValue(logInfo1, "get(...)");
        onLogClickListener.onLogClick(logInfo1);
    }

    @Override
    public void onBindViewHolder(@NonNull LogInfoAdapter.LogViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView itemText = holder.itemView.findViewById(R.id.tv_sub_category_name);
        itemText.setText(holder.itemView.getContext().getString(getLogItems().get(position).getNameId()));

        // listener is final, so either every bound row gets a click handler or none does.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(view -> {
                // Perform click event
                this.listener.onLogClick(this.logItems.get(position));
            });
        }
        // Set all card background
        COUICardListHelper.setItemCardBackground(holder.itemView, COUICardListHelper.getPositionInGroup(getItemCount(), position));

    }

    public interface OnLogClickListener {
        void onLogClick(@NonNull LogInfo log);
    }
}
