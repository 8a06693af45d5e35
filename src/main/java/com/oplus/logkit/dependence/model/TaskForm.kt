/*
 * Models one feedback task as a Gson-serialized record, with each JSON key fixed by
 * @SerializedName, that can also be passed between Android components as a Parcelable.
 * convertToTaskForm rebuilds a form from a stored TaskInfo row in three steps. It copies the
 * scalar columns, parses the JSON strings kept in the row back into the log file, schedule list
 * and attachments, and then reads the log file's extended content to fill the current log info and
 * duration. Integer codes for statuses, types and progress are declared twice, as companion
 * constants and as enums, with matching numbers. Inner classes carry narrower subsets of the same
 * keys for particular kinds of submission.
 */
package com.oplus.logkit.dependence.model

import android.os.Parcelable
import android.text.TextUtils
import app.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.oplus.logkit.dependence.corelog.LogInfo
import com.oplus.logkit.dependence.upload.db.TaskInfo
import kotlinx.parcelize.Parcelize
import java.util.ArrayList
import form.FormModel

@Parcelize
@Suppress("LongParameterList")
data class TaskForm(
    @SerializedName("taskId") var mTaskId: Long? = null,
    @SerializedName("taskUUID") var mTaskUUID: String? = null,
    @SerializedName("feedbackSchedule") var mFeedbackSchedule: Int? = null,
    @SerializedName("currentStatus") var mCurrentStatus: Int? = null,
    @SerializedName("userType") var mUserType: Int = UserType.NORMAL.type,
    @SerializedName("feedbackType") var mFeedbackType: Int = FeedbackType.FEEDBACK.type,
    @SerializedName("errorType") var mErrorType: String? = null,
    @SerializedName("createTime") var mSubmitTime: Long = System.currentTimeMillis(),
    @SerializedName("localSubmitTime") var mLocalSubmitTime: Long? = null,
    @SerializedName("description") var mDescription: String = "",
    @SerializedName("recentTime") var mRecentTime: Long? = null,
    @SerializedName("reproduceRate") var mReproduceRate: Int? = null,
    @SerializedName("recoveryMethod") var mRecoveryMethod: Int? = null,
    @SerializedName("recoveryDescription") var mRecoveryDescription: String? = null,
    @SerializedName("contactType") var mContactType: Int? = null,
    @SerializedName("contactNum") var mContactNum: String = "",
    @SerializedName("fid") var mPeerFeedbackId: String = "",
    @SerializedName("isUploadLog") var mIsUpLoadLog: Boolean = true,
    @SerializedName("logFile") var mLogFile: FileInfo? = null,
    @SerializedName("scheduleList") var mScheduleList: ArrayList<FeedbackSchedule> = ArrayList(),
    @SerializedName("attachment") var mAttachment: ArrayList<FileInfo> = ArrayList(),
    @SerializedName("feedbackId") var mFeedbackId: String? = null,
    @SerializedName("isRead") var mIsRead: Int? = null,
    @SerializedName("displayButton") var mDisplayButton: Boolean = false,
    @SerializedName("commit_fail_reason") var mCommitFailReason: String? = null,
    @SerializedName("commit_fail_type") var mCommitFailType: Int? = null,
    @SerializedName("duration") var duration: String? = "",
    var mCurrentLogInfo: LogInfo? = null,
    @SerializedName("upload_type") var mUploadType: Int? = 0,
    @SerializedName("problemic_app") var mGalveRa: String? = "",
    @SerializedName("problemic_app_version") var mGalveRaVersion: String? = "",
    @SerializedName("problemic_app_source") var mGalveRaSource: String? = "",
    @SerializedName("androidVersion") var mAndroidVersion: String? = "",
    @SerializedName("osVersion") var mOsVersion: String? = "",
    @SerializedName("appVersion") var mAppVersion: String? = "",
    @SerializedName("errorSceneId") var mErrorSceneId: String? = "",
    @SerializedName("fillFormDuration") var mFillFormDuration: Long? = null,
    @SerializedName("uploadSequenceType") var mUploadSequenceType: Int? = 1,
    @SerializedName("submitDoneTime") var mSubmitDoneTime: Long? = null,
    @SerializedName("logUploadProgress") var mLogUploadProgress: Int? = 0,
    @SerializedName("envirUploadStatus") var mEnvirUploadStatus: Int? = 0,
) : Parcelable, FormModel {

    // The constants repeat the numbers of the nested enums, for example CURRENT_STATUS_WAIT_UPLOAD
    // and CurrentStatus.WAIT_UPLOAD are both 12. A code changed in one place must be changed in
    // the other.
    companion object {
        /**
         * These use the same numbers as LogUploadProgress (0, 1, 2), the codes held in
         * mLogUploadProgress, which defaults to 0.
         */
        const val UPLOADING = 0
        const val UPLOADED = 1
        const val CANCEL = 2

        /**
         * The codes jump from 6 to 11, so 7 through 10 have no named status here.
         */
        const val CURRENT_STATUS_UPLOADING = 0
        const val CURRENT_STATUS_ERROR = 1
        const val CURRENT_STATUS_WAIT_WIFI = 2
        const val CURRENT_STATUS_WAITING = 3
        const val CURRENT_STATUS_CANCELED = 4
        const val CURRENT_STATUS_PACKING = 5
        const val CURRENT_STATUS_SUBMITTED = 6
        const val CURRENT_STATUS_WAIT_COMPRESS = 11
        const val CURRENT_STATUS_WAIT_UPLOAD = 12

        const val FEEDBACK_TYPE_FEEDBACK = 1
        const val FEEDBACK_TYPE_ENCOUNTER_PROBLEM = 2
        const val FEEDBACK_TYPE_DEMAND_SUGGEST = 3
        const val FEEDBACK_TYPE_BUG_AND_DEMAND = 4
        const val FEEDBACK_TYPE_DRAFT_BOX = 5

        /**
         * Code 4 is skipped, as it is in the Status enum.
         */
        const val STATUS_SUBMITTED = 0
        const val STATUS_ANSWERED = 1
        const val STATUS_TOADDED = 2
        const val STATUS_ADDED = 3
        const val STATUS_PROCESS = 5
        const val STATUS_CANCEL = 6

        /**
         * These match UploadType; mUploadType defaults to 0, which is TYPE_WIFI_UPLOAD.
         */
        const val TYPE_WIFI_UPLOAD = 0
        const val TYPE_WAIT_WIFI_UPLOAD = 1
        const val TYPE_DATA_UPLOAD = 2

        const val USER_TYPE_NORMAL = 0
        const val USER_TYPE_INSIDE = 1
        const val USER_TYPE_OPEN = 2
        const val USER_TYPE_TEST_PIONEER = 3
        const val USER_TYPE_UPGRADE_ADOPTER = 4

        /**
         * Scalar fields come from createTaskForm, and the three JSON-string columns are decoded
         * afterwards onto the same instance. Columns that are null or empty leave the constructor
         * defaults in place: mLogFile stays null, and the two lists stay empty and mutable.
         * Nothing here catches exceptions, so a malformed string makes Gson throw out of this
         * method.
         */
        fun convertToTaskForm(taskInfo: TaskInfo): TaskForm {
            val form = createTaskForm(taskInfo)
            val gson = Gson()
            // TextUtils.isEmpty is true for both null and "", so either value skips parsing.
            if (!TextUtils.isEmpty(taskInfo.mLogFileStr)) {
                form.mLogFile = gson.fromJson(taskInfo.mLogFileStr, FileInfo::class.java)
            }
            if (!TextUtils.isEmpty(taskInfo.mScheduleListStr)) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime. With
                // a plain Class, Gson would not know the elements are FeedbackSchedule objects.
                val scheduleListType =
                    object : TypeToken<ArrayList<FeedbackSchedule>>() {}.type
                form.mScheduleList =
                    gson.fromJson(taskInfo.mScheduleListStr, scheduleListType)
            }
            if (!TextUtils.isEmpty(taskInfo.mAttachmentStr)) {
                val attachmentType =
                    object : TypeToken<ArrayList<FileInfo>>() {}.type
                form.mAttachment =
                    gson.fromJson(taskInfo.mAttachmentStr, attachmentType)
            }
            // The log file's extended content carries the log info and its duration
            form.mLogFile?.run {
                // Runs only when a log file was decoded above; mExtendContent here is the
                // FileInfo's own property, taken from the run receiver.
                GsonUtil.fromJsonClass(mExtendContent, FileInfoExtendContent::class.java)?.let {
                    it.mLogInfo?.let { logInfo ->
                        form.mCurrentLogInfo = logInfo
                        // duration is replaced only when the log info carries extraParams;
                        // otherwise it keeps the "" default from the constructor.
                        logInfo.extraParams?.let { extraParams ->
                            form.duration =
                                GsonUtil.fromJsonClass(extraParams, LogInfoExtraParams::class.java).mDuration
                        }
                    }
                }
            }
            return form
        }

        /**
         * Copies the stored columns one by one. mErrorSceneId is filled from the column named
         * mErrorTypeId. Fields not listed keep their defaults: mPeerFeedbackId "", mIsUpLoadLog
         * true, mIsRead null, mDisplayButton false, duration "" and mCurrentLogInfo null. The log
         * file and both lists are filled later by convertToTaskForm.
         */
        @Suppress("LongMethod")
        private fun createTaskForm(info: TaskInfo): TaskForm {
            return TaskForm(
                mTaskId = info.mTaskId,
                mTaskUUID = info.mTaskUUID,
                mFeedbackSchedule = info.mFeedbackSchedule,
                mCurrentStatus = info.mCurrentStatus,
                mUserType = info.mUserType,
                mFeedbackType = info.mFeedbackType,
                mErrorType = info.mErrorType,
                mSubmitTime = info.mSubmitTime,
                mLocalSubmitTime = info.mLocalSubmitTime,
                mDescription = info.mDescription,
                mRecentTime = info.mRecentTime,
                mReproduceRate = info.mReproduceRate,
                mRecoveryMethod = info.mRecoveryMethod,
                mRecoveryDescription = info.mRecoveryDescription,
                mContactType = info.mContactType,
                mContactNum = info.mContactNum,
                mFeedbackId = info.mFeedbackId,
                mCommitFailReason = info.mCommitFailReason,
                mCommitFailType = info.mCommitFailType,
                mUploadType = info.mUploadType,
                mGalveRa = info.mGalveRa,
                mGalveRaVersion = info.mGalveRaVersion,
                mGalveRaSource = info.mGalveRaSource,
                mAndroidVersion = info.mAndroidVersion,
                mOsVersion = info.mOsVersion,
                mAppVersion = info.mAppVersion,
                mErrorSceneId = info.mErrorTypeId,
                mFillFormDuration = info.mFillFormDuration,
                mUploadSequenceType = info.mUploadSequenceType,
                mSubmitDoneTime = info.mSubmitDoneTime,
                mLogUploadProgress = info.mLogUploadProgress,
                mEnvirUploadStatus = info.mEnvirUploadStatus
            )
        }
    }

    // Numbering starts at 1, so 0 names no contact type; the null default of mContactType is the
    // unset state.
    enum class ContactType(val type: Int) {
        PHONE(1),
        QQ(2),
        EMAIL(3),
        NONE(4)
    }

    // The same numbers as the CURRENT_STATUS_ constants, including the jump from SUBMITTED(6) to
    // WAIT_COMPRESS(11).
    enum class CurrentStatus(val status: Int) {
        UPLOADING(0),
        ERROR(1),
        WAIT_WIFI(2),
        WAITING(3),
        CANCELED(4),
        PACKING(5),
        SUBMITTED(6),
        WAIT_COMPRESS(11),
        WAIT_UPLOAD(12),
    }

    // DEFAULT(0) matches the 0 default of mEnvirUploadStatus.
    enum class EnvirUploadStatus(val value: Int) {
        DEFAULT(0),
        ALWAYS(1)
    }

    // Values are in the thousands, unlike the small codes of the other enums, and no field in this
    // class uses them.
    enum class FeedBack(val value: Int) {
        CLOCK(1001),
        DESKTOP(1002),
        CALENDAR(1003),
        GPS(1004)
    }

    // FEEDBACK(1) is the default of mFeedbackType and of AddTaskForm and FeedbackTaskForm; the
    // other inner forms default to other entries.
    enum class FeedbackType(val type: Int) {
        FEEDBACK(1), ENCOUNTER_PROBLEM(2), DEMAND_SUGGEST(3), BUG_AND_DEMAND(
            4
        ),
        DRAFT_BOX(5)
    }

    // The same numbers as the UPLOADING, UPLOADED and CANCEL constants.
    enum class LogUploadProgress(val value: Int) {
        FORM_UPLOADING(0),
        FORM_UPLOADED(1),
        FORM_CANCEL(2)
    }

    // Starts at 0, unlike ContactType, so 0 here is a real choice (CANT), not "unset";
    // mRecoveryMethod uses null for unset.
    enum class RecoveryMethod(val type: Int) {
        CANT(0), AUTO(1), OPERATE(2)
    }

    // Also zero-based: a stored 0 means OCCASIONALLY, and an unanswered rate stays null in
    // mReproduceRate.
    enum class ReproduceRate(val type: Int) {
        OCCASIONALLY(0), ONCE(1), OFTEN(2), EACH(3)
    }

    // There is no entry for 4, matching the gap in the STATUS_ constants.
    enum class Status(val status: Int) {
        SUBMITTED(0), ANSWERED(1), TOADDED(2), ADDED(3), PROCESS(5), CANCEL(6)
    }

    // mUploadType defaults to WIFI_UPLOAD's value 0, while mUploadSequenceType, a separate field,
    // defaults to 1.
    enum class UploadType(val value: Int) {
        WIFI_UPLOAD(0), WAIT_WIFI_UPLOAD(1), DATA_UPLOAD(2)
    }

    // NORMAL(0) is the default user type of TaskForm and of every inner form.
    enum class UserType(val type: Int) {
        NORMAL(0), INSIDE(1), OPEN(2), TEST_PIONEER(3), UPGRADE_ADOPTER(
            4
        )
    }

    // Being inner, each of these forms can only be built through an existing TaskForm instance, as
    // outerForm.AddTaskForm(...), and holds a reference to it. AddTaskForm starts with
    // currentStatus UPLOADING (0) and carries only ids, type, time, description, attachments and
    // version fields.
    inner class AddTaskForm(
        @SerializedName("taskId") var mTaskId: Long? = null,
        @SerializedName("feedbackSchedule") var mFeedbackSchedule: Int? = null,
        @SerializedName("currentStatus") var mCurrentStatus: Int? = CurrentStatus.UPLOADING.status,
        @SerializedName("userType") var mUserType: Int = UserType.NORMAL.type,
        @SerializedName("feedbackType") var mFeedbackType: Int = FeedbackType.FEEDBACK.type,
        @SerializedName("createTime") var mSubmitTime: Long = System.currentTimeMillis(),
        @SerializedName("description") var mDescription: String = "",
        @SerializedName("attachment") var mAttachment: ArrayList<FileInfo> = ArrayList(),
        @SerializedName("feedbackId") var mFeedbackId: String? = null,
        @SerializedName("androidVersion") var mAndroidVersion: String? = "",
        @SerializedName("osVersion") var mOsVersion: String? = "",
        @SerializedName("appVersion") var mAppVersion: String? = "",
    )

    // The problemic-app keys here are camelCase ("galveRa"), while TaskForm uses
    // "problemic_app". The same value therefore reaches JSON under different keys depending on
    // which class is serialized.
    inner class FeedbackTaskForm(
        @SerializedName("taskId") var mTaskId: Long? = null,
        @SerializedName("feedbackSchedule") var mFeedbackSchedule: Int? = null,
        @SerializedName("currentStatus") var mCurrentStatus: Int? = CurrentStatus.UPLOADING.status,
        @SerializedName("userType") var mUserType: Int = UserType.NORMAL.type,
        @SerializedName("feedbackType") var mFeedbackType: Int = FeedbackType.FEEDBACK.type,
        @SerializedName("errorType") var mErrorType: String? = null,
        @SerializedName("createTime") var mSubmitTime: Long = System.currentTimeMillis(),
        @SerializedName("description") var mDescription: String = "",
        @SerializedName("recentTime") var mRecentTime: Long? = null,
        @SerializedName("reproduceRate") var mReproduceRate: Int? = null,
        @SerializedName("recoveryMethod") var mRecoveryMethod: Int? = null,
        @SerializedName("recoveryDescription") var mRecoveryDescription: String? = null,
        @SerializedName("contactType") var mContactType: Int? = null,
        @SerializedName("contactNum") var mContactNum: String = "",
        @SerializedName("logFile") var mLogFile: FileInfo? = null,
        @SerializedName("attachment") var mAttachment: ArrayList<FileInfo> = ArrayList(),
        @SerializedName("feedbackId") var mFeedbackId: String? = null,
        @SerializedName("galveRa") var mGalveRa: String? = "",
        @SerializedName("galveRaVersion") var mGalveRaVersion: String? = "",
        @SerializedName("galveRaSource") var mGalveRaSource: String? = "",
        @SerializedName("androidVersion") var mAndroidVersion: String? = "",
        @SerializedName("osVersion") var mOsVersion: String? = "",
        @SerializedName("appVersion") var mAppVersion: String? = "",
    )

    // Defaults to ENCOUNTER_PROBLEM (2). Unlike the other forms, mContactNum and mIsUpLoadLog have
    // no defaults and must be passed by every caller.
    inner class OpinionTaskForm(
        @SerializedName("taskId") var mTaskId: Long? = null,
        @SerializedName("feedbackSchedule") var mFeedbackSchedule: Int? = null,
        @SerializedName("currentStatus") var mCurrentStatus: Int? = CurrentStatus.UPLOADING.status,
        @SerializedName("userType") var mUserType: Int = UserType.NORMAL.type,
        @SerializedName("feedbackType") var mFeedbackType: Int = FeedbackType.ENCOUNTER_PROBLEM.type,
        @SerializedName("errorType") var mErrorType: String? = null,
        @SerializedName("createTime") var mSubmitTime: Long = System.currentTimeMillis(),
        @SerializedName("description") var mDescription: String = "",
        @SerializedName("recentTime") var mRecentTime: Long? = null,
        @SerializedName("reproduceRate") var mReproduceRate: Int? = null,
        @SerializedName("recoveryMethod") var mRecoveryMethod: Int? = null,
        @SerializedName("recoveryDescription") var mRecoveryDescription: String? = null,
        @SerializedName("contactType") var mContactType: Int? = null,
        @SerializedName("contactNum") var mContactNum: String,
        @SerializedName("isUploadLog") var mIsUpLoadLog: Boolean,
        @SerializedName("logFile") var mLogFile: FileInfo? = null,
        @SerializedName("attachment") var mAttachment: ArrayList<FileInfo> = ArrayList(),
        @SerializedName("feedbackId") var mFeedbackId: String? = null,
        @SerializedName("androidVersion") var mAndroidVersion: String? = "",
        @SerializedName("osVersion") var mOsVersion: String? = "",
        @SerializedName("appVersion") var mAppVersion: String? = "",
    )

    // Defaults to DEMAND_SUGGEST (3) with errorType "other". currentStatus starts null rather than
    // UPLOADING, and there are no log, reproduce-rate or recovery fields.
    inner class SuggestTaskForm(
        @SerializedName("taskId") var mTaskId: Long? = null,
        @SerializedName("feedbackSchedule") var mFeedbackSchedule: Int? = null,
        @SerializedName("currentStatus") var mCurrentStatus: Int? = null,
        @SerializedName("userType") var mUserType: Int = UserType.NORMAL.type,
        @SerializedName("feedbackType") var mFeedbackType: Int = FeedbackType.DEMAND_SUGGEST.type,
        @SerializedName("errorType") var mErrorType: String? = "other",
        @SerializedName("createTime") var mSubmitTime: Long = System.currentTimeMillis(),
        @SerializedName("description") var mDescription: String = "",
        @SerializedName("contactType") var mContactType: Int? = null,
        @SerializedName("contactNum") var mContactNum: String = "",
        @SerializedName("attachment") var mAttachment: ArrayList<FileInfo> = ArrayList(),
        @SerializedName("feedbackId") var mFeedbackId: String? = null,
        @SerializedName("androidVersion") var mAndroidVersion: String? = "",
        @SerializedName("osVersion") var mOsVersion: String? = "",
        @SerializedName("appVersion") var mAppVersion: String? = "",
    )
}
