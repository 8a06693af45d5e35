/*
 * Holds one configuration item mapped to the JSON keys named in the annotations: a type string and
 * two feature flags, problematic app and screen record. The flags start as true and the type as an
 * empty string, and they keep those values unless the input or a setter changes them.
 */
package com.oplus.logkit.collect.model;

import config.ConfigItem;

import com.alibaba.fastjson2.annotation.JSONField;

public class SupportLogInfoFunctionConfig implements ConfigItem {
    @JSONField(name = "type")
    private String mType = "";

    @JSONField(name = "problematicApp")
    private boolean mProblematicApp = true;

    @JSONField(name = "screenRecord")
    private boolean mScreenRecord = true;

    public String getmType() {
        return mType;
    }

    public boolean ismProblematicApp() {
        return mProblematicApp;
    }

    public boolean ismScreenRecord() {
        return mScreenRecord;
    }

    public void setmProblematicApp(boolean mProblematicApp) {
        this.mProblematicApp = mProblematicApp;
    }

    public void setmScreenRecord(boolean mScreenRecord) {
        this.mScreenRecord = mScreenRecord;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }
}
