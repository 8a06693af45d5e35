package com.oplus.logkit.coreservice.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.oplus.logkit.dependence.corelog.LogConfig;

public class MultLogConfig {
    @JSONField(b = "QCOM")
    private LogConfig mQCOMLogConfig;
    @JSONField(b = "MTK")
    private LogConfig mMTKLogConfig;

    @JSONField(b = "QCOM")
    public LogConfig getQCOMLogConfig() {
        return mQCOMLogConfig;
    }

    @JSONField(b = "QCOM")
    public void setQCOMLogConfig(LogConfig QCOMLogConfig) {
        this.mQCOMLogConfig = QCOMLogConfig;
    }

    @JSONField(b = "MTK")
    public LogConfig getMTKLogConfig() {
        return mMTKLogConfig;
    }

    @JSONField(b = "MTK")
    public void setMTKLogConfig(LogConfig MTKLogConfig) {
        this.mMTKLogConfig = MTKLogConfig;
    }
}
