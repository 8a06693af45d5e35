/*
 * Shows a read-only detail page for one submitted feedback form held in a FeedbackDetailViewModel.
 * onCreate loads the form passed in the intent into the view model, builds the toolbar and
 * attachment list, and then observes the view model's task form. Each emission re-runs initData,
 * which fills the log row, the attachment chips and the text fields from the form currently held
 * by the view model. The view model, binding and media adapter must all exist before the first
 * emission, because every bind method uses them without null checks.
 */
package com.oplus.logkit.history.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import feedback.submit.FbSubmitAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.dependence.corelog.LogConstant;
import com.oplus.logkit.dependence.corelog.LogInfo;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.model.FileInfoExtendContent;
import com.oplus.logkit.dependence.model.LogInfoExtraParams;
import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;
import com.oplus.logkit.dependence.submitForm.BaseSubmitActivity;
import com.oplus.logkit.history.R;

import app.draftbox.binding.FeedbackDetailDescribeBinding;

import navbar.NavBarUtil;

import java.util.ArrayList;
import java.util.Arrays;

import app.log.LogKit;

import app.router2.Route;

import app.util.FileUtil;
import app.util.GsonUtil;
import app.util.PreviewFileUtil;

import logkit.history.viewmodel.FeedbackDetailViewModel;

@Route("logkit://app.activity.historical.detail.describe")
public final class FeedbackDetailDescribeActivity extends BaseSubmitActivity implements FbSubmitAdapter.Listener {
    /**
     * Pattern for the feedback time line, given to android.text.format.DateFormat with the form's
     * recent time as epoch milliseconds.
     */
    @NonNull public final String dateFormat = "yyyy.MM.dd HH:mm";
    @Nullable public FeedbackDetailViewModel viewModel;
    /**
     * Form read from the intent extra "detailItemPostInfo" in loadForm.
     */
    @Nullable public TaskForm detailForm;
    /**
     * Passed as the second argument to initDetailData in loadForm.
     */
    @Nullable public TaskForm fallbackForm;
    public FeedbackDetailDescribeBinding binding;
    @Nullable public FbSubmitAdapter mediaAdapter;
    @NonNull public final String logTag = "FeedbackDetailDescribeActivity";
    /**
     * Scene type taken from the log's extra params when it is non-empty; it is not reset on later
     * binds.
     */
    @Nullable public String logType;


    /**
     * The emitted form is ignored; initData reads the view model's current value instead, which is
     * the same object for a normal LiveData emission.
     */
    public static void onFormChanged(FeedbackDetailDescribeActivity activity, TaskForm taskForm) {
        activity.initData();
    }

    /**
     * Publishes the parsed media files and annexes to the view model and rebuilds the chip list.
     * The items are cleared first so that repeated emissions replace the chips instead of adding
     * to them.
     */
    public final void bindMedia(TaskForm taskForm) {
        viewModel.getMediaFiles().setValue(PreviewFileUtil.INSTANCE.getMediaFileList(taskForm.getMAttachment()));
        viewModel.getAnnexes().setValue(PreviewFileUtil.INSTANCE.getAnnexList(taskForm.getMAttachment()));
        FbSubmitAdapter feedbackSubmitAdapter = mediaAdapter;
        feedbackSubmitAdapter.getItems().clear();
        ArrayList<Object> annexList = PreviewFileUtil.INSTANCE.getAnnexAndMediaList(taskForm.getMAttachment());
        if (annexList != null) {
            feedbackSubmitAdapter.getItems().addAll(annexList);
        }
        feedbackSubmitAdapter.refreshList();
    }

