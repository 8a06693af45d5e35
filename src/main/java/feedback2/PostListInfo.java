/*
 * Gson turns an instance into the request body. Callers fill it through the four-value filter
 * constructor or one field at a time through setters. Every field is boxed, so leaving a field
 * unset is how a filter puts no constraint on that value. When the object is a LiveData value,
 * changing a field of the instance already held notifies no observer; only setting or posting a
 * value does.
 */
package feedback2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of POST /phone/problem/feedback/getInfos and the history list's filter (the list screens
 * keep it in a LiveData; a new value reloads the list). Unset fields stay null and are left out
 * of the JSON.
 */
public final class PostListInfo {
    @SerializedName("status")
    private Integer status;
    @SerializedName("currentStatus")
    private Integer currentStatus;
    @SerializedName("ids")
    private List<String> ids;
    @SerializedName("feedbackType")
    private Integer feedbackType;
    @SerializedName("statusList")
    private List<Integer> statusList;
    @SerializedName("userType")
    private Integer userType;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("sourceType")
    private Integer sourceType;
    @SerializedName("pageNo")
    private Integer pageNo;
    @SerializedName("pageSize")
    private Integer pageSize;

    public PostListInfo() {
    }

    /** A filter of the history list: state, upload state, feedback ids and feedback type. */
    public PostListInfo(Integer status, Integer currentStatus, List<String> ids, Integer feedbackType) {
        // Page number, page size, status list, user type, package and source stay null here, so a
        // filter built this way sends no paging fields.
        this.status = status;
        this.currentStatus = currentStatus;
        // Stores the caller's list itself, so later changes to that list show up in the next
        // serialization.
        this.ids = ids;
        this.feedbackType = feedbackType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(Integer currentStatus) {
        this.currentStatus = currentStatus;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public Integer getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(Integer feedbackType) {
        this.feedbackType = feedbackType;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Lists the filter values for logging; packageName and sourceType are not included.
        return "PostListInfo{status=" + status + ", currentStatus=" + currentStatus + ", statusList=" + statusList
                + ", feedbackType=" + feedbackType + ", userType=" + userType + ", pageNo=" + pageNo
                + ", pageSize=" + pageSize + ", ids=" + ids + "}";
    }
}
