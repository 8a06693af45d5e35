/*
 * Holds two boolean dump switches as a fastjson2 bean. Each field and its accessors share one key,
 * and an absent key leaves that switch false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class BrightnessModel {
    @JSONField(name = "brightnessDumpLog")
    private boolean mBrightnessDumpLog;

    @JSONField(name = "sensorDumpLog")
    private boolean mSensorDumpLog;

    @JSONField(name = "brightnessDumpLog")
    public boolean getBrightnessDumpLog() {
        return this.mBrightnessDumpLog;
    }

    @JSONField(name = "sensorDumpLog")
    public boolean getSensorDumpLog() {
        return this.mSensorDumpLog;
    }

    /**
     * The parameter name is shared with setSensorDumpLog, but the annotation keeps the two keys
     * apart.
     */
    @JSONField(name = "brightnessDumpLog")
    public void setBrightnessDumpLog(boolean dumpLog) {
        this.mBrightnessDumpLog = dumpLog;
    }

    @JSONField(name = "sensorDumpLog")
    public void setSensorDumpLog(boolean dumpLog) {
        this.mSensorDumpLog = dumpLog;
    }
}
