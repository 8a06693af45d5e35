/*
 * Models the log-capture state mapped to JSON through the fastjson2 names on each field, with Gson
 * SerializedName also on state and taskUUID. Two state schemes coexist, and mCatchStateVersion
 * selects between them. Version 0 uses the deprecated mStatus codes. Version 1 uses mState
 * together with mCatchEnableState. The logStateIs, logStateLogged and packingComplete queries
 * branch on that version, and for an unknown version all but logStateIsOverNum log an error and
 * return false. The nested enums hold the numeric codes these checks compare against. isDevMode
 * and updateDefaultMode resolve mLogMode when it is neither user nor dev.
 */
package com.oplus.logkit.dependence.corelog;

import android.content.Context;

import app.log.LogKit;

import app.util.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Nullable;

/**
 *
 * LogState fields
 * Field `mCatchStateVersion`:
 *      Int type
 = "0" for normal version;
 = "1" for multi-packing version.
 * Field `mState`:
 *      Int type
 = "0" "NONE": not logging.
 = "1" "LOGGING": logging.
 = "2" "LOGGED": log file is saved.
 = "3" "PACKING": packing files.
 = "4" "PACKED": finish packing files.
 = "5" "COMPRESSING": compressing.
 = "6" "COMPRESSED": compressed.
 Field `mCatchEnableState`:
 *      Int type
 = "0" idle.
 = "1" during log.
 = "2" during log packing.
 = "3" over the allowed number of logs.
 = "-1" error occur, catch did not work normally.
 * Field `mCurrentLogInfo`
 *      A `LogInfo` object containing log information.
 */
public class LogState {
    /**
     * Tag for the error logged when mCatchStateVersion matches neither known version.
     */
    private static final String TAG = "LogState";

    /**
     *
     * catch state
     */
    @JSONField(name = "status")
    @Deprecated
    private int mStatus;
    @JSONField(name = "logFileName")
    private String mLogFileName;
    @JSONField(name = "logFilePath")
    private String mLogFilePath;
    /**
     * Has no explicit name, so the JSON key comes from fastjson2's default naming, unlike most
     * fields here.
     */
    @JSONField
    private String mLogAbnormalType;
    @JSONField(name = "stopTime")
    private String mStopTime;
    /**
     * Start time is numeric while stop time is a String, and the stop-time getter substitutes ""
     * for null.
     */
    @JSONField(name = "startTime")
    private long mStartTime;
    @JSONField
    private String mCurrentCrossLogType;
    /**
     * Treated as milliseconds, because toString converts it with TimeUnit.MILLISECONDS.
     */
    @JSONField(name = "duration")
    private long mDuration;
    @JSONField(name = "logFileSize")
    private long mLogFileSize;
    @JSONField(name = "currentLogInfo")
    private LogInfo mCurrentLogInfo;

    /**
     * 当前状态版本
     */
    @JSONField(name = "catchStateVersion")
    private int mCatchStateVersion;

    /**
     * 通过 mState 标识当前日志输出的状态
     */
    @SerializedName("state")
    @JSONField(name = "state")
    private int mState;

    /**
     * 日志收集可用状态
     * (接口异常标识 mCatchEnableState = STATE_ERROR)
     */
    @JSONField(name = "catchEnableState")
    private int mCatchEnableState;

    /**
     * 任务标识
     */
    @SerializedName("taskUUID")
    @JSONField(name = "taskUUID")
    private String mTaskUUID;

    /**
     * 日志输出模式 0x01 用户模式 0x02 内部模式
     */
    @JSONField(name = "logMode")
    private int mLogMode;

    /**
     * requester
     */
    @JSONField(name = "requester")
    private String mLogRequester;

    /**
     * 日志请求状态
     */
    public enum GaiaLogState {
        // 未开始
        NONE(0),
        // 开始输出
        LOGGING(1),
        // 输出完成
        LOGGED(2),
        // 开始打包
        PACKING(3),
        // 完成打包
        PACKED(4),
        // 压缩中
        COMPRESSING(5),
        // 压缩完毕
        COMPRESSED(6),;

        /**
         * Numeric code compared against mState. Here the codes equal the ordinals 0 to 6, which
         * lets logStateIsNONE compare against COMPRESSED.ordinal() and get the same value as
         * COMPRESSED.mType.
         */
        final int mType;

