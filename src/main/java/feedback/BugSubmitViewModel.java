/*
 * Bug-report submission model built on SubmitViewModel. It sizes the upload from the log file, or
 * from a fallback that counts the screen-record folder. It stamps the scene id and feedback type
 * onto the task form and prefixes the description with the scene subtitle. The scene config set
 * through setScenesConfig is shared state, and the update, submit-mode and completion methods do
 * their scene work only when it is non-null. onSubmitReady marks the state PACKING and calls
 * waitPacking, while startPacking just calls doSubmit.
 */
package feedback;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.log.LogKit;
import app.util.AppUtils;
import app.util.FileUtil;

import com.oplus.logkit.collect.R;
import com.oplus.logkit.dependence.data.ScenesConfig;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.FileInfo;
import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.model.TaskForm;
import com.oplus.logkit.dependence.repository.ScenesConfigRepository;

import feedback.attachment.SubmitState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class BugSubmitViewModel extends SubmitViewModel {

    public static final String TAG = "BugSubmitViewModel";

    public static final Companion Companion = new Companion(null);

    /**
     * Screen-record folder under the app's external files directory, with a trailing slash, set
     * once in the static block.
     */
    public static final String SCREEN_RECORD_DIR;

    public ScenesConfig scenesConfig;


    /**
     * Uses the stored log file length when it is positive. Otherwise it returns resStr plus the
     * record folder size, which the code treats as kilobytes and multiplies by 1024, so resStr 1
     * and 3 KB give 1 + 3072 = 3073 bytes.
     */
    public final long getLogSize(long resStr) {
        if (getLogFileLength() <= 0) {
            LogKit.debug(TAG, "getLogSize resStr = " + resStr);
            int i = (int) FileUtil.getSizeInUnit(SCREEN_RECORD_DIR, 2);
            LogKit.debug(TAG, "getLogSize: logSize is " + resStr + " B, record size is " + i + " KB");
            return resStr + i*1024L;
        }
        return getLogFileLength();
    }

    @Override
    public void startPacking() {
        doSubmit();
    }

    public final ScenesConfig getScenesConfig() {
        return this.scenesConfig;
    }

    /**
     * Posts to dumpSelectedLive whether the scene id is a problem scene, and postValue lets this
     * run off the main thread.
     */
    public final void updateProblemSupport() {
        ScenesConfig it = this.scenesConfig;
        if (it != null) {
            getDumpSelectedLive().postValue(ScenesConfigRepository.Companion.getInstance().isProblemScenes(it.getMId()));
            LogKit.debug(TAG, "isSupportProblemScenes " + ScenesConfigRepository.Companion.getInstance().isProblemScenes(it.getMId()));
        }
    }

    /**
     * Posts isSupportProblematicApp for the scene id to packingFlagLive, and does nothing without
     * a scene config.
     */
    public final void updateProblemScenes() {
        ScenesConfig it = this.scenesConfig;
        if (it != null) {
            getPackingFlagLive().postValue(ScenesConfigRepository.Companion.getInstance().isSupportProblematicApp(it.getMId()));
        }
    }

    @Override
    public void onSubmitReady() {
        getSubmitState().setValue(SubmitState.PACKING);
        waitPacking();
    }

    public final void setScenesConfig(ScenesConfig scenesConfig) {
        this.scenesConfig = scenesConfig;
    }

    @Override
    public void applySubmitMode(boolean draft) {
        // The scene id is written before the draft check, so both draft and feedback forms carry
        // it. Each form read goes through checkNotNull and throws if the task form has no value.
        super.applySubmitMode(draft);
        if (this.scenesConfig != null) {
            TaskForm value = getTaskForm().getValue();
            Intrinsics.checkNotNull(value);
            TaskForm taskForm = value;
            ScenesConfig config = this.scenesConfig;
            Intrinsics.checkNotNull(config);
            taskForm.setMErrorSceneId(config.getMId());
        }
        if (draft) {
            TaskForm draftForm = getTaskForm().getValue();
            Intrinsics.checkNotNull(draftForm);
            draftForm.setMFeedbackType(TaskForm.FeedbackType.DRAFT_BOX.getType());
            return;
        }
        TaskForm feedbackForm = getTaskForm().getValue();
        Intrinsics.checkNotNull(feedbackForm);
        feedbackForm.setMFeedbackType(TaskForm.FeedbackType.FEEDBACK.getType());
        TaskForm sceneForm = getTaskForm().getValue();
        Intrinsics.checkNotNull(sceneForm);
        // Only forms with a scene id get a prefix. Empty extra info gives subtitle plus
        // description; otherwise the subtitle, a fixed opening character, the extra info and a
        // fixed closing character come before the description.
        if (!TextUtils.isEmpty(sceneForm.getMErrorSceneId())) {
            LogKit.debug(TAG, "mProblemScenesString: " + getExtraInfo());
            CharSequence extraInfo = getExtraInfo();
            if (extraInfo == null || extraInfo.length() == 0) {
                TaskForm targetValue = getTaskForm().getValue();
                Intrinsics.checkNotNull(targetValue);
                TaskForm form = targetValue;
                ScenesConfigRepository instance = ScenesConfigRepository.Companion.getInstance();
                TaskForm sceneValue = getTaskForm().getValue();
                Intrinsics.checkNotNull(sceneValue);
                String bracketedScenesSubtitle = instance.getBracketedScenesSubtitle(sceneValue.getMErrorSceneId());
                TaskForm descriptionValue = getTaskForm().getValue();
                Intrinsics.checkNotNull(descriptionValue);
                form.setMDescription(bracketedScenesSubtitle + descriptionValue.getMDescription());
                return;
            }
            TaskForm targetValue = getTaskForm().getValue();
            Intrinsics.checkNotNull(targetValue);
            TaskForm form = targetValue;
            ScenesConfigRepository instance = ScenesConfigRepository.Companion.getInstance();
            TaskForm sceneValue = getTaskForm().getValue();
            Intrinsics.checkNotNull(sceneValue);
            String bracketedScenesSubtitle = instance.getBracketedScenesSubtitle(sceneValue.getMErrorSceneId());
            String problemScenes = getExtraInfo();
            TaskForm descriptionValue = getTaskForm().getValue();
            Intrinsics.checkNotNull(descriptionValue);
            form.setMDescription(bracketedScenesSubtitle + (char) 12304 + problemScenes + (char) 12305 + descriptionValue.getMDescription());
        }
    }

    @Override
    public void onSubmitCompleted() {
        // Writes the scene id onto the form again after submission when a scene config is still
        // set.
        if (this.scenesConfig != null) {
            TaskForm value = getTaskForm().getValue();
            Intrinsics.checkNotNull(value);
            TaskForm taskForm = value;
            ScenesConfig config = this.scenesConfig;
            Intrinsics.checkNotNull(config);
            taskForm.setMErrorSceneId(config.getMId());
        }
    }

    @Override
    public boolean checkSubmitReady() {
        // Passes 1 as the fallback base, so without a positive log file length readiness depends
        // on 1 plus the record folder bytes.
        return getLogSize(1) > 0;
    }

    @Override
    public long getMaxUploadSize() {
        // The total is the log size plus every media file and annex size, so 4096 + 1000 + 500
        // gives 5596. checkNotNull throws if either list has no value.
        long finalFileSize = getLogSize(1);
        ArrayList<MediaFile> mediaFiles = getMediaFiles().getValue();
        Intrinsics.checkNotNull(mediaFiles);
        Iterator<MediaFile> it = mediaFiles.iterator();
        while (it.hasNext()) {
            finalFileSize += it.next().getSize();
        }
        ArrayList<Annex> annexes = getAnnexList().getValue();
        Intrinsics.checkNotNull(annexes);
        Iterator<Annex> annexIt = annexes.iterator();
        while (annexIt.hasNext()) {
            finalFileSize += annexIt.next().getSize();
        }
        return finalFileSize;
    }

    /**
     * Returns null when the task form LiveData, its value or its log file is missing.
     */
    public final String getLogFilePath() {
        FileInfo mLogFile;
        LiveData<TaskForm> taskForm = getTaskForm();
        if (taskForm != null) {
            TaskForm form = taskForm.getValue();
            if (form != null && (mLogFile = form.getMLogFile()) != null) {
                return mLogFile.getMLocalPath();
            }
        }
        return null;
    }


    /**
     * Kotlin companion holder whose marker constructor just delegates to the plain one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        File externalFilesDir = AppUtils.getAppContext().getExternalFilesDir("screen_record");
        SCREEN_RECORD_DIR = (externalFilesDir != null ? externalFilesDir.toString() : null) + "/";
    }

    public BugSubmitViewModel() {
        // Media and annex limits come from integer resources read through the app context.
        setMediaMaxNum(AppUtils.getAppContext().getResources().getInteger(R.integer.feedback_description_media_max_num));
        setAnnexMaxNum(AppUtils.getAppContext().getResources().getInteger(R.integer.feedback_description_annex_max_num));
    }
}
