/*
 * Mutable holder that pairs a LogInfo with an integer path type and a config path string. The
 * three-argument constructor sets all of them at once; the setters change them one at a time. The
 * no-argument constructor leaves the info and path null and the type zero.
 */
package com.oplus.logkit.dependence.data;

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

    public String getConfigPath() {
        return mConfigPath;
    }

    public LogInfo getInfo() {
        return mInfo;
    }

    public int getPathType() {
        return mPathType;
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }

    public void setInfo(LogInfo info) {
        mInfo = info;
    }

    public void setPathType(int pathType) {
        mPathType = pathType;
    }
}
