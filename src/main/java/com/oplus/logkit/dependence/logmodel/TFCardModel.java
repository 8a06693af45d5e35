/*
 * A fastjson2 bean with a single boolean under the JSON key "enable"; it reads false until set.
 */
package com.oplus.logkit.dependence.logmodel;

import com.alibaba.fastjson2.annotation.JSONField;

/**
 * Whether logs are saved to the TF (SD) card.
 */
public class TFCardModel {

    @JSONField(name = "enable")
    private boolean mEnable;

    @JSONField(name = "enable")
    public boolean getEnable() {
        return mEnable;
    }

    @JSONField(name = "enable")
    public void setEnable(boolean value) {
        this.mEnable = value;
    }
}
