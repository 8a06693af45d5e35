package com.oplus.logkit.coreservice.data;

import com.a.a.a.b_2;
import com.oplus.logkit.dependence.corelog.LogConfig;

public class MultLogConfig {
    @b_2(b = "QCOM")
    private LogConfig mQCOMLogConfig;
    @b_2(b = "MTK")
    private LogConfig mMTKLogConfig;

    @b_2(b = "QCOM")
    public LogConfig getQCOMLogConfig() {
        return mQCOMLogConfig;
    }

    @b_2(b = "QCOM")
    public void setQCOMLogConfig(LogConfig QCOMLogConfig) {
        this.mQCOMLogConfig = QCOMLogConfig;
    }

    @b_2(b = "MTK")
    public LogConfig getMTKLogConfig() {
        return mMTKLogConfig;
    }

    @b_2(b = "MTK")
    public void setMTKLogConfig(LogConfig MTKLogConfig) {
        this.mMTKLogConfig = MTKLogConfig;
    }
}
