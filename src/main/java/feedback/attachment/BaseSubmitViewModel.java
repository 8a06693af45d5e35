/*
 * Keeps the state of a feedback submission form in LiveData fields, carries that state across a
 * saved-instance Bundle, and routes a finished form to UploadTaskManager. Every path reads and
 * writes the one TaskForm held in taskForm. saveState turns the form fields and the media and
 * annex lists into Bundle entries, with the lists stored as Gson JSON, and restoreState reads them
 * back. submitForm first calls the subclass hook applySubmitMode and then startSubmitTask. That
 * method encrypts the contact and sends the form down one of three routes: draft box,
 * database-only update, or a real upload whose type comes from the one-shot dataUpload and
 * waitWifi flags.
 */
package feedback.attachment;

import app.callback.UploadTaskManager;
import app.log.LogKit;
import app.util.AppUtils;
import app.util.Base64Util;
import app.util.CommitInfoHelper;
import app.util.GsonUtil;
import app.util.RsaUtil;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.oplus.logkit.dependence.R;
import com.oplus.logkit.dependence.model.Annex;
import com.oplus.logkit.dependence.model.AnnexMediaFile;
import com.oplus.logkit.dependence.model.MediaFile;
import com.oplus.logkit.dependence.model.TaskForm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * 提交表单的基础 ViewModel
 */
public abstract class BaseSubmitViewModel extends ViewModel {


    // 公共的key
    public static final String TAG = "BaseSubmitViewModel";
    /**
     * Bundle keys shared by saveState and restoreState; changing a value means state saved under
     * the old key is no longer found on restore.
     */
    public static final String KEY_RATE_WAY = "RateWayWitch";
    public static final String KEY_RECOVERY_WAY = "RecoveryWayWitch";
    public static final String KEY_RECOVERY_DESCRIPTION = "RecoveryDescription";
    public static final String KEY_RECENT_TIME = "RecentTime";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_MEDIA_FILE_LIST = "MediaFileList";
    public static final String KEY_ANNEX_LIST = "AnnexList";

    public static final int DEFAULT_VALUE = 0;

    public static final Companion Companion = new Companion();

    /**
     * Plain flags with no observers; the shown code only gets and sets them.
     */
    public boolean canSubmit;
    public boolean canSave;
    public boolean canExit;
    /**
     * The one form object that restoreState, saveState and startSubmitTask all read through
     * getValue(); the constructor seeds it so getValue() is not null before anything else sets it.
     */
    public MutableLiveData<TaskForm> taskForm;
    public MutableLiveData<ArrayList<MediaFile>> mediaFiles;
    public MutableLiveData<AnnexMediaFile> annexMediaFiles;
    public MutableLiveData<Annex> currentAnnex;
    public MutableLiveData<Boolean> mediaAdded;
    public MutableLiveData<Boolean> annexAdded;
    public MutableLiveData<ArrayList<Annex>> annexList;
    public MutableLiveData<Boolean> submitEnabled;
    public MutableLiveData<ArrayList<Object>> pendingItems;
    /**
     * Moved between stages by the enter* methods; starts at INIT.
     */
    public MutableLiveData<SubmitState> submitState;

    // 缓存的复现
    public boolean reproduceSelected;
    /**
     * Restored from the Bundle and copied into the form's reproduce rate at the same time.
     */
    public int reproduceRate;

    // 缓存的流程化
    public int recoveryWay;

    // 缓存的原始文字
    public String recoveryDescription;
    public long recentTime;

    // 附件相关
    public MutableLiveData<Boolean> mediaAvailable;
    public MutableLiveData<Boolean> annexAvailable;
    /**
     * Upper limits read from integer resources; restoreState marks media or annex as still
     * available only while the restored list is shorter than these.
     */
    public int mediaMaxNum;
    public int annexMaxNum;

    // 记录所有check的状态
    public ArrayList<Boolean> checkStates;
    public String contact;
    public MutableLiveData<Boolean> contactValid;
    public boolean draftLoaded;
    public boolean formDirty;
    public boolean restored;
    public String mediaNames;
    public String annexNames;
    public Uri attachmentUri;
    public String mediaPaths;
    public boolean dataUpload;
    /**
     * One-shot inputs to computeUploadType, which clears both each time it runs.
     */
    public boolean waitWifi;
    /**
     * Passed to UploadTaskManager.addProcessTask on the database-only update route.
     */
    public boolean submitting;
    public MutableLiveData<Boolean> uploadPending;
    public int uploadStatus;
    public String extraInfo;
    // 提交时是否需要先打包日志（上传日志开关）
    private boolean submitLocked;

