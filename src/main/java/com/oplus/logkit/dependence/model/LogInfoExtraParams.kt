/*
 * Carries a size plus nullable duration and type strings as a Gson-mapped LogModel, without Parcel
 * support.
 */
package com.oplus.logkit.dependence.model

import base.LogModel
import com.google.gson.annotations.SerializedName

data class LogInfoExtraParams(
    @SerializedName("size")
    var mSize: Long = 0,
    @SerializedName("duration")
    var mDuration: String? = "",
    @SerializedName("type")
    var mType: String? = "",
) : LogModel
