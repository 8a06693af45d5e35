package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

/**
 * describe： 通用数据对象反馈类
 */
data class CommonObjectResult<T>(
    @SerializedName("code")
    var mCode: Int = 0,
    @SerializedName("message")
    var mMessage: String = "",
    @SerializedName("data")
    var mData: T? = null
)
