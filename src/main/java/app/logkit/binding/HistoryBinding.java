/*
 * Wraps the fragment_history layout: a LinearLayout root containing a bounce layout, a pull-down
 * refresh frame, a history list, a top tips view, and four included sub-layouts for the empty,
 * no-network, loading and questionnaire-header states. bind resolves the children in a fixed order
 * and wraps each included view in its own binding class as soon as it is found. It returns a full
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing ID. contentLayout refers to the root itself.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.oplus.logkit.R;
import com.oplus.logkit.dependence.refresh.BounceLayout;

import ui.binding2.LoadingLayoutBinding;

/**
 * Holds the views of the fragment_history layout.
 */
public final class HistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final BounceLayout bounceLayout;
    /**
     * Same instance as rootLayout, taken from the cast in bind.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final HistoryEmptyBinding layoutEmpty;
    @NonNull
    public final UserNoNetworkBinding layoutNoNetwork;
    @NonNull
    public final LoadingLayoutBinding loadingLayout;
    @NonNull
    public final FrameLayout pullDownRefreshRoot;
    /**
     * Wraps the child whose ID is questionnaire_ll.
     */
    @NonNull
    public final UserHistoryHeaderQuestionnaireBinding questionnaireLayout;
    /**
     * Found under the ID rv_history.
     */
    @NonNull
    public final COUIPercentWidthRecyclerView historyList;
    /**
     * Found under the ID top_clear_text.
     */
    @NonNull
    public final COUIDefaultTopTips topClearText;
    public HistoryBinding(@NonNull LinearLayout rootLayout, @NonNull BounceLayout bounceLayout,
            @NonNull LinearLayout contentLayout, @NonNull HistoryEmptyBinding layoutEmpty,
            @NonNull UserNoNetworkBinding layoutNoNetwork,
            @NonNull LoadingLayoutBinding loadingLayout,
            @NonNull FrameLayout pullDownRefreshRoot,
            @NonNull UserHistoryHeaderQuestionnaireBinding questionnaireLayout,
            @NonNull COUIPercentWidthRecyclerView historyList,
            @NonNull COUIDefaultTopTips topClearText) {
        this.rootLayout = rootLayout;
        this.bounceLayout = bounceLayout;
        this.contentLayout = contentLayout;
        this.layoutEmpty = layoutEmpty;
        this.layoutNoNetwork = layoutNoNetwork;
        this.loadingLayout = loadingLayout;
        this.pullDownRefreshRoot = pullDownRefreshRoot;
        this.questionnaireLayout = questionnaireLayout;
        this.historyList = historyList;
        this.topClearText = topClearText;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. When attachToParent is true, parent
        // must be non-null because addView is called on it next.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static HistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bounce_layout;
            BounceLayout bounceLayout = ViewBindings.findChildViewById(rootView, id);
            if (bounceLayout == null) {
                break missingId;
            }

            // This cast comes before the layout_empty lookup. A root that is not a LinearLayout
            // therefore throws ClassCastException before any later missing ID can be reported.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.layout_empty;
            View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // The nested bind calls are interleaved with the lookups. Any exception thrown by one
            // of them propagates out of this method, and the lookups after it never run.
            HistoryEmptyBinding binding_layoutEmpty = HistoryEmptyBinding.bind(layoutEmpty);

            id = R.id.layout_no_network;
            View layoutNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoNetwork == null) {
                break missingId;
            }
            UserNoNetworkBinding binding_layoutNoNetwork = UserNoNetworkBinding.bind(layoutNoNetwork);

            id = R.id.loading_layout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

            id = R.id.pull_down_refresh_root;
            FrameLayout pullDownRefreshRoot = ViewBindings.findChildViewById(rootView, id);
            if (pullDownRefreshRoot == null) {
                break missingId;
            }

            id = R.id.questionnaire_ll;
            // The ID questionnaire_ll maps to the questionnaireLayout field, so a missing
            // questionnaire view is reported under the name questionnaire_ll.
            View questionnaireLl = ViewBindings.findChildViewById(rootView, id);
            if (questionnaireLl == null) {
                break missingId;
            }
            UserHistoryHeaderQuestionnaireBinding binding_questionnaireLayout = UserHistoryHeaderQuestionnaireBinding.bind(questionnaireLl);

            id = R.id.rv_history;
            COUIPercentWidthRecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.top_clear_text;
            COUIDefaultTopTips topClearText = ViewBindings.findChildViewById(rootView, id);
            if (topClearText == null) {
                break missingId;
            }

            return new HistoryBinding((LinearLayout) rootView, bounceLayout, contentLayout,
                    binding_layoutEmpty, binding_layoutNoNetwork, binding_loadingLayout,
                    pullDownRefreshRoot, binding_questionnaireLayout, historyList, topClearText);
        }
        // Example: with everything present except top_clear_text, the first seven lookups pass, id
        // stays at R.id.top_clear_text, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