    /**
     * Every list LiveData starts with an empty list and every Boolean LiveData with a value, so
     * observers get a non-null first value; annexMediaFiles and currentAnnex start with no value.
     */
    public BaseSubmitViewModel() {
        // 开关
        canSubmit = true;
        canSave = true;
        canExit = true;
        taskForm = new MutableLiveData<>(new TaskForm());
        mediaFiles = new MutableLiveData<>(new ArrayList<>());
        annexMediaFiles = new MutableLiveData<>();
        currentAnnex = new MutableLiveData<>();
        mediaAdded = new MutableLiveData<>(false);
        annexAdded = new MutableLiveData<>(false);
        annexList = new MutableLiveData<>(new ArrayList<>());
        submitEnabled = new MutableLiveData<>(false);
        pendingItems = new MutableLiveData<>(new ArrayList<>());
        submitState = new MutableLiveData<>(SubmitState.INIT);

        // 附件相关
        mediaAvailable = new MutableLiveData<>(true);
        annexAvailable = new MutableLiveData<>(true);
        contactValid = new MutableLiveData<>(false);
        uploadPending = new MutableLiveData<>(false);
        // 缓存的原始文字
        recoveryDescription = "";
        // Defaults to the time the view model was built; restoreState writes the saved time into
        // the form, not into this field.
        recentTime = System.currentTimeMillis();
        // Reads the app-wide context, so AppUtils must already hold a context when the view model
        // is constructed.
        mediaMaxNum = AppUtils.getAppContext().getResources().getInteger(R.integer.feedback_description_media_max_num);
        annexMaxNum = AppUtils.getAppContext().getResources().getInteger(R.integer.feedback_description_annex_max_num);
        contact = "";
        mediaNames = "";
        annexNames = "";
        mediaPaths = "";
        extraInfo = "";
        // 记录所有check的状态
        checkStates = new ArrayList<>();
    }

    public final boolean isCanSubmit() {
        return this.canSubmit;
    }

    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    public final boolean isCanSave() {
        return this.canSave;
    }

    public final void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    public final boolean isCanExit() {
        return this.canExit;
    }

    public final void setCanExit(boolean canExit) {
        this.canExit = canExit;
    }

    public final MutableLiveData<TaskForm> getTaskForm() {
        return this.taskForm;
    }

    /**
     * Replaces the whole LiveData object, so observers still attached to the old instance get no
     * further updates; the other LiveData setters below behave the same way.
     */
    public final void setTaskForm(MutableLiveData<TaskForm> taskForm) {
        this.taskForm = taskForm;
    }


    public final MutableLiveData<Annex> getCurrentAnnex() {
        return this.currentAnnex;
    }

    public final void setCurrentAnnex(MutableLiveData<Annex> currentAnnex) {
        this.currentAnnex = currentAnnex;
    }


    public final MutableLiveData<ArrayList<MediaFile>> getMediaFiles() {
        return this.mediaFiles;
    }

    public final void setMediaFiles(MutableLiveData<ArrayList<MediaFile>> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }


    public final MutableLiveData<ArrayList<Object>> getPendingItems() {
        return this.pendingItems;
    }

    public final void setPendingItems(MutableLiveData<ArrayList<Object>> pendingItems) {
        this.pendingItems = pendingItems;
    }


    public final MutableLiveData<SubmitState> getSubmitState() {
        return this.submitState;
    }

    public final void setSubmitState(MutableLiveData<SubmitState> submitState) {
        this.submitState = submitState;
    }

    public final boolean isReproduceSelected() {
        return this.reproduceSelected;
    }

    public final void setReproduceSelected(boolean reproduceSelected) {
        this.reproduceSelected = reproduceSelected;
    }

    public final int getReproduceRate() {
        return this.reproduceRate;
    }

    public final void setReproduceRate(int reproduceRate) {
        this.reproduceRate = reproduceRate;
    }

    public final int getRecoveryWay() {
        return this.recoveryWay;
    }

    public final void setRecoveryWay(int recoveryWay) {
        this.recoveryWay = recoveryWay;
    }

    public final String getRecoveryDescription() {
        return this.recoveryDescription;
    }

    public final void setRecoveryDescription(String recoveryDescription) {
        this.recoveryDescription = recoveryDescription;
    }

    public final boolean isSubmitLocked() {
        return this.submitLocked;
    }

