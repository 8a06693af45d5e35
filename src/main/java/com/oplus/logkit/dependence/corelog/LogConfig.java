/*
 * Holds the three sections of a log configuration: models, directories and settings. Fastjson2
 * reads and writes them under the annotated keys, and the serializing and deserializing orders in
 * LogOrder build and parse this object.
 */
package com.oplus.logkit.dependence.corelog;

import com.alibaba.fastjson2.annotation.JSONField;

public class LogConfig {
    @JSONField(name = "logModels")
    private LogModels mLogModels;
    @JSONField(name = "logDir")
    private LogDir mLogDir;
    @JSONField(name = "logSetting")
    private LogSetting mLogSetting;

    public LogDir getLogDir() {
        return mLogDir;
    }

    public LogModels getLogModels() {
        return mLogModels;
    }

    public LogSetting getLogSetting() {
        return mLogSetting;
    }

    public void setLogDir(LogDir logDir) {
        mLogDir = logDir;
    }

    public void setLogModels(LogModels logModels) {
        mLogModels = logModels;
    }

    public void setLogSetting(LogSetting logSetting) {
        mLogSetting = logSetting;
    }
}
