/*
 * Pairs a LogInfo with the location of the config it came from: mPathType holds one of the
 * ConfigPathType values and mConfigPath holds the path itself. The no-argument constructor leaves
 * the info and path null and the type 0, which matches neither ConfigPathType value.
 */
package com.oplus.logkit.coreservice.data;

import com.oplus.logkit.dependence.corelog.LogInfo;

public class LogInfoWrapper {
    private LogInfo mInfo;
    private int mPathType;
    private String mConfigPath;

    public LogInfoWrapper() {
    }

    public LogInfoWrapper(LogInfo info, int pathType, String configPath) {
        mInfo = info;
        mPathType = pathType;
        mConfigPath = configPath;
    }

    public LogInfo getInfo() {
        return mInfo;
    }

    public void setInfo(LogInfo info) {
        mInfo = info;
    }

    public String getConfigPath() {
        return mConfigPath;
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public int getPathType() {
        return mPathType;
    }

    public void setPathType(int pathType) {
        mPathType = pathType;
    }
}
