package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

/**
 * describe： 反馈结果类
 */
data class FeedbackResult(
    @SerializedName("code")
    var mCode: Int = 0,
    @SerializedName("message")
    var mMessage: String = "",
    @SerializedName("data")
    var mData: String = ""
)