    /**
     * Fills the log row only when the form has a log file with non-empty extend content. That
     * content is JSON for FileInfoExtendContent, and its LogInfo may carry a second JSON string
     * that is parsed into LogInfoExtraParams.
     */
    public final void bindLogInfo(TaskForm taskForm) {
        if (taskForm.getMLogFile() != null) {
            FileInfo mLogFile = taskForm.getMLogFile();
            if (!TextUtils.isEmpty(mLogFile.getMExtendContent())) {
                try {
                    String extendContent = mLogFile.getMExtendContent();
                    GsonUtil gsonUtil = GsonUtil.INSTANCE;
                    FileInfoExtendContent fileInfoExtendContent = gsonUtil.fromJsonClass(extendContent, FileInfoExtendContent.class);
                    LogInfoExtraParams logInfoExtraParams = null;
                    LogInfo mLogInfo = fileInfoExtendContent.getMLogInfo();
                    if ((mLogInfo != null ? mLogInfo.getExtraParams() : null) != null) {
                        LogInfo mLogInfo2 = fileInfoExtendContent.getMLogInfo();
                        String extraParams = mLogInfo2.getExtraParams();
                        logInfoExtraParams = gsonUtil.fromJsonClass(extraParams, LogInfoExtraParams.class);
                    }
                    // Without extra params the name, icon, duration and size keep their layout
                    // defaults, but the row is still made visible below.
                    if (logInfoExtraParams != null) {
                        viewModel.setExtraParams(logInfoExtraParams);
                        // An empty type gets the generic scenes name and default icon. A non-empty
                        // type is looked up in the scenes repository, and a known scene supplies
                        // the title, name and icon.
                        if (TextUtils.isEmpty(logInfoExtraParams.getMType())) {
                            binding.tvLogName.setText(String.format(getString(R.string.feedback_log), getString(R.string.log_scenes_problem)));
                            binding.tvLogIcon.setImageResource(R.drawable.log_scenes_icon_default);
                        } else {
                            logType = logInfoExtraParams.getMType();

                            ScenesConfigRepository repository = ScenesConfigRepository.Companion.getInstance();
                            // 第二个参数使用默认值
                            LogInfo logInfo = repository.getLogInfo(logInfoExtraParams.getMType(), false);
                            // 如果 logInfo 不为 null，则修改 mToolbar 的标题
                            if (logInfo != null) {
                                mToolbar.setTitle(getString(logInfo.getNameId()));
                                binding.tvLogName.setText(String.format(getString(R.string.feedback_log), getString(logInfo.getNameId())));
                                // The black icon is used in day mode and the white icon in night
                                // mode; a non-positive icon id falls back to the default drawable.
                                if (logInfo.getIconId() > 0) {
                                    if (!NavBarUtil.isNightMode(this)) {
                                        binding.tvLogIcon.setImageResource(logInfo.getBlackIconId());
                                    } else {
                                        binding.tvLogIcon.setImageResource(logInfo.getWhiteIconId());
                                    }
                                } else {
                                    binding.tvLogIcon.setImageResource(R.drawable.log_scenes_icon_default);
                                }
                            } else {
                                // 如果 logInfo 为 null，使用默认图标
                                binding.tvLogIcon.setImageResource(R.drawable.log_scenes_icon_default); // 使用默认的图标
                                // For an unknown type the raw type string is used as both the row
                                // name and the toolbar title.
                                binding.tvLogName.setText(logInfoExtraParams.getMType());
                                mToolbar.setTitle(logInfoExtraParams.getMType());
                            }
                        }
                    }
                    if (logInfoExtraParams != null && logInfoExtraParams.getMDuration() != null) {
                        binding.tvLogDuration.setText(logInfoExtraParams.getMDuration());
                    }
                    // The boxed size is non-null whenever extra params exist, so in effect this
                    // only checks that extra params were parsed.
                    if ((logInfoExtraParams != null ? Long.valueOf(logInfoExtraParams.getMSize()) : null) != null) {
                        binding.tvLogSize.setVisibility(View.VISIBLE);
                        binding.tvLogSize.setText(FileUtil.INSTANCE.formatFileSize(logInfoExtraParams.getMSize()));
                    }
                    binding.rlLog.setVisibility(View.VISIBLE);
                } catch (Exception e2) {
                    LogKit.debug(logTag, String.valueOf(e2));
                }
            }
        }
    }

