/*
 * Holds typed references to the views of the fragment_collect layout, whose root is a
 * RelativeLayout. Callers either use an inflate overload, which inflates the layout and hands the
 * result to bind, or pass an already inflated view straight to bind. bind looks up 29 child views
 * by id in a fixed order and builds the binding only when every one is found; otherwise it throws,
 * naming the first id it could not find. All fields are final and set once by the constructor, so
 * the binding keeps the views found at bind time.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.collect.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CollectFragmentBinding implements ViewBinding {
    /**
     * The top-level view returned by getRoot; bind casts the inflated root to RelativeLayout, so
     * the layout's outermost element must be one.
     */
    @NonNull public final RelativeLayout rootView;

    /**
     * Bound from the id btm_divider_line, whose name differs from this field, so an error about
     * this view names btm_divider_line.
     */
    @NonNull public final View bottomDividerLine;

    @NonNull public final COUIButton btnCancel;

    @NonNull public final COUIButton btnComplete;

    @NonNull public final COUIButton btnStartCatchLog;

    @NonNull public final COUIButton btnStartCatchLogCancel;

    @NonNull public final ImageView collectAddImage;

    @NonNull public final LinearLayout collectLogAddImage;

    @NonNull public final TextView collectLogPictureSelect;

    @NonNull public final TextView collectLogTipPictureSelect;

    @NonNull public final COUICardListSelectedItemLayout containerCountdown;

    @NonNull public final ChipGroup crvMedia;

    @NonNull public final COUICheckBox dumpPrivacyCheckBox;

    @NonNull public final AppCompatTextView dumpPrivacyCheckBoxText;

    @NonNull public final LinearLayout dumpPrivacyLayout;

    @NonNull public final NestedScrollView fragmentContainerDetail;

    @NonNull public final ImageView ivLogType;

    @NonNull public final FrameLayout listContainer;

    @NonNull public final LinearLayout llBottom;

    @NonNull public final LinearLayout llBottomComplete;

    @NonNull public final LinearLayout llBtnStartCatchLog;

    @NonNull public final LinearLayout llLayout;

    @NonNull public final LinearLayout llStartCatchLog;

    @NonNull public final LinearLayout llStartCatchLogCancel;

    @NonNull public final TextView logIsBeingProcessed;

    @NonNull public final ImageView logkitSplitLine;

    @NonNull public final TextView screenRecordPrivacyTips;

    @NonNull public final TextView tvLogStatus;

    @NonNull public final TextView tvLogTime;

    @NonNull public final TextView tvLogType;

    public CollectFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomDividerLine, @NonNull COUIButton btnCancel,
            @NonNull COUIButton btnComplete, @NonNull COUIButton btnStartCatchLog,
            @NonNull COUIButton btnStartCatchLogCancel, @NonNull ImageView collectAddImage,
            @NonNull LinearLayout collectLogAddImage, @NonNull TextView collectLogPictureSelect,
            @NonNull TextView collectLogTipPictureSelect,
            @NonNull COUICardListSelectedItemLayout containerCountdown,
            @NonNull ChipGroup crvMedia, @NonNull COUICheckBox dumpPrivacyCheckBox,
            @NonNull AppCompatTextView dumpPrivacyCheckBoxText,
            @NonNull LinearLayout dumpPrivacyLayout,
            @NonNull NestedScrollView fragmentContainerDetail, @NonNull ImageView ivLogType,
            @NonNull FrameLayout listContainer, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llBottomComplete, @NonNull LinearLayout llBtnStartCatchLog,
            @NonNull LinearLayout llLayout, @NonNull LinearLayout llStartCatchLog,
            @NonNull LinearLayout llStartCatchLogCancel, @NonNull TextView logIsBeingProcessed,
            @NonNull ImageView logkitSplitLine, @NonNull TextView screenRecordPrivacyTips,
            @NonNull TextView tvLogStatus, @NonNull TextView tvLogTime,
            @NonNull TextView tvLogType) {
        this.rootView = rootView;
        this.bottomDividerLine = bottomDividerLine;
        this.btnCancel = btnCancel;
        this.btnComplete = btnComplete;
        this.btnStartCatchLog = btnStartCatchLog;
        this.btnStartCatchLogCancel = btnStartCatchLogCancel;
        this.collectAddImage = collectAddImage;
        this.collectLogAddImage = collectLogAddImage;
        this.collectLogPictureSelect = collectLogPictureSelect;
        this.collectLogTipPictureSelect = collectLogTipPictureSelect;
        this.containerCountdown = containerCountdown;
        this.crvMedia = crvMedia;
        this.dumpPrivacyCheckBox = dumpPrivacyCheckBox;
        this.dumpPrivacyCheckBoxText = dumpPrivacyCheckBoxText;
        this.dumpPrivacyLayout = dumpPrivacyLayout;
        this.fragmentContainerDetail = fragmentContainerDetail;
        this.ivLogType = ivLogType;
        this.listContainer = listContainer;
        this.llBottom = llBottom;
        this.llBottomComplete = llBottomComplete;
        this.llBtnStartCatchLog = llBtnStartCatchLog;
        this.llLayout = llLayout;
        this.llStartCatchLog = llStartCatchLog;
        this.llStartCatchLogCancel = llStartCatchLogCancel;
        this.logIsBeingProcessed = logIsBeingProcessed;
        this.logkitSplitLine = logkitSplitLine;
        this.screenRecordPrivacyTips = screenRecordPrivacyTips;
        this.tvLogStatus = tvLogStatus;
        this.tvLogTime = tvLogTime;
        this.tvLogType = tvLogType;
    }

    /**
     * Satisfies ViewBinding by returning the outermost inflated view; every other field is a view
     * that bind found beneath it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the inflater has no container to derive the root's layout params from, and
     * the view comes back detached.
     */
    @NonNull
    public static CollectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollectFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested: the parent still supplies layout
        // params for the root, and attaching is done separately below, so root is the inflated
        // layout itself and not the parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.fragment_collect, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the root has already been
        // added to the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static CollectFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Labeled block: a failed lookup breaks out with id still holding the id just tried, and
        // the code after the block turns it into an error. The return inside is reached only when
        // all 29 lookups succeed.
        missingId: {
            id = R.id.btm_divider_line;
            // findChildViewById searches the views beneath rootView and returns null when none
            // carries the id. The result is assigned to the declared type unchecked, so a view of
            // another class under this id fails with ClassCastException rather than being reported
            // as missing.
            View bottomDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomDividerLine == null) {
                break missingId;
            }

            // Lookup order decides only which id the error names. If both btn_cancel and
            // tv_log_type are absent, the block stops at btn_cancel, reports it, and never
            // searches for tv_log_type.
            id = R.id.btn_cancel;
            COUIButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_complete;
            COUIButton btnComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.btn_start_catch_log;
            COUIButton btnStartCatchLog = ViewBindings.findChildViewById(rootView, id);
            if (btnStartCatchLog == null) {
                break missingId;
            }

            id = R.id.btn_start_catch_log_cancel;
            COUIButton btnStartCatchLogCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnStartCatchLogCancel == null) {
                break missingId;
            }

            id = R.id.collect_add_image;
            ImageView collectAddImage = ViewBindings.findChildViewById(rootView, id);
            if (collectAddImage == null) {
                break missingId;
            }

            id = R.id.collect_log_add_image;
            LinearLayout collectLogAddImage = ViewBindings.findChildViewById(rootView, id);
            if (collectLogAddImage == null) {
                break missingId;
            }

            id = R.id.collect_log_picture_select;
            TextView collectLogPictureSelect = ViewBindings.findChildViewById(rootView, id);
            if (collectLogPictureSelect == null) {
                break missingId;
            }

            id = R.id.collect_log_tip_picture_select;
            TextView collectLogTipPictureSelect = ViewBindings.findChildViewById(rootView, id);
            if (collectLogTipPictureSelect == null) {
                break missingId;
            }

            id = R.id.container_countdown;
            COUICardListSelectedItemLayout containerCountdown = ViewBindings.findChildViewById(rootView, id);
            if (containerCountdown == null) {
                break missingId;
            }

            id = R.id.crv_media;
            ChipGroup crvMedia = ViewBindings.findChildViewById(rootView, id);
            if (crvMedia == null) {
                break missingId;
            }

            id = R.id.dumpPrivacyCheckBox;
            COUICheckBox dumpPrivacyCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (dumpPrivacyCheckBox == null) {
                break missingId;
            }

            id = R.id.dumpPrivacyCheckBoxText;
            AppCompatTextView dumpPrivacyCheckBoxText = ViewBindings.findChildViewById(rootView, id);
            if (dumpPrivacyCheckBoxText == null) {
                break missingId;
            }

            id = R.id.dumpPrivacyLayout;
            LinearLayout dumpPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (dumpPrivacyLayout == null) {
                break missingId;
            }

            id = R.id.fragment_container_detail;
            NestedScrollView fragmentContainerDetail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerDetail == null) {
                break missingId;
            }

            id = R.id.iv_log_type;
            ImageView ivLogType = ViewBindings.findChildViewById(rootView, id);
            if (ivLogType == null) {
                break missingId;
            }

            // Unlike the other ids, this one comes from the framework's android.R. The layout must
            // declare the view with the android id namespace, and a missing view is reported under
            // the android package rather than this module's.
            id = android.R.id.list_container;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_bottom_complete;
            LinearLayout llBottomComplete = ViewBindings.findChildViewById(rootView, id);
            if (llBottomComplete == null) {
                break missingId;
            }

            id = R.id.ll_btn_start_catch_log;
            LinearLayout llBtnStartCatchLog = ViewBindings.findChildViewById(rootView, id);
            if (llBtnStartCatchLog == null) {
                break missingId;
            }

            id = R.id.ll_layout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.ll_start_catch_log;
            LinearLayout llStartCatchLog = ViewBindings.findChildViewById(rootView, id);
            if (llStartCatchLog == null) {
                break missingId;
            }

            id = R.id.ll_start_catch_log_cancel;
            LinearLayout llStartCatchLogCancel = ViewBindings.findChildViewById(rootView, id);
            if (llStartCatchLogCancel == null) {
                break missingId;
            }

            id = R.id.log_is_being_processed;
            TextView logIsBeingProcessed = ViewBindings.findChildViewById(rootView, id);
            if (logIsBeingProcessed == null) {
                break missingId;
            }

            id = R.id.logkit_split_line;
            ImageView logkitSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (logkitSplitLine == null) {
                break missingId;
            }

            id = R.id.screen_record_privacy_tips;
            TextView screenRecordPrivacyTips = ViewBindings.findChildViewById(rootView, id);
            if (screenRecordPrivacyTips == null) {
                break missingId;
            }

            id = R.id.tv_log_status;
            TextView tvLogStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvLogStatus == null) {
                break missingId;
            }

            id = R.id.tv_log_time;
            TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLogTime == null) {
                break missingId;
            }

            id = R.id.tv_log_type;
            TextView tvLogType = ViewBindings.findChildViewById(rootView, id);
            if (tvLogType == null) {
                break missingId;
            }

            // The root is cast only here, after every child has been found, so a root that is not
            // a RelativeLayout surfaces as ClassCastException rather than as the missing-view
            // error.
            return new CollectFragmentBinding((RelativeLayout) rootView, bottomDividerLine,
                    btnCancel, btnComplete, btnStartCatchLog, btnStartCatchLogCancel,
                    collectAddImage, collectLogAddImage, collectLogPictureSelect,
                    collectLogTipPictureSelect, containerCountdown, crvMedia, dumpPrivacyCheckBox,
                    dumpPrivacyCheckBoxText, dumpPrivacyLayout, fragmentContainerDetail, ivLogType,
                    listContainer, llBottom, llBottomComplete, llBtnStartCatchLog, llLayout,
                    llStartCatchLog, llStartCatchLogCancel, logIsBeingProcessed, logkitSplitLine,
                    screenRecordPrivacyTips, tvLogStatus, tvLogTime, tvLogType);
        }
        // Reached only through a break. getResourceName turns the failed id into its
        // package:type/entry name, so a layout lacking tv_log_time yields a message ending in
        // id/tv_log_time.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised at bind time, carrying the resource name, so the caller learns
        // which id the layout lacks instead of meeting a bare null dereference later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
