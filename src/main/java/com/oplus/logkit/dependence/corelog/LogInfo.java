/*
 * Describes one log item: its type string, integer ids for a name and three icons, two flags,
 * free-form extra parameters, a comma-joined feature list and an ordered map of extra integers.
 * Fastjson2 converts it to and from JSON under the annotated keys, with alphabetic ordering turned
 * off. The Parcel constructor and writeToParcel carry the same fields through a Parcel in one
 * fixed order, with the map inside the parcel as a JSON string.
 */
package com.oplus.logkit.dependence.corelog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

import com.alibaba.fastjson2.annotation.JSONField;
import com.alibaba.fastjson2.annotation.JSONType;

/**
 * 每次抓log对应的信息
 */
@JSONType(alphabetic = false)
public class LogInfo implements Cloneable, Parcelable {
    @JSONField(name = "type")
    private String mType;
    @JSONField(name = "nameId")
    private int mNameId;
    @JSONField(name = "iconId")
    private int mIconId;
    @JSONField(name = "blackIconId")
    private int mBlackIconId;
    @JSONField(name = "whiteIconId")
    private int mWhiteIconId;
    @JSONField(name = "isScreenRecording")
    private boolean mIsScreenRecording;
    @JSONField(name = "extraParams")
    private String mExtraParams;
    @JSONField(name = "supportLao")
    private boolean mSupportLao;
    @JSONField(name = "feature")
    private String mFeature;
    @JSONField(name = "extraCross")
    private LinkedHashMap<String, Integer> mExtraCross;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later read onto the wrong value.
     */
    public LogInfo(Parcel in) {
        mType = in.readString();
        mNameId = in.readInt();
        mIconId = in.readInt();
        mBlackIconId = in.readInt();
        mWhiteIconId = in.readInt();
        // The screen recording flag arrives as a byte, where nonzero means true, while the
        // supportLao flag uses readBoolean, matching how each is written.
        mIsScreenRecording = in.readByte() != 0;
        mExtraParams = in.readString();
        mSupportLao = in.readBoolean();
        mFeature = in.readString();
        // Parses the JSON string written by writeToParcel back into a LinkedHashMap, which keeps
        // the original key order.
        mExtraCross = JSON.parseObject(in.readString(), new TypeReference<LinkedHashMap<String, Integer>>() {
        });
    }

    public LogInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBlackIconId() {
        return mBlackIconId;
    }

    public LinkedHashMap<String, Integer> getExtraCross() {
        return mExtraCross;
    }

    public String getExtraParams() {
        return mExtraParams;
    }

    public String getFeature() {
        return mFeature;
    }

    public int getIconId() {
        return mIconId;
    }

    public boolean getIsScreenRecording() {
        return mIsScreenRecording;
    }

    public int getNameId() {
        return mNameId;
    }

    public String getType() {
        return mType;
    }

    public int getWhiteIconId() {
        return mWhiteIconId;
    }

    /**
     * Reports false whenever AppUtils.isAlwaysOnEnabled() is true, whatever was stored.
     * writeToParcel writes the stored field, so a parcel still carries the raw value.
     */
    public boolean isSupportLao() {
        if (AppUtils.isAlwaysOnEnabled()) {
            return false;
        }
        return mSupportLao;
    }

    public void setBlackIconId(int blackIconId) {
        mBlackIconId = blackIconId;
    }

    public void setExtraCross(LinkedHashMap<String, Integer> extraCross) {
        mExtraCross = extraCross;
    }

    public void setExtraParams(String extraParmas) {
        mExtraParams = extraParmas;
    }

    public void setFeature(String feature) {
        mFeature = feature;
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    public void setIsScreenRecording(boolean isScreenRecording) {
        mIsScreenRecording = isScreenRecording;
    }

    public void setNameId(int nameId) {
        mNameId = nameId;
    }

    public void setSupportLao(boolean supportLao) {
        mSupportLao = supportLao;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setWhiteIconId(int whiteIconId) {

        mWhiteIconId = whiteIconId;
    }

    @Override
    public String toString() {
        return "{mType='" + mType + '\'' +
                ", mNameId=" + mNameId +
                ", mIconId=" + mIconId +
                ", mBlackIconId=" + mBlackIconId +
                ", mWhiteIconId=" + mWhiteIconId +
                ", mIsScreenRecording=" + mIsScreenRecording +
                ", mExtraParams='" + mExtraParams + '\'' +
                ", mSupportLao='" + mSupportLao + '\'' +
                ", mFeature='" + mFeature + '\'' +
                ", mExtraCross=" + mExtraCross +
                '}';
    }

    /**
     * Appends to the comma-separated list with no duplicate check. Starting from null, adding a
     * gives a, then b gives a,b, and a again gives a,b,a. A null or empty argument leaves the list
     * unchanged.
     */
    public void updateFeature(String logFeature) {
        if (!TextUtils.isEmpty(logFeature)) {
            if (TextUtils.isEmpty(mFeature)) {
                mFeature = logFeature;
            } else {
                mFeature = mFeature + "," + logFeature;
            }
        }
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeInt(mNameId);
        dest.writeInt(mIconId);
        dest.writeInt(mBlackIconId);
        dest.writeInt(mWhiteIconId);
        dest.writeByte((byte) (mIsScreenRecording ? 1 : 0));
        dest.writeString(mExtraParams);
        dest.writeBoolean(mSupportLao);
        dest.writeString(mFeature);
        dest.writeString(JSON.toJSONString(mExtraCross));
    }

    /**
     * Parcelable factory that rebuilds an item through the Parcel constructor.
     */
    public static final Creator<LogInfo> CREATOR = new Creator<LogInfo>() {
        @Override
        public LogInfo createFromParcel(Parcel in) {
            return new LogInfo(in);
        }

        @Override
        public LogInfo[] newArray(int size) {
            return new LogInfo[size];
        }
    };
}
