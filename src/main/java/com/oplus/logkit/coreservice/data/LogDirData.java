package com.oplus.logkit.coreservice.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LogDirData {

    @JSONField(b = "dir")
    private String mDir;
    @JSONField(b = "operation")
    private String mOperation;

    @JSONField(b = "dir")
    public String getDir() {
        return mDir;
    }

    @JSONField(b = "dir")
    public void setDir(String mDir) {
        this.mDir = mDir;
    }

    @JSONField(b = "operation")
    public String getOperation() {
        return mOperation;
    }

    @JSONField(b = "operation")
    public void setOperation(String mOperation) {
        this.mOperation = mOperation;
    }

    @Override
    public String toString() {
        return "LogDirData{" +
                "dir='" + mDir + '\'' +
                ", operation='" + mOperation + '\'' +
                '}';
    }
}