    /**
     * Fills the description and shows each of the time, reproduce-rate and recovery lines only
     * when the form has a value for it.
     */
    public final void bindFormDetails(TaskForm taskForm) {
        binding.tvDescription.setText(taskForm.getMDescription());
        if (taskForm.getMRecentTime() == null) {
            binding.tvFeedbackTime.setVisibility(View.GONE);
        } else {
            binding.tvFeedbackTime.setVisibility(View.VISIBLE);
            TextView textView = binding.tvFeedbackTime;
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.feedback_detail_bug_time));
            String str = dateFormat;
            Long mRecentTime = taskForm.getMRecentTime();
            // DateFormat.format applies the dateFormat pattern to the epoch milliseconds in the
            // device's local time zone.
            sb.append(DateFormat.format(str, mRecentTime.longValue()));
            textView.setText(sb.toString());
        }

        if (taskForm.getMReproduceRate() == null) {
            binding.tvFeedbackProbability.setVisibility(View.GONE);
        } else {
            binding.tvFeedbackProbability.setVisibility(View.VISIBLE);
            String[] stringArray = getResources().getStringArray(R.array.problem_probability);
            Integer mReproduceRate = taskForm.getMReproduceRate();
            Integer i;
            int intValue = mReproduceRate.intValue();
            // 旧版复现概率值映射为当前的下标
            Integer integer = LogConstant.OLD_ONE_TIMES;
            // Matches the stored rate against the old constants in order. Old "every time" maps to
            // EVERY_TIMES, old "high" to HIGH_TIMES, and old "one time" and old "low" to
            // LOW_TIMES. Any other value, including one that matches none of the old constants,
            // also becomes LOW_TIMES. A null constant just skips its comparison.
            if (integer == null || intValue != integer.intValue()) {
                Integer integer2 = LogConstant.OLD_LOW_TIMES;
                if (integer2 == null || intValue != integer2.intValue()) {
                    Integer integer3 = LogConstant.OLD_HIGH_TIMES;
                    if (integer3 == null || intValue != integer3.intValue()) {
                        Integer integer4 = LogConstant.OLD_EVERY_TIMES;
                        if (integer4 == null || intValue != integer4.intValue()) {
                            i = LogConstant.LOW_TIMES;
                        } else {
                            i = LogConstant.EVERY_TIMES;
                        }
                    } else {
                        i = LogConstant.HIGH_TIMES;
                    }
                } else {
                    i = LogConstant.LOW_TIMES;
                }
            } else {
                i = LogConstant.LOW_TIMES;
            }
            // The mapped value is used as an index into problem_probability, so every mapped
            // constant must be a valid index into that array.
            binding.tvFeedbackProbability.setText(getResources().getString(R.string.feedback_commit_probability_colon) + stringArray[i.intValue()]);
        }

        // A null recovery method hides the line and ends the method.
        if (taskForm.getMRecoveryMethod() == null) {
            binding.tvFeedbackRecovery.setVisibility(View.GONE);
            return;
        }
        binding.tvFeedbackRecovery.setVisibility(View.VISIBLE);
        String string = getResources().getString(R.string.feedback_commit_recovery_colon);
        Integer mRecoveryMethod = taskForm.getMRecoveryMethod();
        int type = TaskForm.RecoveryMethod.AUTO.getType();
        // Each case appends its own text to the shared "recovery:" label and returns. A value that
        // matches no case leaves the line visible with whatever text it already had.
        if (mRecoveryMethod != null && mRecoveryMethod.intValue() == type) {
            binding.tvFeedbackRecovery.setText(string + getString(R.string.feedback_commit_auto_recovery));
            return;
        }
        int type2 = TaskForm.RecoveryMethod.CANT.getType();
        if (mRecoveryMethod != null && mRecoveryMethod.intValue() == type2) {
            binding.tvFeedbackRecovery.setText(string + getString(R.string.feedback_commit_cant_recovery));
            return;
        }
        int type3 = TaskForm.RecoveryMethod.OPERATE.getType();
        if (mRecoveryMethod != null && mRecoveryMethod.intValue() == type3) {
            TextView textView2 = binding.tvFeedbackRecovery;
            String string2 = getString(R.string.feedback_commit_by_myself_colon);
            Object[] objArr = new Object[1];
            // The recovery description comes from the view model's current form rather than the
            // method argument; when called from initData they are the same form.
            TaskForm taskForm3 = viewModel.getTaskForm().getValue();
            objArr[0] = taskForm3.getMRecoveryDescription();
            String format = String.format(string2, Arrays.copyOf(objArr, 1));
            textView2.setText(string + format);
        }
    }

    /**
     * Stores the intent form and hands it to the view model only while the view model's form has
     * an empty description. A form with a non-empty description is kept, and the intent's form is
     * not applied again. The view model's task form and its description must already be non-null
     * here.
     */
    public final void loadForm() {
        TaskForm mTaskForm = getIntent().getParcelableExtra("detailItemPostInfo");
        this.detailForm = mTaskForm;
        TaskForm mTaskForm2 = viewModel.getTaskForm().getValue();
        if (mTaskForm2.getMDescription().length() <= 0) {
            viewModel.initDetailData(mTaskForm, this.fallbackForm);
            return;
        }
    }

    @Override
    public void onAnnexClick(@Nullable View paramView, @NonNull Annex annex) {
        PreviewFileUtil.INSTANCE.previewAnnex(this, annex);
    }

    /**
     * Deleting does nothing here; delete controls are turned off in initView.
     */
    @Override
    public void onDeleteClick(@Nullable View view, int i2) {
    }

    @Override
    public void onLongClick(@Nullable View view, int i2) {
    }

    @Override
    public void onMediaClick(@Nullable View paramView, @NonNull MediaFile mediaFile) {
        PreviewFileUtil.INSTANCE.previewMediaFile(this, mediaFile);
    }

    @Override
    public void initData() {
        TaskForm mTaskForm = viewModel.getTaskForm().getValue();
        String str = this.logTag;
        GsonUtil gsonUtil = GsonUtil.INSTANCE;
        LogKit.debug(str, "feedback detailDescribe value-" + gsonUtil.toJson2(mTaskForm));
        bindLogInfo(mTaskForm);
        bindMedia(mTaskForm);
        bindFormDetails(mTaskForm);
    }

    @Override
    public void initToolbar(@Nullable String str, @Nullable View view) {
        super.initToolbar(str, view);
        // The app bar's padding is cleared after the base class has set up the toolbar.
        findViewById(R.id.appBarLayout).setPadding(0, 0, 0, 0);
    }

    @Override
    public void initView() {
        final ChipGroup chipGroup = (ChipGroup) findViewById(R.id.crv_media);
        FbSubmitAdapter feedbackSubmitAdapter = new FbSubmitAdapter();
        this.mediaAdapter = feedbackSubmitAdapter;
        // Delete buttons are hidden, so only the preview callbacks do anything.
        feedbackSubmitAdapter.setShowDelete(false);
        this.mediaAdapter.attachChipGroup(chipGroup);
        this.mediaAdapter.setListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider scopes the view model to this activity, so it outlives configuration
        // changes. This lets loadForm see an existing form and skip reloading it.
        this.viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(FeedbackDetailViewModel.class);
        FeedbackDetailDescribeBinding inflate = FeedbackDetailDescribeBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // loadForm needs the view model, and the toolbar needs binding.svFeedback, so both are
        // created first.
        loadForm();
        String title = getString(R.string.feedback_detail_title);
        initToolbar(title, this.binding.svFeedback);
        initView();
        FeedbackDetailViewModel feedbackDetailViewModel = this.viewModel;
        // Registered last, after the adapter exists. LiveData sends the current form once the
        // activity is started and again on each later change, and every delivery re-runs initData.
        feedbackDetailViewModel.getTaskForm().observe(this, form -> onFormChanged(this, form));
    }
}
