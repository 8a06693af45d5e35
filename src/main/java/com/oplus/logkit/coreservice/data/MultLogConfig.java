/*
 * Holds one LogConfig per chipset platform, mapped by fastjson from the JSON keys QCOM and MTK.
 * Either field stays null when its key is absent, so a caller reading one must allow for null.
 */
package com.oplus.logkit.coreservice.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.oplus.logkit.dependence.corelog.LogConfig;

public class MultLogConfig {
    @JSONField(name = "QCOM")
    private LogConfig mQCOMLogConfig;
    @JSONField(name = "MTK")
    private LogConfig mMTKLogConfig;

    @JSONField(name = "QCOM")
    public LogConfig getQCOMLogConfig() {
        return mQCOMLogConfig;
    }

    @JSONField(name = "QCOM")
    public void setQCOMLogConfig(LogConfig QCOMLogConfig) {
        this.mQCOMLogConfig = QCOMLogConfig;
    }

    @JSONField(name = "MTK")
    public LogConfig getMTKLogConfig() {
        return mMTKLogConfig;
    }

    @JSONField(name = "MTK")
    public void setMTKLogConfig(LogConfig MTKLogConfig) {
        this.mMTKLogConfig = MTKLogConfig;
    }
}
