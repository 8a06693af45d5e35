/*
 * Shows scene search results as card rows with an icon, title, summary and bottom divider, and
 * colors the part of each title that matches the current keyword. setKeyword stores the keyword
 * that onBindViewHolder reads. Matching first tries a plain substring in the lowercased title;
 * only when that fails does it ask PinyinUtils for pinyin and pinyin-initial match ranges.
 * Summaries come from ScenesConfigRepository.getParentScenesSubtitle, and clicks hand the row's
 * ScenesConfig to the listener.
 */
package logkit.scenes;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.oplus.logkit.R;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.log.LogKit;
import app.util.AppUtils;
import pinyin.PinyinUtils;

/**
 * ScenesSearchAdapter
 * Shows scene search results and highlights the search keyword
 */
public final class ScenesSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final @NonNull String TAG = "ScenesSearchResultAdapter";
    public static final @NonNull Companion COMPANION = new Companion(null);


    // Keyword
    public @NonNull String keyword;

    public @NonNull ArrayList<ScenesConfig> sceneItems;

    public final @Nullable OnSceneClickListener listener;

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * When bit 0 of $mask is set, the passed list is replaced by a new empty list.
     */
    public /* synthetic */ ScenesSearchAdapter(ArrayList logItems, OnSceneClickListener listener, int $mask, DefaultConstructorMarker $constructor_marker) {
        this((($mask & 1) != 0 ? new ArrayList<>() : logItems), listener);
    }

    public ScenesSearchAdapter(@NonNull ArrayList<ScenesConfig> logItems, @Nullable OnSceneClickListener listener) {
        Intrinsics.checkNotNullParameter(logItems, "logItems");
        this.sceneItems = logItems;
        this.listener = listener;
        // An empty keyword turns off every highlight branch in onBindViewHolder.
        this.keyword = "";
    }

    public final @NonNull ArrayList<ScenesConfig> getSceneItems() {
        return this.sceneItems;
    }

    public final void setSceneItems(@NonNull ArrayList<ScenesConfig> _set_) {
        Intrinsics.checkNotNullParameter(_set_, "<set-?>");
        this.sceneItems = _set_;
    }

    // Pass keywords method
    public final void setKeyword(@NonNull String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "text");
        // Only stores the value; rows show the new keyword once they are bound again.
        this.keyword = keyword;
    }

    @Override
    public @NonNull SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_log_category, parent, false);

        LogKit.info(TAG, "onCreateViewHolder " + sceneItems.size());
        Intrinsics.checkNotNull(view);

        return new SceneViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.sceneItems.size();
    }

    // ViewHolder Class
    public final class SceneViewHolder extends RecyclerView.ViewHolder {
        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // holder is typed as the base ViewHolder; this adapter only creates SceneViewHolder, and
        // binding uses only itemView.
        Intrinsics.checkNotNullParameter(holder, "holder");
        LogKit.info(TAG, "onBindViewHolder " + sceneItems.size());

        ImageView itemIcon = holder.itemView.findViewById(R.id.iv_category_icon);
        TextView itemText = holder.itemView.findViewById(R.id.tv_category_name);
        TextView itemSummary = holder.itemView.findViewById(R.id.tv_category_summary);
        View itemDividerLine = holder.itemView.findViewById(R.id.btm_divider_line);

        String iconResName = sceneItems.get(position).getMIconRes();
        // When the config has no icon name, setImageResource is skipped, so the view keeps
        // whatever image it already holds.
        if (iconResName != null) {
            itemIcon.setImageResource(AppUtils.getDrawableResourceId(iconResName));
        }

        // The title is lowercased with Locale.ROOT, and this lowercased text is what the row
        // displays.
        String lowerCaseTitle = AppUtils.getStringByName(sceneItems.get(position).getMNameRes()).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCaseTitle, "toLowerCase(...)");
        SpannableString title = new SpannableString(lowerCaseTitle);

        // Check for keywords and highlight
        if (!keyword.isEmpty() && StringsKt.contains(title, keyword, false)) {
            int start = StringsKt.indexOf(title, keyword, 0, false);
            int end = start + keyword.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getAppContext().getColor(R.color.coui_color_primary_text_blue));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            title.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (!keyword.isEmpty()) {
            // Handle pinyin matching
            int[] pinyinPrefix = PinyinUtils.getPinYinMatchIndex(AppUtils.getStringByName(sceneItems.get(position).getMNameRes()), keyword);
            int stratIndex = pinyinPrefix[0];
            int endIndex = pinyinPrefix[1];
            if (stratIndex != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getAppContext().getColor(R.color.coui_color_primary_text_blue));
                title.setSpan(colorSpan, stratIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Checked independently of the range above, so a title can carry two colored spans
            // when both pinyin lookups match.
            int[] fullPinyinPrefix = PinyinUtils.getPinYinHeadMatchIndex(AppUtils.getStringByName(sceneItems.get(position).getMNameRes()), keyword);
            int fullStart = fullPinyinPrefix[0];
            int fullEnd = fullPinyinPrefix[1];
            if (fullStart != -1) {
                ForegroundColorSpan fullPinyinColorSpan = new ForegroundColorSpan(AppUtils.getAppContext().getColor(R.color.coui_color_primary_text_blue));
                title.setSpan(fullPinyinColorSpan, fullStart, fullEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Set up TextView
        itemText.setText(title);
        // Dynamic subtitle content
        ScenesConfigRepository mRepository = ScenesConfigRepository.Companion.getInstance();
        // Uses the parent-scene subtitle lookup by scene id; an empty or null result hides the
        // summary.
        String subtitleText = mRepository.getParentScenesSubtitle(sceneItems.get(position).getMId());
        // Set the summary if not empty
        if (!TextUtils.isEmpty(subtitleText)) {
            itemSummary.setVisibility(View.VISIBLE);
            itemSummary.setText(subtitleText);
        } else {
            itemSummary.setVisibility(View.GONE); // Hide empty subtitle
        }

        // Set click listener
        if (listener != null) {
            // The captured bind-time position is used to read sceneItems at click time.
            holder.itemView.setOnClickListener(v -> {
                // Perform click event
                this.listener.onSceneClick(sceneItems.get(position));
            });
        }

        // Set all card background
        COUICardListHelper.setItemCardBackground(holder.itemView, COUICardListHelper.getPositionInGroup(getItemCount(), position));

        // Both branches are needed because holders are recycled; with 3 items, rows 0 and 1 show
        // the divider and row 2 hides it.
        if (position == getItemCount() - 1) {
            itemDividerLine.setVisibility(View.GONE);
        } else {
            itemDividerLine.setVisibility(View.VISIBLE);
        }
    }

    // Interface for click event
    public interface OnSceneClickListener {
        void onSceneClick(@NonNull ScenesConfig sceneConfig);
    }
}
