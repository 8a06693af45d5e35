package com.oplus.logkit.dependence.logmodel;

import serialization.FieldName;

/**
 * Four flags, all false until set. "enable" and "LoggerSensorEnable" use get-style accessors,
 * while "adspDump" and "dropService" use is-style ones. The keys keep their mixed casing.
 */
public class SensorModel {

    @FieldName(name = "enable")
    private boolean mEnable;

    @FieldName(name = "LoggerSensorEnable")
    private boolean mLoggerSensorEnable;

    @FieldName(name = "dropService")
    private boolean mDropService;

    @FieldName(name = "adspDump")
    private boolean mAdspDump;

    @FieldName(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @FieldName(name = "LoggerSensorEnable")
    public boolean getLoggerSensorEnable() {
        return mLoggerSensorEnable;
    }

    @FieldName(name = "adspDump")
    public boolean isAdspDump() {
        return mAdspDump;
    }

    @FieldName(name = "dropService")
    public boolean isDropService() {
        return mDropService;
    }

    @FieldName(name = "adspDump")
    public void setAdspDump(boolean adspDump) {
        this.mAdspDump = adspDump;
    }

    @FieldName(name = "dropService")
    public void setDropService(boolean dropService) {
        this.mDropService = dropService;
    }

    @FieldName(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @FieldName(name = "LoggerSensorEnable")
    public void setLoggerSensorEnable(boolean loggerSensorEnable) {
        this.mLoggerSensorEnable = loggerSensorEnable;
    }
}
