/*
 * Holds one feedback task as a Room row in the task_info table and builds such rows from the
 * in-memory TaskForm. fromTaskForm copies a form's values by position and flattens its log file,
 * attachment list and schedule list into JSON strings through GsonUtil. copyFields overwrites an
 * existing row object with another's values, one property at a time. Both helpers list the same
 * constructor properties, so a new column must be added to each or it will be left at its default.
 */
package com.oplus.logkit.dependence.upload.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.oplus.logkit.dependence.model.TaskForm
import service.TaskModel
import app.util.GsonUtil

/**
 * Each property's ColumnInfo name, not its Kotlin name, is the stored column, so renaming a
 * property keeps the schema while editing a name string changes it; mTaskId is the primary key,
 * and as a data class, equals and copy() cover every constructor property.
 */
@Entity(tableName = "task_info")
data class TaskInfo(
        @PrimaryKey
        @ColumnInfo(name = "task_id")
        var mTaskId: Long? = null,

        @ColumnInfo(name = "task_uuid")
        var mTaskUUID: String? = null,

        @ColumnInfo(name = "current_status")
        var mCurrentStatus: Int? = null,

        @ColumnInfo(name = "feedback_id")
        var mFeedbackId: String? = null,

        @ColumnInfo(name = "feedback_schedule")
        var mFeedbackSchedule: Int? = null,

        @ColumnInfo(name = "user_type")
        var mUserType: Int,

        @ColumnInfo(name = "feedback_type")
        var mFeedbackType: Int,

        @ColumnInfo(name = "errorType")
        var mErrorType: String?,

        @ColumnInfo(name = "submitTime")
        var mSubmitTime: Long,

        @ColumnInfo(name = "localSubmitTime")
        var mLocalSubmitTime: Long? = null,

        @ColumnInfo(name = "description")
        var mDescription: String,

        @ColumnInfo(name = "recent_time")
        var mRecentTime: Long?,

        @ColumnInfo(name = "reproduce_rate")
        var mReproduceRate: Int?,

        @ColumnInfo(name = "recovery_method")
        var mRecoveryMethod: Int?,

        @ColumnInfo(name = "recovery_description")
        var mRecoveryDescription: String? = null,

        @ColumnInfo(name = "contact_type")
        var mContactType: Int?,

        @ColumnInfo(name = "contact_num")
        var mContactNum: String,

        @ColumnInfo(name = "log_file_str")
        var mLogFileStr: String? = null,

        @ColumnInfo(name = "attachment_str")
        var mAttachmentStr: String? = null,

        @ColumnInfo(name = "scheduleList_str")
        var mScheduleListStr: String? = null,

        @ColumnInfo(name = "commit_fail_reason")
        var mCommitFailReason: String? = null,

        @ColumnInfo(name = "commit_fail_type")
        var mCommitFailType: Int? = null,

        @ColumnInfo(name = "upload_type")
        var mUploadType: Int?,

        @ColumnInfo(name = "problemic_app")
        var mGalveRa: String? = "",

        @ColumnInfo(name = "problemic_app_version")
        var mGalveRaVersion: String? = "",

        @ColumnInfo(name = "problemic_app_source")
        var mGalveRaSource: String? = "",

        @ColumnInfo(name = "android_version")
        var mAndroidVersion: String? = "",

        @ColumnInfo(name = "os_version")
        var mOsVersion: String? = "",

        @ColumnInfo(name = "app_version")
        var mAppVersion: String? = "",

        @ColumnInfo(name = "error_type_id")
        var mErrorTypeId: String? = "",

        @ColumnInfo(name = "fillFormDuration")
        var mFillFormDuration: Long? = null,

        @ColumnInfo(name = "uploadSequenceType")
        var mUploadSequenceType: Int?,

        @ColumnInfo(name = "submitDoneTime")
        var mSubmitDoneTime: Long? = null,

        @ColumnInfo(name = "logUploadProgress")
        var mLogUploadProgress: Int?,

        @ColumnInfo(name = "envirUploadStatus")
        var mEnvirUploadStatus: Int? = 0
) : TaskModel {

    companion object {
        /**
         * Arguments are positional and must follow the constructor order exactly; neighbours often
         * share a type (the run of nullable Strings from mGalveRa to mErrorTypeId, for instance),
         * so a swap would still compile. The form's mErrorSceneId is the value that lands in
         * mErrorTypeId.
         */
        fun fromTaskForm(taskForm: TaskForm): TaskInfo {
            // The three nulls sit in the mLogFileStr, mAttachmentStr and mScheduleListStr
            // positions, which are filled below only when the form has data for them.
            val taskInfo = TaskInfo(
                    taskForm.mTaskId,
                    taskForm.mTaskUUID,
                    taskForm.mCurrentStatus,
                    taskForm.mFeedbackId,
                    taskForm.mFeedbackSchedule,
                    taskForm.mUserType,
                    taskForm.mFeedbackType,
                    taskForm.mErrorType,
                    taskForm.mSubmitTime,
                    taskForm.mLocalSubmitTime,
                    taskForm.mDescription,
                    taskForm.mRecentTime,
                    taskForm.mReproduceRate,
                    taskForm.mRecoveryMethod,
                    taskForm.mRecoveryDescription,
                    taskForm.mContactType,
                    taskForm.mContactNum,
                    null,
                    null,
                    null,
                    taskForm.mCommitFailReason,
                    taskForm.mCommitFailType,
                    taskForm.mUploadType,
                    taskForm.mGalveRa,
                    taskForm.mGalveRaVersion,
                    taskForm.mGalveRaSource,
                    taskForm.mAndroidVersion,
                    taskForm.mOsVersion,
                    taskForm.mAppVersion,
                    taskForm.mErrorSceneId,
                    taskForm.mFillFormDuration,
                    taskForm.mUploadSequenceType,
                    taskForm.mSubmitDoneTime,
                    taskForm.mLogUploadProgress,
                    taskForm.mEnvirUploadStatus
            )
            // A null log file leaves mLogFileStr null instead of storing serialised null.
            taskForm.mLogFile?.let {
                taskInfo.mLogFileStr = GsonUtil.toJson2(it)
            }
            // An empty attachment list is not serialised, so the row holds null rather than an
            // empty JSON array, and readers see null for the empty case.
            if (taskForm.mAttachment.isNotEmpty()) {
                taskInfo.mAttachmentStr = GsonUtil.toJson2(taskForm.mAttachment)
            }
            // Same rule as attachments: an empty schedule list keeps mScheduleListStr null.
            if (taskForm.mScheduleList.isNotEmpty()) {
                taskInfo.mScheduleListStr = GsonUtil.toJson2(taskForm.mScheduleList)
            }

            return taskInfo
        }

        /**
         * Assigns all 35 constructor properties of src to dest, the primary key mTaskId included,
         * so afterwards dest equals src under the data-class equals and, if saved, targets src's
         * row. If either argument is null, nothing happens and no error is raised; copyFields(row,
         * null) returns without touching row.
         */
        fun copyFields(src: TaskInfo?, dest: TaskInfo?) {
            if (src != null && dest != null) {
                dest.mTaskId = src.mTaskId
                dest.mTaskUUID = src.mTaskUUID
                dest.mCurrentStatus = src.mCurrentStatus
                dest.mFeedbackId = src.mFeedbackId
                dest.mFeedbackSchedule = src.mFeedbackSchedule
                dest.mUserType = src.mUserType
                dest.mFeedbackType = src.mFeedbackType
                dest.mErrorType = src.mErrorType
                dest.mSubmitTime = src.mSubmitTime
                dest.mLocalSubmitTime = src.mLocalSubmitTime
                dest.mDescription = src.mDescription
                dest.mRecentTime = src.mRecentTime
                dest.mReproduceRate = src.mReproduceRate
                dest.mRecoveryMethod = src.mRecoveryMethod
                dest.mRecoveryDescription = src.mRecoveryDescription
                dest.mContactType = src.mContactType
                dest.mContactNum = src.mContactNum
                // These three hold the JSON built in fromTaskForm, so the serialised log file,
                // attachments and schedule list carry across unchanged.
                dest.mLogFileStr = src.mLogFileStr
                dest.mAttachmentStr = src.mAttachmentStr
                dest.mScheduleListStr = src.mScheduleListStr
                dest.mCommitFailReason = src.mCommitFailReason
                dest.mCommitFailType = src.mCommitFailType
                dest.mUploadType = src.mUploadType
                dest.mGalveRa = src.mGalveRa
                dest.mGalveRaVersion = src.mGalveRaVersion
                dest.mGalveRaSource = src.mGalveRaSource
                dest.mAndroidVersion = src.mAndroidVersion
                dest.mOsVersion = src.mOsVersion
                dest.mAppVersion = src.mAppVersion
                dest.mErrorTypeId = src.mErrorTypeId
                dest.mFillFormDuration = src.mFillFormDuration
                dest.mUploadSequenceType = src.mUploadSequenceType
                dest.mSubmitDoneTime = src.mSubmitDoneTime
                dest.mLogUploadProgress = src.mLogUploadProgress
                // Last copied property; a property added to the constructor must also be assigned
                // here, or dest keeps its old value for it.
                dest.mEnvirUploadStatus = src.mEnvirUploadStatus
            }
        }
    }
}
