/*
 * Binds scene configurations to card rows that show a name and an optional summary, and tells a
 * COUI RecyclerView where to draw dividers between rows. The constructor reads the divider padding
 * once from resources. Each SceneViewHolder returns that padding as both its start and end inset
 * and decides per row whether a divider is drawn. onBindViewHolder resolves the name through
 * AppUtils.getStringByName, takes the summary from the config itself or from
 * ScenesConfigRepository, attaches the click listener and sets the card background by position.
 * The item list and context can be replaced through setters.
 */
package logkit.scenes;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.textview.COUITextView;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;
import com.support.list.R;

import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class SceneConfigAdapter extends RecyclerView.Adapter<SceneConfigAdapter.SceneViewHolder> {

    public @NonNull ArrayList<ScenesConfig> sceneItems;
    public final @Nullable OnSceneClickListener listener;
    public @NonNull Context context;
    /**
     * Pixel size read once at construction, so a later setContext does not change it.
     */
    public final int dividerPadding;

    /**
     * When bit 0 of $mask is set, the passed list is replaced by a new empty list.
     */
    public /* synthetic */ SceneConfigAdapter(ArrayList logItems, OnSceneClickListener listener, Context context, int $mask, DefaultConstructorMarker $constructor_marker) {
        this((($mask & 1) != 0 ? new ArrayList<>() : logItems), listener, context);
    }

    public SceneConfigAdapter(@NonNull ArrayList<ScenesConfig> logItems, @Nullable OnSceneClickListener listener, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(logItems, "logItems");
        Intrinsics.checkNotNullParameter(context, "context");
        this.sceneItems = logItems;
        this.listener = listener;
        this.context = context;

        // The resource lookup uses the context passed to the constructor.
        this.dividerPadding = context.getResources().getDimensionPixelSize(R.dimen.coui_preference_divider_default_horizontal_padding);
    }

    // Divider inset used by the view holder
    public static final int getDividerPadding(SceneConfigAdapter adapter) {
        // Static accessor used by the view holder's inset methods; it reads the field of the
        // adapter passed in.
        return adapter.dividerPadding;
    }

    public final @NonNull ArrayList<ScenesConfig> getSceneItems() {
        return this.sceneItems;
    }

    public final void setSceneItems(@NonNull ArrayList<ScenesConfig> _set_) {
        Intrinsics.checkNotNullParameter(_set_, "<set-?>");
        this.sceneItems = _set_;
    }

    public final @NonNull Context getContext() {
        return this.context;
    }

    public final void setContext(@NonNull Context _set_) {
        Intrinsics.checkNotNullParameter(_set_, "<set-?>");
        this.context = _set_;
    }

    @Override
    public @NonNull SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout comes from the logkit R class, whereas the constructor's dimen comes from the
        // imported list-library R.
        View view = inflater.inflate(com.oplus.logkit.R.layout.sub_item_log_scenes, parent, false);
        Intrinsics.checkNotNull(view);
        SceneViewHolder holder = new SceneViewHolder(view);
        return holder;
    }

    /**
     * Holds the inflated root, which decides the divider answer in drawDivider().
     */
    public final class SceneViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        /**
         * Starts as the inflated row root; drawDivider checks its type, so replacing it through
         * setItemRoot changes divider behaviour.
         */
        public @Nullable View itemRoot;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // itemRoot and itemView are the same view until setItemRoot replaces it.
            this.itemRoot = itemView;
        }

        public final @Nullable View getItemRoot() {
            return this.itemRoot;
        }

        public final void setItemRoot(@Nullable View _set_) {
            this.itemRoot = _set_;
        }

        /**
         * getDividerStartInset() and getDividerEndInset() both return the same inset.
         */
        @Override // androidx.recyclerview.widget.COUIRecyclerView.ICOUIDividerDecorationInterface
        public int getDividerStartInset() {
            return SceneConfigAdapter.getDividerPadding(SceneConfigAdapter.this);
        }

        @Override // androidx.recyclerview.widget.COUIRecyclerView.ICOUIDividerDecorationInterface
        public int getDividerEndInset() {
            return SceneConfigAdapter.getDividerPadding(SceneConfigAdapter.this);
        }

        @Override // androidx.recyclerview.widget.COUIRecyclerView.ICOUIDividerDecorationInterface
        public boolean drawDivider() {
            // The last-row check runs first, so the last row never gets a divider whatever its
            // root type; with 5 items, position 4 returns false.
            if (SceneConfigAdapter.this.getItemCount() - 1 == getBindingAdapterPosition()) {
                return false;
            } else if (this.itemRoot instanceof COUICardListSelectedItemLayout) {
                // When the root is the selected-item layout, only results 1 and 2 from
                // COUICardListHelper.getPositionInGroup give true. Any other root gives true.
                int cardListPosition = COUICardListHelper.getPositionInGroup(SceneConfigAdapter.this.getItemCount(),
                        getBindingAdapterPosition());
                return cardListPosition == 1
                        || cardListPosition == 2;
            }
            return true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        COUITextView itemText = holder.itemView.findViewById(com.oplus.logkit.R.id.tv_system_check_name);
        COUITextView itemSummary = holder.itemView.findViewById(com.oplus.logkit.R.id.tv_system_check_summary);

        // Set the log item name
        itemText.setText(AppUtils.getStringByName(getSceneItems().get(position).getMNameRes()));

        // Determine subtitle for current scenes config
        String subtitleText;

        // A null or empty subtitle means the summary is looked up in the repository by scene id
        // and kept to one line; otherwise the subtitle is a resource name resolved by
        // AppUtils.getStringByName and the summary may wrap.
        CharSequence mSubTitle = getSceneItems().get(position).getMSubTitle();
        if (mSubTitle == null || mSubTitle.length() == 0) {
            // Subtitle from the repository
            ScenesConfigRepository mRepos = ScenesConfigRepository.Companion.getInstance();
            subtitleText = mRepos.getScenesSubtitle(getSceneItems().get(position).getMId());
            // setSingleLine is set in both branches because a recycled summary view keeps the
            // setting from its previous bind.
            itemSummary.setSingleLine(true);
        } else {
            // Subtitle from mSubTitle
            String mTitle = getSceneItems().get(position).getMSubTitle();
            Intrinsics.checkNotNull(mTitle);
            subtitleText = AppUtils.getStringByName(mTitle);
            itemSummary.setSingleLine(false);
        }

        // Set the summary if not empty
        if (!TextUtils.isEmpty(subtitleText)) {
            itemSummary.setVisibility(View.VISIBLE);
            itemSummary.setText(subtitleText);
        } else {
            itemSummary.setVisibility(View.GONE);
        }

        // Set up the onclick event
        if (this.listener != null) {
            // The lambda captures the bind-time position and reads sceneItems when clicked, so the
            // item passed is whatever sits at that index at that moment.
            holder.itemView.setOnClickListener(view -> {
                // Perform click event
                this.listener.onSceneClick(sceneItems.get(position));
            });
        }

        // Set all card background
        COUICardListHelper.setItemCardBackground(holder.itemView, COUICardListHelper.getPositionInGroup(getItemCount(), position));
    }

    @Override
    public int getItemCount() {
        return this.sceneItems.size();
    }


    public interface OnSceneClickListener {
        void onSceneClick(@NonNull ScenesConfig scene);
    }
}