    public final void setSubmitLocked(boolean submitLocked) {
        this.submitLocked = submitLocked;
    }

    public final long getRecentTime() {
        return this.recentTime;
    }

    public final void setRecentTime(long recentTime) {
        this.recentTime = recentTime;
    }


    public final MutableLiveData<Boolean> getMediaAvailable() {
        return this.mediaAvailable;
    }

    public final void setMediaAvailable(MutableLiveData<Boolean> mediaAvailable) {
        this.mediaAvailable = mediaAvailable;
    }


    public final MutableLiveData<Boolean> getAnnexAvailable() {
        return this.annexAvailable;
    }

    public final void setAnnexAvailable(MutableLiveData<Boolean> annexAvailable) {
        this.annexAvailable = annexAvailable;
    }

    public final int getMediaMaxNum() {
        return this.mediaMaxNum;
    }

    public final void setMediaMaxNum(int mediaMaxNum) {
        this.mediaMaxNum = mediaMaxNum;
    }

    public final int getAnnexMaxNum() {
        return this.annexMaxNum;
    }

    public final void setAnnexMaxNum(int annexMaxNum) {
        this.annexMaxNum = annexMaxNum;
    }

    public final ArrayList<Boolean> getCheckStates() {
        return this.checkStates;
    }

    public final void setCheckStates(ArrayList<Boolean> checkStates) {
        this.checkStates = checkStates;
    }

    public final MutableLiveData<Boolean> getSubmitEnabled() {
        return this.submitEnabled;
    }

    public final void setSubmitEnabled(MutableLiveData<Boolean> submitEnabled) {
        this.submitEnabled = submitEnabled;
    }


    public final MutableLiveData<Boolean> getMediaAdded() {
        return this.mediaAdded;
    }

    public final void setMediaAdded(MutableLiveData<Boolean> mediaAdded) {
        this.mediaAdded = mediaAdded;
    }


    public final MutableLiveData<Boolean> getAnnexAdded() {
        return this.annexAdded;
    }

    public final void setAnnexAdded(MutableLiveData<Boolean> annexAdded) {
        this.annexAdded = annexAdded;
    }


    public final MutableLiveData<ArrayList<Annex>> getAnnexList() {
        return this.annexList;
    }

    public final void setAnnexList(MutableLiveData<ArrayList<Annex>> annexList) {
        this.annexList = annexList;
    }


    public final MutableLiveData<AnnexMediaFile> getAnnexMediaFiles() {
        return this.annexMediaFiles;
    }

    public final void setAnnexMediaFiles(MutableLiveData<AnnexMediaFile> annexMediaFiles) {
        this.annexMediaFiles = annexMediaFiles;
    }

    public final String getContact() {
        return this.contact;
    }

    public final void setContact(String contact) {
        this.contact = contact;
    }


    public final MutableLiveData<Boolean> getContactValid() {
        return this.contactValid;
    }

    public final void setContactValid(MutableLiveData<Boolean> contactValid) {
        this.contactValid = contactValid;
    }

    public final boolean isDraftLoaded() {
        return this.draftLoaded;
    }

    public final void setDraftLoaded(boolean draftLoaded) {
        this.draftLoaded = draftLoaded;
    }

    public final boolean isFormDirty() {
        return this.formDirty;
    }

    public final void setFormDirty(boolean formDirty) {
        this.formDirty = formDirty;
    }

    public final boolean isRestored() {
        return this.restored;
    }

    public final void setRestored(boolean restored) {
        this.restored = restored;
    }

    public final String getMediaNames() {
        return this.mediaNames;
    }

    public final void setMediaNames(String mediaNames) {
        this.mediaNames = mediaNames;
    }

    public final String getAnnexNames() {
        return this.annexNames;
    }

    public final void setAnnexNames(String annexNames) {
        this.annexNames = annexNames;
    }

    public final Uri getAttachmentUri() {
        return this.attachmentUri;
    }

    public final void setAttachmentUri(Uri attachmentUri) {
        this.attachmentUri = attachmentUri;
    }

    public final String getMediaPaths() {
        return this.mediaPaths;
    }

    public final void setMediaPaths(String mediaPaths) {
        this.mediaPaths = mediaPaths;
    }

    public final boolean isDataUpload() {
        return this.dataUpload;
    }

    public final void setDataUpload(boolean dataUpload) {
        this.dataUpload = dataUpload;
    }

    public final boolean isWaitWifi() {
        return this.waitWifi;
    }

    public final void setWaitWifi(boolean waitWifi) {
        this.waitWifi = waitWifi;
    }

