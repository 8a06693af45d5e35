/*
 * Wraps fragment_fold_history_layout, a LinearLayout root holding a detail container, a divider, a
 * full-screen button, an included empty-detail view, and separate frames for a history list and a
 * history detail. bind looks up the six children in order and turns the included one into a
 * HistoryDetailEmptyBinding. It either returns the binding or throws with the resource name of the
 * first missing ID.
 */
package app.logkit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.logkit.R;

/**
 * Holds the views of the fragment_fold_history_layout layout.
 */
public final class FoldHistoryLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout detailContainer;
    /**
     * Declared as a plain View, so any view type carrying the fragment_divide ID is accepted.
     */
    @NonNull
    public final View fragmentDivide;
    @NonNull
    public final FrameLayout fragmentHistoryDetail;
    @NonNull
    public final FrameLayout fragmentHistoryList;
    /**
     * Found under the ID full_screen.
     */
    @NonNull
    public final ImageView fullScreenButton;
    @NonNull
    public final HistoryDetailEmptyBinding layoutEmpty;
    public FoldHistoryLayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout detailContainer, @NonNull View fragmentDivide,
            @NonNull FrameLayout fragmentHistoryDetail, @NonNull FrameLayout fragmentHistoryList,
            @NonNull ImageView fullScreenButton, @NonNull HistoryDetailEmptyBinding layoutEmpty) {
        this.rootLayout = rootLayout;
        this.detailContainer = detailContainer;
        this.fragmentDivide = fragmentDivide;
        this.fragmentHistoryDetail = fragmentHistoryDetail;
        this.fragmentHistoryList = fragmentHistoryList;
        this.fullScreenButton = fullScreenButton;
        this.layoutEmpty = layoutEmpty;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
    @NonNull
    public static FoldHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FoldHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, is used for layout params only. It must be non-null when
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_fold_history_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FoldHistoryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup, so after a break, id identifies exactly the
        // child that was not found.
        missingId: {
            id = R.id.detail_container;
            LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.fragment_divide;
            View fragmentDivide = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDivide == null) {
                break missingId;
            }

            id = R.id.fragment_history_detail;
            FrameLayout fragmentHistoryDetail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentHistoryDetail == null) {
                break missingId;
            }

            id = R.id.fragment_history_list;
            FrameLayout fragmentHistoryList = ViewBindings.findChildViewById(rootView, id);
            if (fragmentHistoryList == null) {
                break missingId;
            }

            id = R.id.full_screen;
            ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenButton == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            // Looked up as a plain View and wrapped afterwards. A missing layout_empty breaks out
            // before HistoryDetailEmptyBinding.bind is called.
            View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            HistoryDetailEmptyBinding binding_layoutEmpty = HistoryDetailEmptyBinding.bind(layoutEmpty);

            // The root is cast only here, after every lookup has succeeded. Missing IDs are
            // therefore reported before a wrong root type would be.
            return new FoldHistoryLayoutBinding((LinearLayout) rootView, detailContainer,
                    fragmentDivide, fragmentHistoryDetail, fragmentHistoryList, fullScreenButton,
                    binding_layoutEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
