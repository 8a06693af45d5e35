/*
 * Holds four independent sensor log flags bound to the JSON keys "enable", "LoggerSensorEnable",
 * "dropService" and "adspDump", and all of them default to false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class SensorModel {

    @JSONField(name = "enable")
    private boolean mEnable;

    /**
     * Separate from mEnable, and setting one has no effect on the other.
     */
    @JSONField(name = "LoggerSensorEnable")
    private boolean mLoggerSensorEnable;

    @JSONField(name = "dropService")
    private boolean mDropService;

    @JSONField(name = "adspDump")
    private boolean mAdspDump;

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "LoggerSensorEnable")
    public boolean getLoggerSensorEnable() {
        return mLoggerSensorEnable;
    }

    /**
     * These accessors use the "is" prefix where the first two flags use "get". Every accessor
     * carries its JSON key, so the serialized name does not depend on the method name.
     */
    @JSONField(name = "adspDump")
    public boolean isAdspDump() {
        return mAdspDump;
    }

    @JSONField(name = "dropService")
    public boolean isDropService() {
        return mDropService;
    }

    @JSONField(name = "adspDump")
    public void setAdspDump(boolean adspDump) {
        this.mAdspDump = adspDump;
    }

    @JSONField(name = "dropService")
    public void setDropService(boolean dropService) {
        this.mDropService = dropService;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @JSONField(name = "LoggerSensorEnable")
    public void setLoggerSensorEnable(boolean loggerSensorEnable) {
        this.mLoggerSensorEnable = loggerSensorEnable;
    }
}