    public final boolean isSubmitting() {
        return this.submitting;
    }

    public final void setSubmitting(boolean submitting) {
        this.submitting = submitting;
    }


    public final MutableLiveData<Boolean> getUploadPending() {
        return this.uploadPending;
    }

    public final void setUploadPending(MutableLiveData<Boolean> uploadPending) {
        this.uploadPending = uploadPending;
    }

    public final int getUploadStatus() {
        return this.uploadStatus;
    }

    public final void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }



    /**
     * startSubmitTask: 真实启动提交逻辑时, 执行方法
     */
    public void startSubmitTask() {
        LogKit.debug(TAG, "startSubmitTask");
        // 提交时清空缓存
        CommitInfoHelper.getInstance().clearCommitInfo();
        // Runs before routing, so the form handed to any of the three upload paths carries the
        // contact after encryptContact has processed it.
        encryptContact(this.taskForm.getValue());
        TaskForm draftForm = this.taskForm.getValue();
        TaskForm.FeedbackType draftBoxType = TaskForm.FeedbackType.DRAFT_BOX;
        // A form whose feedback type matches DRAFT_BOX goes only to the draft-box queue and none
        // of the later steps run, so its upload type and status are left unchanged.
        if (draftForm != null && draftForm.getMFeedbackType() == draftBoxType.getType()) {
            // 草稿箱逻辑
            UploadTaskManager.Companion.getInstance().addDraftBoxTask(draftForm);
            return;
        }
        // With the default isDraftUpdateAllowed() of true, every form except a DEMAND_SUGGEST one
        // takes the update route and returns here; only DEMAND_SUGGEST forms, or subclasses
        // returning false, reach the real upload below.
        if (isDraftUpdateAllowed()) {
            TaskForm taskForm2 = this.taskForm.getValue();
            TaskForm.FeedbackType demandSuggestType = TaskForm.FeedbackType.DEMAND_SUGGEST;
            // A null form also enters this branch, and requireNonNull then throws
            // NullPointerException before any task is queued.
            if (taskForm2 == null || taskForm2.getMFeedbackType() != demandSuggestType.getType()) {
                // 只更新数据库时的任务
                LogKit.debug(TAG, "startSubmitTask add task only for update sql");
                if (!(taskForm2 == null)) {
                    taskForm2.setMUploadType(computeUploadType());
                }
                Objects.requireNonNull(taskForm2);
                UploadTaskManager.Companion.getInstance().addProcessTask(taskForm2, this.submitting);
                return;
            }
        }
        TaskForm waitingForm = this.taskForm.getValue();
        if (waitingForm != null) {
            // 真实提交逻辑
            waitingForm.setMCurrentStatus(TaskForm.CurrentStatus.WAITING.getStatus());
            TaskForm uploadForm = this.taskForm.getValue();
            if (!(uploadForm == null)) {
                uploadForm.setMUploadType(computeUploadType());
            }
            // Receives the same form object that was just updated, since every getValue() call
            // here returns the one stored TaskForm.
            UploadTaskManager.Companion.getInstance().startTask(waitingForm);
        }
    }

    /**
     * Implemented by each subclass to give its own size limit for uploads.
     */
    public abstract long getMaxUploadSize();

    /**
     * Hook that lets a subclass turn off the database-only update route in startSubmitTask.
     */
    public boolean isDraftUpdateAllowed() {
        return true;
    }

    /**
     * Bit 1 of mask means the caller left fromUpdateTask out, so it becomes false; for example,
     * mask 1 with true still submits with false. A non-null handler throws
     * UnsupportedOperationException.
     */
    public static void submitForm$default(BaseSubmitViewModel viewModel, boolean fromUpdateTask, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitForm");
        }
        if ((mask & 1) != 0) {
            fromUpdateTask = false;
        }
        viewModel.submitForm(fromUpdateTask);
    }

    public final void submitForm() {
        submitForm(false);
    }

    /**
     * applySubmitMode must run first so the subclass can set dataUpload, waitWifi or submitting
     * before startSubmitTask reads them.
     */
    public final void submitForm(boolean fromUpdateTask) {
        applySubmitMode(fromUpdateTask);
        startSubmitTask();
    }

    public abstract void applySubmitMode(boolean fromUpdateTask);

    public void onSubmitCompleted() {
    }

    public abstract void doSubmit();

    public void refresh() {
    }

    /**
     * dataUpload takes priority over waitWifi. For example, dataUpload=true and waitWifi=true
     * gives DATA_UPLOAD, while dataUpload=false and waitWifi=true gives WAIT_WIFI_UPLOAD. With
     * both false the result is WIFI_UPLOAD.
     */
    public int computeUploadType() {
        int uploadType;
        if (this.dataUpload) {
            uploadType = TaskForm.UploadType.DATA_UPLOAD.getValue();
        } else {
            uploadType = this.waitWifi ? TaskForm.UploadType.WAIT_WIFI_UPLOAD.getValue() : TaskForm.UploadType.WIFI_UPLOAD.getValue();
        }
        // Both flags are cleared after each read, so a second call with no new settings returns
        // WIFI_UPLOAD.
        this.dataUpload = false;
        this.waitWifi = false;
        return uploadType;
    }

    public final void enterInitState() {
        // postValue can be called from any thread, and observers see INIT only on a later
        // main-thread pass.
        this.submitState.postValue(SubmitState.INIT);
    }

    public final void enterCheckNetwork() {
        // setValue, used here and in the next two methods, must be called on the main thread and
        // updates observers at once.
        this.submitState.setValue(SubmitState.CHECK_NETWORK);
    }

    public final void enterPreSubmit() {
        this.submitState.setValue(SubmitState.PRE_SUBMIT);
    }

    public final void enterRealSubmit() {
        this.submitState.setValue(SubmitState.REAL_SUBMIT);
    }

    public abstract boolean checkSubmitReady();

    /**
     * A null Bundle leaves everything as built. Otherwise it relies on taskForm already holding a
     * form, and each value is written both to a field and to that form.
     */
    public final void restoreState(Bundle savedState) {
        if (savedState != null) {
            // -1 marks a missing rate, because saveState skips the key when the form's rate is
            // null. In that case both the field and the form keep their current values.
            int rateWay = savedState.getInt(KEY_RATE_WAY, -1);
            if (rateWay != -1) {
                this.reproduceRate = rateWay;
                this.taskForm.getValue().setMReproduceRate(Integer.valueOf(this.reproduceRate));
            }
            // No default is passed, so a missing key restores 0 here and overwrites both the field
            // and the form's recovery method.
            this.recoveryWay = savedState.getInt(KEY_RECOVERY_WAY);
            this.taskForm.getValue().setMRecoveryMethod(Integer.valueOf(this.recoveryWay));
            String string = savedState.getString(KEY_RECOVERY_DESCRIPTION);
            if (string == null) {
                string = "";
            }
            this.recoveryDescription = string;
            this.taskForm.getValue().setMRecoveryDescription(this.recoveryDescription);
            // -1 again marks an absent key and becomes a null recent time on the form, matching
            // saveState, which writes the key only for a non-null time.
            long savedRecentTime = savedState.getLong(KEY_RECENT_TIME, -1);
            this.taskForm.getValue().setMRecentTime(savedRecentTime == -1 ? null : Long.valueOf(savedRecentTime));
            TaskForm taskForm6 = this.taskForm.getValue();
            String string2 = savedState.getString(KEY_CONTACT);
            if (string2 == null) {
                string2 = "";
            }
            taskForm6.setMContactNum(string2);
            MutableLiveData mutableLiveData = this.mediaFiles;
            GsonUtil gsonUtil = GsonUtil.INSTANCE;
            String string3 = savedState.getString(KEY_MEDIA_FILE_LIST);
            if (string3 == null) {
                string3 = "";
            }
            // Gson needs the full generic type to rebuild the list as MediaFile elements. A
            // missing key becomes an empty string, and the result of parsing it is posted as is.
            Type type = new MediaFileListType().getType();
            Object restoredMedia = gsonUtil.fromJsonType(string3, type);
            mutableLiveData.postValue(restoredMedia);
            if (restoredMedia instanceof List) {
                // Availability is updated only when the parse yields a List. For example, if
                // mediaMaxNum were 9, 8 restored files post true and 9 post false; the annex list
                // below follows the same rule with annexMaxNum.
                this.mediaAvailable.postValue(((List<?>) restoredMedia).size() < this.mediaMaxNum);
            }
            MutableLiveData mutableLiveData1 = this.annexList;
            String string4 = savedState.getString(KEY_ANNEX_LIST);
            if (string4 == null) {
                string4 = "";
            }
            Type type2 = new AnnexListType().getType();
            Object restoredAnnex = gsonUtil.fromJsonType(string4, type2);
            mutableLiveData1.postValue(restoredAnnex);
            if (restoredAnnex instanceof List) {
                this.annexAvailable.postValue(((List<?>) restoredAnnex).size() < this.annexMaxNum);
            }
        }
    }

    /**
     * Writes only values that are present, so restoreState's sentinel and empty-string defaults
     * stand in for the ones that are skipped. Apart from the first check, the form is assumed to
     * be non-null.
     */
    public final void saveState(Bundle outState) {
        TaskForm taskForm2 = this.taskForm.getValue();
        // A missing rate is left out rather than written as -1, and restoreState reads the missing
        // key as -1.
        if (!(taskForm2 == null || taskForm2.getMReproduceRate() == null)) {
            outState.putInt(KEY_RATE_WAY, taskForm2.getMReproduceRate().intValue());
        }
        TaskForm taskForm3 = this.taskForm.getValue();
        if (taskForm3.getMRecoveryMethod() != null) {
            outState.putInt(KEY_RECOVERY_WAY, taskForm3.getMRecoveryMethod().intValue());
        }
        TaskForm taskForm4 = this.taskForm.getValue();
        if (taskForm4.getMRecoveryDescription() != null) {
            outState.putString(KEY_RECOVERY_DESCRIPTION, taskForm4.getMRecoveryDescription());
        }
        TaskForm taskForm5 = this.taskForm.getValue();
        if (!(taskForm5.getMRecentTime() == null)) {
            outState.putLong(KEY_RECENT_TIME, taskForm5.getMRecentTime().longValue());
        }
        TaskForm taskForm6 = this.taskForm.getValue();
        if (taskForm6.getMContactNum() != null) {
            outState.putString(KEY_CONTACT, taskForm6.getMContactNum());
        }
        ArrayList<MediaFile> list2 = this.mediaFiles.getValue();
        if (list2 != null) {
            GsonUtil gsonUtil = GsonUtil.INSTANCE;
            // Media and annex lists are stored as JSON strings so restoreState can rebuild them
            // with the matching list types.
            outState.putString(KEY_MEDIA_FILE_LIST, gsonUtil.toJson2(list2));
        }
        ArrayList<Annex> list = this.annexList.getValue();
        if (list != null) {
            GsonUtil gsonUtil2 = GsonUtil.INSTANCE;
            outState.putString(KEY_ANNEX_LIST, gsonUtil2.toJson2(list));
        }
    }

    // 联系方式不是 Base64 时用 RSA 公钥重新加密
    public final void encryptContact(TaskForm form) {
        // A null form, a null or empty contact, or a contact that already passes the Base64 check
        // is left untouched, so a value in Base64 form is not encrypted again.
        if (form == null) {
            return;
        }
        String mContactNum = form.getMContactNum();
        if ((mContactNum == null || mContactNum.length() == 0) || Base64Util.CODEC.isBase64(mContactNum)) {
            return;
        }
        LogKit.debug(TAG, "contact num is not base64 str, reEncrypt");
        RsaUtil rsaUtil = RsaUtil.INSTANCE;
        // The UTF-8 bytes of the plain contact are encrypted with the public key parsed from the
        // embedded constant, and the result replaces the contact on the same form.
        form.setMContactNum(rsaUtil.encrypt(rsaUtil.getUtf8Bytes(mContactNum),
                rsaUtil.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgDSKdbFOJr3g+NgbStgsElK+uou2cbmuOqM3ZrUsPOBNwv0RDSVgO86QCFzOAdQGENaF2mjpr7SCIvT6GFWy2Nvk68p/NscwD4HCm0g2jUGhM4274S0f7LdkKiI9qrQQx/xwwspUpo/hQgtLGdqGwfGD/OYtFVM2DK6s8zBaecQIDAQAB")));
    }

    /**
     * Always returns a new list, which is empty when there are no media files, so callers can
     * change it without touching mediaFiles.
     */
    public final List<MediaFile> getImageMediaFiles() {
        ArrayList<MediaFile> mediaFiles2 = this.mediaFiles.getValue();
        ArrayList<MediaFile> imageMedias = new ArrayList<>();
        if (!(mediaFiles2 == null || mediaFiles2.isEmpty())) {
            for (MediaFile mediaFile : mediaFiles2) {
                String mime = mediaFile.getMime();
                // The prefix match is case-sensitive and skips null mime types. For example,
                // "image/png" is kept, while "video/mp4" and "Image/png" are left out.
                if (mime != null && StringsKt.startsWith(mime, "image", false)) {
                    imageMedias.add(mediaFile);
                }
            }
        }
        return imageMedias;
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
