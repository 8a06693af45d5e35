/*
 * Holds two boolean settings bound to the JSON keys "clear" and "enable". Both default to false,
 * and no method links them, so clear can be true while enable is false.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

public class RedScreenModel {

    @JSONField(name = "clear")
    private boolean mClear;

    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "clear")
    public boolean getClear() {
        return mClear;
    }

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "clear")
    public void setClear(boolean clear) {
        this.mClear = clear;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }
}
