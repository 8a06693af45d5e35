/*
 * Holds a directory and an operation string that fastjson reads from or writes to JSON, mapping
 * them to the keys dir and operation through the annotations on both the fields and the accessors.
 */
package com.oplus.logkit.coreservice.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LogDirData {

    @JSONField(name = "dir")
    private String mDir;
    @JSONField(name = "operation")
    private String mOperation;

    @JSONField(name = "dir")
    public String getDir() {
        return mDir;
    }

    @JSONField(name = "dir")
    public void setDir(String mDir) {
        this.mDir = mDir;
    }

    @JSONField(name = "operation")
    public String getOperation() {
        return mOperation;
    }

    @JSONField(name = "operation")
    public void setOperation(String mOperation) {
        this.mOperation = mOperation;
    }

    /**
     * Null fields are printed literally as null.
     */
    @Override
    public String toString() {
        return "LogDirData{" +
                "dir='" + mDir + '\'' +
                ", operation='" + mOperation + '\'' +
                '}';
    }
}
