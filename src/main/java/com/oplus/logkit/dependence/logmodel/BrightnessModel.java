package com.oplus.logkit.dependence.logmodel;

import json.JsonKey;

/**
 * Two dump switches, each false until set. A switch's field, getter and setter must keep the same
 * key.
 */
public class BrightnessModel {
    @JsonKey(name = "brightnessDumpLog")
    private boolean mBrightnessDumpLog;

    @JsonKey(name = "sensorDumpLog")
    private boolean mSensorDumpLog;

    @JsonKey(name = "brightnessDumpLog")
    public boolean getBrightnessDumpLog() {
        return this.mBrightnessDumpLog;
    }

    @JsonKey(name = "sensorDumpLog")
    public boolean getSensorDumpLog() {
        return this.mSensorDumpLog;
    }

    @JsonKey(name = "brightnessDumpLog")
    public void setBrightnessDumpLog(boolean dumpLog) {
        this.mBrightnessDumpLog = dumpLog;
    }

    @JsonKey(name = "sensorDumpLog")
    public void setSensorDumpLog(boolean dumpLog) {
        this.mSensorDumpLog = dumpLog;
    }
}
