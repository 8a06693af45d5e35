/*
 * Carries the parameters of one log action as a LogServiceParam, with a getter and setter per
 * field. Gson's @SerializedName ties each field to a JSON key, so a field can be renamed freely,
 * but changing an annotation value changes the key that is read and written.
 */
package com.oplus.logkit.dependence.model;

import com.google.gson.annotations.SerializedName;

import app.logkit.service.LogServiceParam;

public class LogActionParam implements LogServiceParam{
    /**
     * When Gson fills this object, a key missing from the JSON leaves its field at the Java
     * default: null for the strings, 0 for mTimeOut and false for mIsUserMode.
     */
    @SerializedName("business_type")
    private String mRequester;
    @SerializedName("log_category")
    private String mType;
    @SerializedName("log_path")
    private String mPath;
    @SerializedName("timeout")
    private long mTimeOut;
    @SerializedName("package_name")
    private String mPackageName;
    @SerializedName("activity")
    private String mActivity;
    /**
     * Unlike the snake_case keys above, this key is camelCase and must match isUserMode exactly.
     */
    @SerializedName("isUserMode")
    private boolean mIsUserMode;
    @SerializedName("feature")
    private String mFeature;
    @SerializedName("service")
    private String mService;

    public String getRequester() {
        return mRequester;
    }

    public void setRequester(String requester) {
        mRequester = requester;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public long getTimeOut() {
        return mTimeOut;
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getActivity() {
        return mActivity;
    }

    public void setActivity(String activity) {
        mActivity = activity;
    }

    public boolean isUserMode() {
        return mIsUserMode;
    }

    public void setUserMode(boolean userMode) {
        mIsUserMode = userMode;
    }

    public String getFeature() {
        return mFeature;
    }

    public void setFeature(String feature) {
        this.mFeature = feature;
    }

    public String getService() {
        return mService;
    }

    public void setService(String service) {
        this.mService = service;
    }

    /**
     * Lists every field except mFeature, and quotes the timeout and the boolean like the strings.
     */
    @Override
    public String toString() {
        return "LogActionParam{" +
                "mRequester='" + mRequester + '\'' +
                ", mType='" + mType + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mTimeOut='" + mTimeOut + '\'' +
                ", mPackageName='" + mPackageName + '\'' +
                ", mActivity='" + mActivity + '\'' +
                 ", mService='" + mService + '\'' +
                ", mIsUserMode='" + mIsUserMode + '\'' +
                '}';
    }
}
