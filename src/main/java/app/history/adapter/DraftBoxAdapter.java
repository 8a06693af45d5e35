/*
 * Shows saved feedback drafts as rows of a history list, building on the selection and edit-mode
 * handling of HistoryAdapter2. createItemViewHolder inflates item_draft_box_history into a
 * DraftViewHolder, and bindItem fills its title, message, date, check box and background from one
 * DraftRecordItem. The title comes from scene configuration lookups, with fixed fallback texts
 * when neither lookup gives a result. The check box state and the row background follow the item's
 * mIsSelect flag together with the adapter's edit mode.
 */
package app.history.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import navbar.NavBarUtil;
import app.util.AppUtils;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;
import com.oplus.logkit.history.R;

import feedback2.DraftRecord.DraftRecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draft feedback adapter
 */
public final class DraftBoxAdapter extends HistoryAdapter2<DraftRecordItem> {
    public DraftBoxAdapter(Context context, ArrayList<DraftRecordItem> list) {
        super(context, list);
    }

    @Override
    public HistoryViewHolder createItemViewHolder(final ViewGroup viewGroup, final int n) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself;
        // inflating against viewGroup still applies the parent's layout params.
        final View inflate = LayoutInflater.from(this.getContext3()).inflate(R.layout.item_draft_box_history, viewGroup, false);
        return (HistoryViewHolder) new DraftViewHolder(inflate);
    }

    @Override
    public void bindItem(HistoryViewHolder holder, DraftRecordItem item, int pos, List<Object> payloads) {
        String str;
        // A null item, which the base class passes when its item list is null, leaves the holder
        // showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        DraftViewHolder draftViewHolder = (DraftViewHolder) holder;
        String mSceneId = item.getSceneId();
        LogInfo logInfo = mSceneId != null ? ScenesConfigRepository.Companion.getInstance().getLogInfo(mSceneId, false) : null;
        String mSceneType = item.getSceneType();
        ScenesConfig scenesOfId = mSceneType != null ? ScenesConfigRepository.Companion.getInstance().getScenesOfId(mSceneType) : null;
        // Title lookup order: a scene config found by scene type wins, then a log info found by
        // scene id, then a fixed text; every variant is prefixed with app_feedback_type.
        if (scenesOfId != null) {
            TextView titleView = draftViewHolder.getTitleView();
            StringBuilder stringBuilder = new StringBuilder();
            Context context = this.getContext3();
            stringBuilder.append(context != null ? context.getString(R.string.app_feedback_type) : null);
            stringBuilder.append(AppUtils.getStringByName(scenesOfId.getMNameRes()));
            titleView.setText(stringBuilder.toString());
        } else if (logInfo != null) {
            TextView titleView2 = draftViewHolder.getTitleView();
            StringBuilder stringBuilder2 = new StringBuilder();
            Context context2 = this.getContext3();
            stringBuilder2.append(context2 != null ? context2.getString(R.string.app_feedback_type) : null);
            stringBuilder2.append(this.getContext3().getString(logInfo.getNameId()));
            titleView2.setText(stringBuilder2.toString());
        } else {
            // Neither lookup matched: a null or empty scene id gives the suggest_v2 title, any
            // other id gives the setting_feedback_logkit_logs_v2 title.
            TextView titleView3 = draftViewHolder.getTitleView();
            CharSequence charSequence = item.getSceneId();
            if (charSequence == null || charSequence.length() == 0) {
                StringBuilder stringBuilder3 = new StringBuilder();
                Context context3 = this.getContext3();
                stringBuilder3.append(context3 != null ? context3.getString(R.string.app_feedback_type) : null);
                stringBuilder3.append(this.getContext3().getString(R.string.suggest_v2));
                str = stringBuilder3.toString();
            } else {
                StringBuilder stringBuilder4 = new StringBuilder();
                Context context4 = this.getContext3();
                stringBuilder4.append(context4 != null ? context4.getString(R.string.app_feedback_type) : null);
                stringBuilder4.append(this.getContext3().getString(R.string.setting_feedback_logkit_logs_v2));
                str = stringBuilder4.toString();
            }
            titleView3.setText(str);
        }
        draftViewHolder.getMsgView().setText(item.getContent());
        // When the draft content comes out empty, the draft_box_msg placeholder is shown instead
        // of a blank message line.
        if (draftViewHolder.getMsgView().getText().equals("")) {
            TextView msgView = draftViewHolder.getMsgView();
            Context context5 = this.getContext3();
            msgView.setText(context5 != null ? context5.getString(R.string.draft_box_msg) : null);
        }
        // The check box takes no space outside edit mode.
        draftViewHolder.getCheckBox().setVisibility(this.isEditMode() ? View.VISIBLE : View.GONE);
        // The last update time is preferred; the creation time is used only when no update time is
        // stored, and with neither the date view is cleared.
        Number time = item.getUpdateTime();
        if (time == null) {
            time = item.getCreateTime();
        }
        draftViewHolder.getDateView().setText(time != null ? DateFormat.format("yy/MM/dd", time.longValue()) : null);
        // The box is set to state 2 when the item is selected and 0 otherwise on every bind, since
        // a recycled holder still carries the previous row's state.
        draftViewHolder.getCheckBox().setState(!item.getMIsSelect() ? 0 : 2);
        // Attaches or replays the slide-in animation that the base class keeps on the check box.
        this.slideInCheckBox(draftViewHolder.getCheckBox());
        // Only a selected row in edit mode under night mode gets the history_item_select_night
        // highlight; every other case resets to history_item_bg, which clears a highlight left on
        // a recycled row.
        if (this.isEditMode() && item.getMIsSelect()) {
            Context context6 = draftViewHolder.itemView.getContext();
            if (NavBarUtil.isNightMode(context6)) {
                draftViewHolder.itemView.setBackgroundResource(R.drawable.history_item_select_night);
                return;
            } else {
                holder.itemView.setBackgroundResource(R.drawable.history_item_bg);
                return;
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.history_item_bg);
        }
    }

    /**
     * Caches the title, message, date and check box views of one draft row so binding avoids
     * repeated findViewById calls; the check box and date view can be swapped through setters,
     * while title and message stay fixed.
     */
    public static final class DraftViewHolder extends HistoryViewHolder {
        public COUICheckBox checkBox;
        public TextView dateView;
        public final TextView msgView;
        public final TextView titleView;

        public DraftViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_name);
            this.msgView = (TextView) view.findViewById(R.id.tv_msg);
            this.checkBox = (COUICheckBox) this.itemView.findViewById(R.id.cb_user_edit_select);
            this.dateView = (TextView) this.itemView.findViewById(R.id.tv_date);
        }

        public final COUICheckBox getCheckBox() {
            return this.checkBox;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final TextView getMsgView() {
            return this.msgView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final void setCheckBox(COUICheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public final void setDateView(TextView dateView) {
            this.dateView = dateView;
        }
    }
}
