package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName
import com.oplus.logkit.dependence.event.BaseEvent

/**
 * Every parameter has a default, so Gson can fill absent JSON keys with these values; a missing
 * "type" gives 1.
 */
data class UploadMessageEvent(
    @SerializedName("resultType")
    var mResultType: ResultType? = null,

    @SerializedName("msg")
    var mMsg: String? = null,

    @SerializedName("data")
    var mData: TaskForm? = null,

    @SerializedName("type")
    var mType: Int = Type.FIRST_SUBMIT.value,

    @SerializedName("progress")
    var mProgress: Double? = null,

    @SerializedName("uploadFilePath")
    var mUploadFilePath: String? = null) : BaseEvent() {

    /**
     * ResultType: represent upload state.
     *
     * UPLOADING(100): Upload in progress.
     * SUCCESS(200): Upload successfully.
     * FAIL(400): Upload failed.
     * CANCELED(300) : Canceled the upload
     * STARTED(111): Upload started.
     */
    enum class ResultType(val value: Int) {
        /**
         * Declaration order differs from numeric order; Gson writes these by constant name, so
         * renaming changes the JSON.
         */
        SUCCESS(200),
        CANCELED(300),
        FAIL(400),
        UPLOADING(100),
        STARTED(111),
        WAIT_ENVIR(112)
    }

    /**
     * Kind of update carried by the event.
     */
    enum class Type(val value: Int){
        /**
         * Stored in mType as the Int value, not as the enum.
         */
        ADD_SUBMIT(0),
        FIRST_SUBMIT(1),
        ADD_UPDATE(2),
        WAIT_TO_UPLOAD(3)
    }
}