        GaiaLogState(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * 日志输出模式
     */
    public enum DevMode {
        /**
         * Codes 1 and 2 are the only recognized modes, and any other mLogMode value counts as
         * unset.
         */
        LOG_MODE_USER(1),
        LOG_MODE_DEV(2),;

        final int mType;

        DevMode(int type) {
            mType = type;
        }
    }

    /**
     * 状态版本
     */
    public enum CatchStateVersion {
        VERSION_NORMAL(0),
        VERSION_MULTI_PACKING(1),;

        final int mType;

        CatchStateVersion(int type) {
            mType = type;
        }
    }

    /**
     * Codes for the deprecated mStatus. They are not in lifecycle order, since PACKED is 3 and
     * LOGGED is 4, which matters for the greater-than comparison in packingComplete.
     */
    public enum Status {
        // idle.
        STATUS_NONE(0),
        // during log.
        STATUS_LOGGING(1),
        // during packing.
        STATUS_PACKING(2),
        // packed.
        STATUS_PACKED(3),
        // logged.
        STATUS_LOGGED(4),;

        final int mType;

        Status(int type) {
            mType = type;
        }
    }

    public  enum CatchEnableState {
        /**
         * STATE_ERROR uses -1, so it never collides with the non-negative progress codes.
         */
        STATE_IDLE(0),
        // during log.
        STATE_LOGGING(1),
        // during log packing.
        STATE_PACKING(2),
        // over the allowed number of logs.
        STATE_OVER_NUM(3),
        // error occur, catch did not work normally.
        STATE_ERROR(-1);

        final int mType;

        CatchEnableState(int type) {
            mType = type;
        }
    }

    public LogState() {

    }

    public int getCatchEnableState() {
        return mCatchEnableState;
    }

    public int getCatchStateVersion() {
        return mCatchStateVersion;
    }

    public String getCurrentCrossLogType() {
        return mCurrentCrossLogType;
    }

    public LogInfo getCurrentLogInfo() {
        return mCurrentLogInfo;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getLogAbnormalType() {
        return mLogAbnormalType;
    }

    public String getLogFileName() {
        return mLogFileName;
    }

    public String getLogFilePath() {
        return mLogFilePath;
    }

    public long getLogFileSize() {
        return mLogFileSize;
    }

    /**
     * Repeats the field's JSON key on the accessor so that field and getter resolve to the same
     * "logMode" entry.
     */
    @JSONField(name = "logMode")
    public int getLogMode() {
        return mLogMode;
    }

    @JSONField(name = "requester")
    public String getLogRequester() {
        return mLogRequester;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getState() {
        return mState;
    }

    @Deprecated
    public int getStatus() {
        return mStatus;
    }

    /**
     * Returns "" for a null stop time, so callers can append it without a null check; the other
     * String getters can still return null.
     */
    public String getStopTime() {
        return (mStopTime == null) ? "" : mStopTime;
    }

    public String getTaskUUID() {
        return mTaskUUID;
    }

    /**
     * 判断是否为开发者模式
     */
    public boolean isDevMode(@Nullable Context context) {
        // Resolution order: mLogMode 2 returns true, mLogMode 1 returns false, and any other
        // value, such as the default 0, defers to AppUtils.isDevModeEnabled with the possibly null
        // context.
        if (mLogMode == DevMode.LOG_MODE_DEV.mType) {
            return true;
        } else if (mLogMode == DevMode.LOG_MODE_USER.mType) {
            return false;
        } else {
            // 未指定输出模式时，由系统设置决定
            return AppUtils.isDevModeEnabled(context);
        }
    }

    /**
     * Checks only the argument against STATUS_PACKING (2) and ignores this object's own fields.
     */
    public boolean isPackingStatus(int type) {
        return type == Status.STATUS_PACKING.mType;
    }

    public Boolean logStateIsIDLE() {
        // In version 1, idleness is judged from mCatchEnableState (0) rather than from mState.
        // Version 0 uses mStatus 0, which is the same condition logStateIsNONE checks.
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            return (mCatchEnableState == CatchEnableState.STATE_IDLE.mType);
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            return (mStatus == LogState.Status.STATUS_NONE.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    /**
     * 是否处于输出中
     */
    public Boolean logStateIsLogging() {
        // Version 1 tests mState against LOGGING (1), while version 0 tests mStatus against
        // STATUS_LOGGING (1).
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            return (mState == GaiaLogState.LOGGING.mType);
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            return (mStatus == LogState.Status.STATUS_LOGGING.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    /**
     * 是否处于未输出状态；VERSION_MULTI_PACKING 版本下压缩完毕也视为未输出
     */
    public Boolean logStateIsNONE() {
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            // mState 0 or 6 returns true. For example, a finished compression at 6 counts as not
            // outputting.
            return (mState == GaiaLogState.NONE.mType || mState == GaiaLogState.COMPRESSED.ordinal());
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            return (mStatus == LogState.Status.STATUS_NONE.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    /**
     * Requires both conditions: mState PACKED (4) and mCatchEnableState STATE_OVER_NUM (3).
     * Version 0 and unknown versions return false without logging an error.
     */
    public Boolean logStateIsOverNum() {
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            return mState == GaiaLogState.PACKED.mType
                    && mCatchEnableState == CatchEnableState.STATE_OVER_NUM.mType;
        } else {
            return Boolean.FALSE;
        }
    }

    public Boolean logStateIsPacking() {
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            return mState == GaiaLogState.PACKING.mType;
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            return (mStatus == LogState.Status.STATUS_PACKING.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    /**
     * Version 1 tests mState LOGGED (2), while version 0 tests mStatus STATUS_LOGGED (4), so the
     * codes differ between schemes.
     */
    public Boolean logStateLogged() {
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            return (mState == GaiaLogState.LOGGED.mType);
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            return (mStatus == LogState.Status.STATUS_LOGGED.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    /**
     * 老版本：状态在 STATUS_PACKING 之后或为 STATUS_NONE 时视为打包结束
     * 新版本：mState 达到 PACKED 及之后视为打包结束
     */
    public Boolean packingComplete() {
        if (mCatchStateVersion == CatchStateVersion.VERSION_MULTI_PACKING.mType) {
            // mState 4, 5 or 6 returns true, and 0 to 3 returns false.
            return mState >= GaiaLogState.PACKED.mType;
        } else if (mCatchStateVersion == CatchStateVersion.VERSION_NORMAL.mType) {
            // mStatus 3 (PACKED), 4 (LOGGED) or 0 (NONE) returns true, while 1 (LOGGING) and 2
            // (PACKING) return false.
            return (mStatus > LogState.Status.STATUS_PACKING.mType)
                    || (mStatus == LogState.Status.STATUS_NONE.mType);
        } else {
            LogKit.error(TAG, "no get CatchStateVersion");
            return Boolean.FALSE;
        }
    }

    public void setCatchEnableState(int catchEnableState) {
        mCatchEnableState = catchEnableState;
    }

    /**
     * Must be 0 or 1 for the state queries to answer. Any other value makes them return false, and
     * most of them also log an error. The default 0 selects the mStatus scheme.
     */
    public void setCatchStateVersion(int mCatchStateVersion) {
        this.mCatchStateVersion = mCatchStateVersion;
    }

    public void setCurrentCrossLogType(String currentCrossLogType) {
        mCurrentCrossLogType = currentCrossLogType;
    }

    public void setCurrentLogInfo(LogInfo currentLogInfo) {
        mCurrentLogInfo = currentLogInfo;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setLogAbnormalType(String logAbnormalType) {
        mLogAbnormalType = logAbnormalType;
    }

    public void setLogFileName(String logFileName) {
        mLogFileName = logFileName;
    }

    public void setLogFilePath(String logFilePath) {
        mLogFilePath = logFilePath;
    }

    public void setLogFileSize(long logFileSize) {
        mLogFileSize = logFileSize;
    }

    @JSONField(name = "logMode")
    public void setLogMode(int logMode) {
        mLogMode = logMode;
    }

    @JSONField(name = "requester")
    public void setLogRequester(String requester) {
        mLogRequester = requester;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * Sets the code read only when mCatchStateVersion is 1. Pass a GaiaLogState code from 0 to 6.
     */
    public void setState(int mState) {
        this.mState = mState;
    }

    @Deprecated
    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStopTime(String stopTime) {
        mStopTime = stopTime;
    }

    public void setTaskUUID(String taskUUID) {
        mTaskUUID = taskUUID;
    }

    @Override
    public String toString() {
        // Leaves out mLogRequester. Duration is shown in whole seconds with truncation, so 90500
        // ms prints as 90.
        return "LogState: {"
                + "mCatchStateVersion=" + mCatchStateVersion
                + ", mState=" + mState
                + ", mCatchEnableState=" + mCatchEnableState
                + ", mStatus=" + mStatus
                + ", mDuration(s)=" + TimeUnit.MILLISECONDS.toSeconds(mDuration)
                + ", mLogFileName='" + mLogFileName + '\''
                + ", mLogFilePath='" + mLogFilePath + '\''
                + ", mLogAbnormalType=" + mLogAbnormalType
                + ", mCurrentCrossLogType=" + mCurrentCrossLogType
                + ", mLogFileSize=" + mLogFileSize
                + ", mStartTime=" + mStartTime
                + ", mCurrentLogInfo=" + mCurrentLogInfo
                + ", mLogMode=" + mLogMode
                + ", mTaskUUID=" + mTaskUUID
                + "}";
    }

    /**
     * 若没有有效的输出模式，则按参数设置默认的输出模式
     */
    public void updateDefaultMode(boolean mode) {
        // Overwrites mLogMode only when it is unset. For example, mLogMode 0 with mode true
        // becomes 1 (user), and with mode false becomes 2 (dev). A value already at 1 or 2 is kept
        // as it is.
        if (mLogMode != DevMode.LOG_MODE_DEV.mType
                && mLogMode != DevMode.LOG_MODE_USER.mType) {
            if (mode) {
                this.mLogMode = DevMode.LOG_MODE_USER.mType;
            } else {
                this.mLogMode = DevMode.LOG_MODE_DEV.mType;
            }
        }
    }
}
