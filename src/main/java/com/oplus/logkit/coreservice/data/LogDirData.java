package com.oplus.logkit.coreservice.data;

import com.a.a.a.b_2;

public class LogDirData {

    @b_2(b = "dir")
    private String mDir;
    @b_2(b = "operation")
    private String mOperation;

    @b_2(b = "dir")
    public String getDir() {
        return mDir;
    }

    @b_2(b = "dir")
    public void setDir(String mDir) {
        this.mDir = mDir;
    }

    @b_2(b = "operation")
    public String getOperation() {
        return mOperation;
    }

    @b_2(b = "operation")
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
