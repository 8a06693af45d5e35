/*
 * Holds two boolean flags that fastjson2 reads from and writes to the JSON keys "ExplorerLog" and
 * "ExplorerDump". Both are false until a setter or deserialization assigns them.
 */
package com.oplus.logkit.dependence.logmodel;

import androidx.annotation.NonNull;

import com.alibaba.fastjson2.annotation.JSONField;

public class ExplorerModel {

    @JSONField(name = "ExplorerLog")
    private boolean mExplorerLog;

    @JSONField(name = "ExplorerDump")
    private boolean mExplorerDump;

    public boolean getExplorerDump() {
        return mExplorerDump;
    }

    public boolean getExplorerLog() {
        return mExplorerLog;
    }

    public void setExplorerDump(boolean explorerDump) {
        this.mExplorerDump = explorerDump;
    }

    public void setExplorerLog(boolean explorerLog) {
        this.mExplorerLog = explorerLog;
    }

    /**
     * Prints both flags under their Java field names, for example
     * "ExplorerModel{mExplorerLog=true, mExplorerDump=false}", rather than under their JSON keys.
     */
    @NonNull
    @Override
    public String toString() {
        return "ExplorerModel{" +
                "mExplorerLog=" + mExplorerLog +
                ", mExplorerDump=" + mExplorerDump +
                '}';
    }
}
