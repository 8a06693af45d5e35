package com.oplus.logkit.dependence.model;

/**
 * 上传进度code
 */
public final class UploadMessageEventKt {
    /**
     * 上传取消code
     */
    private static final int CANCELED_CODE = 300;
    /**
     * 上传失败code
     */
    private static final int FAIL_CODE = 400;
    /**
     * 上传开始code
     */
    private static final int STARTED_CODE = 111;
    /**
     * 等待环境code
     */
    private static final int WAIT_ENVIR_CODE = 112;
    /**
     * 上传成功code
     */
    private static final int SUCCESS_CODE = 200;
    /**
     * 上传中code
     */
    private static final int UPLOADING_CODE = 100;
}
