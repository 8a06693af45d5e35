/*
 * Holds typed references to the views of the activity_feedback_detail layout, so callers use
 * fields instead of repeated id lookups. Either inflate method creates the layout and passes its
 * root to bind, and bind can also take a root that was inflated elsewhere. bind looks up each
 * required id under that root, wraps the two included sub-layouts in their own binding objects,
 * and calls the constructor only once everything is found. If any id is absent, bind throws
 * instead of returning a partly filled binding, so every field is non-null whenever an instance
 * exists.
 */
package app.draftbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUICardListWithDividerItemLayout;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips;
import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.dependence.view.ConditionalNestedScrollView;
import com.oplus.logkit.dependence.view.FlashProgressBar;
import com.oplus.logkit.history.R;

/**
 * Every field is final and set once in the constructor, so an instance keeps the views found at
 * bind time; a view removed and replaced later is not picked up.
 */
public final class FeedbackDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to this type, and getRoot returns
   * it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ChipGroup crvMedia;

  @NonNull
  public final COUIRecyclerView crvSchedule;

  @NonNull
  public final LinearLayout expandContentContainer;

  @NonNull
  public final LinearLayout flLog;

  @NonNull
  public final TextView historyFeedbackDetailId;

  /**
   * Holds the binding object for the included loading sub-layout rather than a view; reach that
   * layout's views through this object.
   */
  @NonNull
  public final LoadingBinding layoutLoading;

  /**
   * Also holds a nested binding rather than a view, here for the included no-network sub-layout.
   */
  @NonNull
  public final NoNetworkDetailBinding layoutNoNetwork;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final LinearLayout llTvFeedbackProbability;

  @NonNull
  public final LinearLayout llTvFeedbackTime;

  @NonNull
  public final LinearLayout llTvTime;

  @NonNull
  public final LinearLayout llTvUploadEndTime;

  @NonNull
  public final TextView logLoadTips;

  @NonNull
  public final LinearLayout lvFeedbackDetail;

  @NonNull
  public final COUICardListWithDividerItemLayout moblieLayout;

  @NonNull
  public final LinearLayout rlLoadStatus;

  @NonNull
  public final LinearLayout rlLog;

  @NonNull
  public final LinearLayout rlSubmitNodeStatus;

  @NonNull
  public final ConditionalNestedScrollView svFeedback;

  @NonNull
  public final COUIMarqueeTopTips topLongTips;

  @NonNull
  public final COUIDefaultTopTips topMultiText;

  @NonNull
  public final COUIDefaultTopTips topSingleTips;

  @NonNull
  public final COUIButton tvAddBtn;

  @NonNull
  public final ImageView tvCopy;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFeedbackProbability;

  @NonNull
  public final TextView tvFeedbackProbabilityName;

  @NonNull
  public final TextView tvFeedbackTime;

  @NonNull
  public final TextView tvFeedbackTimeName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final TextView tvLoadState;

  @NonNull
  public final ImageView tvLogIcon;

  @NonNull
  public final TextView tvLogName;

  @NonNull
  public final TextView tvLogSize;

  @NonNull
  public final FlashProgressBar tvProgress;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final COUIButton tvStopBtn;

  @NonNull
  public final COUIButton tvSubmitBtn;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvUploadEndTime;

  @NonNull
  public final TextView tvUploadEndTimeName;

  /**
   * Assigns each argument to the field of the same name, with no checks. bind passes its arguments
   * in exactly this positional order. Many neighbouring parameters share a type (runs of
   * LinearLayout and TextView), so a swapped argument still compiles and silently puts a view in
   * the wrong field. When adding a view, change the parameter list, the assignment and the call in
   * bind together.
   */
  public FeedbackDetailBinding(@NonNull RelativeLayout root, @NonNull ChipGroup crvMedia,
      @NonNull COUIRecyclerView crvSchedule, @NonNull LinearLayout expandContentContainer,
      @NonNull LinearLayout flLog, @NonNull TextView historyFeedbackDetailId,
      @NonNull LoadingBinding layoutLoading, @NonNull NoNetworkDetailBinding layoutNoNetwork,
      @NonNull LinearLayout llLayout, @NonNull LinearLayout llTvFeedbackProbability,
      @NonNull LinearLayout llTvFeedbackTime, @NonNull LinearLayout llTvTime,
      @NonNull LinearLayout llTvUploadEndTime, @NonNull TextView logLoadTips,
      @NonNull LinearLayout lvFeedbackDetail,
      @NonNull COUICardListWithDividerItemLayout moblieLayout,
      @NonNull LinearLayout rlLoadStatus, @NonNull LinearLayout rlLog,
      @NonNull LinearLayout rlSubmitNodeStatus, @NonNull ConditionalNestedScrollView svFeedback,
      @NonNull COUIMarqueeTopTips topLongTips, @NonNull COUIDefaultTopTips topMultiText,
      @NonNull COUIDefaultTopTips topSingleTips, @NonNull COUIButton tvAddBtn,
      @NonNull ImageView tvCopy, @NonNull TextView tvDescription, @NonNull TextView tvError,
      @NonNull TextView tvFeedbackProbability, @NonNull TextView tvFeedbackProbabilityName,
      @NonNull TextView tvFeedbackTime, @NonNull TextView tvFeedbackTimeName,
      @NonNull TextView tvId, @NonNull TextView tvLoadProgress, @NonNull TextView tvLoadState,
      @NonNull ImageView tvLogIcon, @NonNull TextView tvLogName, @NonNull TextView tvLogSize,
      @NonNull FlashProgressBar tvProgress, @NonNull TextView tvState,
      @NonNull COUIButton tvStopBtn, @NonNull COUIButton tvSubmitBtn, @NonNull TextView tvTime,
      @NonNull TextView tvTimeName, @NonNull TextView tvUploadEndTime,
      @NonNull TextView tvUploadEndTimeName) {
    this.root = root;
    this.crvMedia = crvMedia;
    this.crvSchedule = crvSchedule;
    this.expandContentContainer = expandContentContainer;
    this.flLog = flLog;
    this.historyFeedbackDetailId = historyFeedbackDetailId;
    this.layoutLoading = layoutLoading;
    this.layoutNoNetwork = layoutNoNetwork;
    this.llLayout = llLayout;
    this.llTvFeedbackProbability = llTvFeedbackProbability;
    this.llTvFeedbackTime = llTvFeedbackTime;
    this.llTvTime = llTvTime;
    this.llTvUploadEndTime = llTvUploadEndTime;
    this.logLoadTips = logLoadTips;
    this.lvFeedbackDetail = lvFeedbackDetail;
    this.moblieLayout = moblieLayout;
    this.rlLoadStatus = rlLoadStatus;
    this.rlLog = rlLog;
    this.rlSubmitNodeStatus = rlSubmitNodeStatus;
    this.svFeedback = svFeedback;
    this.topLongTips = topLongTips;
    this.topMultiText = topMultiText;
    this.topSingleTips = topSingleTips;
    this.tvAddBtn = tvAddBtn;
    this.tvCopy = tvCopy;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
    this.tvFeedbackProbability = tvFeedbackProbability;
    this.tvFeedbackProbabilityName = tvFeedbackProbabilityName;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvFeedbackTimeName = tvFeedbackTimeName;
    this.tvId = tvId;
    this.tvLoadProgress = tvLoadProgress;
    this.tvLoadState = tvLoadState;
    this.tvLogIcon = tvLogIcon;
    this.tvLogName = tvLogName;
    this.tvLogSize = tvLogSize;
    this.tvProgress = tvProgress;
    this.tvState = tvState;
    this.tvStopBtn = tvStopBtn;
    this.tvSubmitBtn = tvSubmitBtn;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
    this.tvUploadEndTime = tvUploadEndTime;
    this.tvUploadEndTimeName = tvUploadEndTimeName;
  }

  /**
   * Returns the same root view bind received, which is the view to attach to a window or
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the inflater has no container to build the root's layout params from, and
   * nothing is attached; the caller attaches getRoot() itself.
   */
  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds the new root.
   */
  @NonNull
  public static FeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, because with true LayoutInflater returns the parent instead of the
    // new root, and bind would then search under the parent. The parent is still passed so the
    // root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    // Attaching is done by hand once the root exists. parent must be non-null whenever
    // attachToParent is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view below rootView by id and builds the binding only when all are
   * present. The lookups run in alphabetical order of resource name, so when several are missing
   * the error names the earliest. For example, if tv_error and tv_state are both absent, the
   * lookup stops at tv_error. rootView must also be a RelativeLayout, or the cast in the final
   * call throws ClassCastException.
   */
  @NonNull
  public static FeedbackDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is overwritten before each lookup so that, after a break, it still holds the id that
    // failed; the code after this block relies on that to build its message.
    missingId: {
      id = R.id.crv_media;
      // findChildViewById searches the views below the root, not the root itself. If a view is
      // found under this id but is of another class, the assignment throws ClassCastException
      // rather than yielding null.
      ChipGroup crvMedia = ViewBindings.findChildViewById(rootView, id);
      if (crvMedia == null) {
        // Skips every remaining lookup and the constructor call, and jumps straight to the error
        // path.
        break missingId;
      }

      id = R.id.crv_schedule;
      COUIRecyclerView crvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (crvSchedule == null) {
        break missingId;
      }

      id = R.id.expand_content_container;
      LinearLayout expandContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_log;
      LinearLayout flLog = ViewBindings.findChildViewById(rootView, id);
      if (flLog == null) {
        break missingId;
      }

      id = R.id.history_feedback_detail_id;
      TextView historyFeedbackDetailId = ViewBindings.findChildViewById(rootView, id);
      if (historyFeedbackDetailId == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      // Looked up as a plain View because it is the root of an included layout; here only its
      // presence is checked.
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      // The nested binding is built from that subtree, so the included layout's own ids are
      // resolved there rather than against rootView.
      LoadingBinding binding_layoutLoading = LoadingBinding.bind(layoutLoading);

      id = R.id.layout_no_network;
      View layoutNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }
      // The no-network sub-layout follows the same pattern: a presence check first, then its own
      // binding.
      NoNetworkDetailBinding binding_layoutNoNetwork = NoNetworkDetailBinding.bind(layoutNoNetwork);

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.ll_tv_feedback_probability;
      LinearLayout llTvFeedbackProbability = ViewBindings.findChildViewById(rootView, id);
      if (llTvFeedbackProbability == null) {
        break missingId;
      }

      id = R.id.ll_tv_feedback_time;
      LinearLayout llTvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (llTvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.ll_tv_time;
      LinearLayout llTvTime = ViewBindings.findChildViewById(rootView, id);
      if (llTvTime == null) {
        break missingId;
      }

      id = R.id.ll_tv_upload_end_time;
      LinearLayout llTvUploadEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llTvUploadEndTime == null) {
        break missingId;
      }

      id = R.id.log_load_tips;
      TextView logLoadTips = ViewBindings.findChildViewById(rootView, id);
      if (logLoadTips == null) {
        break missingId;
      }

      id = R.id.lv_feedback_detail;
      LinearLayout lvFeedbackDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvFeedbackDetail == null) {
        break missingId;
      }

      id = R.id.moblie_layout;
      COUICardListWithDividerItemLayout moblieLayout = ViewBindings.findChildViewById(rootView, id);
      if (moblieLayout == null) {
        break missingId;
      }

      id = R.id.rl_load_status;
      LinearLayout rlLoadStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadStatus == null) {
        break missingId;
      }

      id = R.id.rl_log;
      LinearLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.rl_submit_node_status;
      LinearLayout rlSubmitNodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmitNodeStatus == null) {
        break missingId;
      }

      id = R.id.sv_feedback;
      ConditionalNestedScrollView svFeedback = ViewBindings.findChildViewById(rootView, id);
      if (svFeedback == null) {
        break missingId;
      }

      id = R.id.top_long_tips;
      COUIMarqueeTopTips topLongTips = ViewBindings.findChildViewById(rootView, id);
      if (topLongTips == null) {
        break missingId;
      }

      id = R.id.top_multi_text;
      COUIDefaultTopTips topMultiText = ViewBindings.findChildViewById(rootView, id);
      if (topMultiText == null) {
        break missingId;
      }

      id = R.id.top_single_tips;
      COUIDefaultTopTips topSingleTips = ViewBindings.findChildViewById(rootView, id);
      if (topSingleTips == null) {
        break missingId;
      }

      id = R.id.tv_add_btn;
      COUIButton tvAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBtn == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      ImageView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_feedback_probability;
      TextView tvFeedbackProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackProbability == null) {
        break missingId;
      }

      id = R.id.tv_feedback_probability_name;
      TextView tvFeedbackProbabilityName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackProbabilityName == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tv_feedback_time_name;
      TextView tvFeedbackTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTimeName == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_load_progress;
      TextView tvLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadProgress == null) {
        break missingId;
      }

      id = R.id.tv_load_state;
      TextView tvLoadState = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadState == null) {
        break missingId;
      }

      id = R.id.tv_log_icon;
      ImageView tvLogIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvLogIcon == null) {
        break missingId;
      }

      id = R.id.tv_log_name;
      TextView tvLogName = ViewBindings.findChildViewById(rootView, id);
      if (tvLogName == null) {
        break missingId;
      }

      id = R.id.tv_log_size;
      TextView tvLogSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLogSize == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      FlashProgressBar tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_stop_btn;
      COUIButton tvStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvStopBtn == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      COUIButton tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_name;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tv_upload_end_time;
      TextView tvUploadEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadEndTime == null) {
        break missingId;
      }

      id = R.id.tv_upload_end_time_name;
      TextView tvUploadEndTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadEndTimeName == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast assumes the layout's root element is
      // a RelativeLayout.
      return new FeedbackDetailBinding((RelativeLayout) rootView, crvMedia, crvSchedule,
          expandContentContainer, flLog, historyFeedbackDetailId, binding_layoutLoading,
          binding_layoutNoNetwork, llLayout, llTvFeedbackProbability, llTvFeedbackTime, llTvTime,
          llTvUploadEndTime, logLoadTips, lvFeedbackDetail, moblieLayout, rlLoadStatus, rlLog,
          rlSubmitNodeStatus, svFeedback, topLongTips, topMultiText, topSingleTips, tvAddBtn,
          tvCopy, tvDescription, tvError, tvFeedbackProbability, tvFeedbackProbabilityName,
          tvFeedbackTime, tvFeedbackTimeName, tvId, tvLoadProgress, tvLoadState, tvLogIcon,
          tvLogName, tvLogSize, tvProgress, tvState, tvStopBtn, tvSubmitBtn, tvTime, tvTimeName,
          tvUploadEndTime, tvUploadEndTimeName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message ends in something like id/tv_copy instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind exits here without creating a binding, so a caller that catches this never holds a
    // partial set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
