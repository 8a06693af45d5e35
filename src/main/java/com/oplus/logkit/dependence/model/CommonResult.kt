package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

/**
 * describe： 通用数据反馈类
 */
data class CommonResult(
    @SerializedName("code")
    var mCode: Int = 0,
    @SerializedName("message")
    var mMessage: String = "",
    @SerializedName("data")
    var mData: String = ""
)
