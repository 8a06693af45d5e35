/*
 * Gson fills these classes from the getInfos reply: the outer record holds the status code and
 * message, Data holds the page total and the item list, and each DraftRecordItem is one row. Gson
 * sets the annotated fields by reflection, so the private item fields are filled even where no
 * setter exists. Keys missing from the JSON leave their fields at the Java default. The alias
 * getters of an item only read fields and change nothing, so a row built locally through the
 * constructor and setters reads the same through every alias as one parsed from the server.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;
import com.oplus.logkit.dependence.model.HistorySelectInfo;

import java.util.List;

/**
 * Response of POST /phone/problem/feedback/getInfos ("code", "message", "data" with the page's
 * "list"), and the history item used by every history list: server entries, local forms
 * converted by HistoricalFeedbackUtils.toHistoryItem, drafts and failed uploads; the row selection flag comes from HistorySelectInfo.
 */
public final class DraftRecord {
    /**
     * Stays 0 when the reply has no "code" key, because a primitive int cannot be null.
     */
    @SerializedName("code")
    public int mCode;
    @SerializedName("message")
    public String mMessage;
    @SerializedName("data")
    public Data mData;

    public int getMCode() {
        return mCode;
    }

    public String getMMessage() {
        return mMessage;
    }

    public Data getMData() {
        return mData;
    }

    /** One page of history entries. */
    public static final class Data {
        @SerializedName("total")
        public int mTotal;
        @SerializedName("list")
        public List<DraftRecordItem> mList;

        public List<DraftRecordItem> getMList() {
            return mList;
        }

        public int getMTotal() {
            return mTotal;
        }
    }

    /** Value of an item's "isRead" field. */
    public enum ReadStatus {
        /**
         * Holds the same numbers as FeedbackConstants.ReadStatus. An item's readStatus is a raw
         * Integer, so compare it with getValue(), not with the constant.
         */
        NOT_READ(0),
        READ(1);

        private final int value;

        ReadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * One history row. Several screens name the same field differently (content/description/sceneLabel,
     * taskUuid/uuid, errorType/sceneName/sceneId (the log type), errorSceneId/scenesKey/scenesTag/sceneType/configKey
     * (the scene's id), feedbackType/type); those are getters of one field.
     */
    public static final class DraftRecordItem extends HistorySelectInfo {
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("content")
        private String content;
        /**
         * The boxed Integer and Long fields are null when their key is missing. Unboxing one into
         * an int or long, as a switch or arithmetic would, throws NullPointerException.
         */
        @SerializedName("feedbackSchedule")
        private Integer feedbackSchedule;
        @SerializedName("currentStatus")
        private Integer currentStatus;
        @SerializedName("title")
        private String title;
        @SerializedName("errorType")
        private String errorType;
        @SerializedName("feedbackType")
        private Integer feedbackType;
        @SerializedName("status")
        private Integer status;
        @SerializedName("feedbackId")
        private String feedbackId;
        @SerializedName("taskUuid")
        private String taskUuid;
        @SerializedName("submitTime")
        private Long submitTime;
        @SerializedName("taskId")
        private Long taskId;
        @SerializedName("uploadType")
        private Integer uploadType;
        /**
         * JSON key isRead: 0 or 1 as in ReadStatus, or null when the server leaves it out.
         */
        @SerializedName("isRead")
        private Integer readStatus;
        @SerializedName("scenes")
        private String scenes;
        @SerializedName("errorSceneId")
        private String errorSceneId;
        @SerializedName("createTime")
        private Long createTime;
        @SerializedName("updateTime")
        private Long updateTime;
        @SerializedName("statusText")
        private String statusText;
        @SerializedName("errorCode")
        private Integer errorCode;
        @SerializedName("errorMessage")
        private String errorMessage;

        public DraftRecordItem() {
        }

        /**
         * Sets fifteen of the twenty-one fields. errorSceneId, createTime, updateTime, statusText,
         * errorCode and errorMessage stay null until their setters run, so the scene-id getters
         * return null for an item built here.
         */
        public DraftRecordItem(String itemId, String content, Integer feedbackSchedule, Integer currentStatus, String title, String errorType, Integer feedbackType, Integer status, String feedbackId, String taskUuid, Long submitTime, Long taskId, Integer uploadType, Integer readStatus, String scenes) {
            this.itemId = itemId;
            this.content = content;
            this.feedbackSchedule = feedbackSchedule;
            this.currentStatus = currentStatus;
            this.title = title;
            this.errorType = errorType;
            this.feedbackType = feedbackType;
            this.status = status;
            this.feedbackId = feedbackId;
            this.taskUuid = taskUuid;
            this.submitTime = submitTime;
            this.taskId = taskId;
            this.uploadType = uploadType;
            this.readStatus = readStatus;
            this.scenes = scenes;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * getMessage, getDescription and getSceneLabel all return content, so setContent changes
         * what each of them reports.
         */
        public String getMessage() {
            return content;
        }

        public String getDescription() {
            return content;
        }

        public Integer getFeedbackSchedule() {
            return feedbackSchedule;
        }

        public void setFeedbackSchedule(Integer feedbackSchedule) {
            this.feedbackSchedule = feedbackSchedule;
        }

        public Integer getCurrentStatus() {
            return currentStatus;
        }

        public void setCurrentStatus(Integer currentStatus) {
            this.currentStatus = currentStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Reads errorType, the same field as getErrorType and getSceneId; only setErrorType or
         * Gson's "errorType" key changes it.
         */
        public String getSceneName() {
            return errorType;
        }

        public String getSceneLabel() {
            return content;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        /**
         * getScenesKey, getScenesTag, getSceneType and getConfigKey all return errorSceneId, which
         * only setErrorSceneId or Gson's "errorSceneId" key sets.
         */
        public String getScenesKey() {
            return errorSceneId;
        }

        public String getScenesTag() {
            return errorSceneId;
        }

        public String getSceneType() {
            return errorSceneId;
        }

        public String getConfigKey() {
            return errorSceneId;
        }

        public Integer getFeedbackType() {
            return feedbackType;
        }

        public void setFeedbackType(Integer feedbackType) {
            this.feedbackType = feedbackType;
        }

        /**
         * Same field as getFeedbackType; both return null when the type was never set.
         */
        public Integer getType() {
            return feedbackType;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        /**
         * getUuid and getTaskUUID both read taskUuid, so setTaskUuid changes all three.
         */
        public String getUuid() {
            return taskUuid;
        }

        public String getTaskUUID() {
            return taskUuid;
        }

        public Long getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(Long submitTime) {
            this.submitTime = submitTime;
        }

        public Long getTaskId() {
            return taskId;
        }

        public void setTaskId(Long taskId) {
            this.taskId = taskId;
        }

        public Integer getUploadType() {
            return uploadType;
        }

        public void setUploadType(Integer uploadType) {
            this.uploadType = uploadType;
        }

        public Integer getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(Integer readStatus) {
            this.readStatus = readStatus;
        }

        public String getScenes() {
            return scenes;
        }

        public void setScenes(String scenes) {
            this.scenes = scenes;
        }

        public String getErrorSceneId() {
            return errorSceneId;
        }

        public void setErrorSceneId(String errorSceneId) {
            this.errorSceneId = errorSceneId;
        }

        /**
         * Returns errorType, the log type; the scene's id is read through getErrorSceneId or its
         * aliases.
         */
        public String getSceneId() {
            return errorType;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
