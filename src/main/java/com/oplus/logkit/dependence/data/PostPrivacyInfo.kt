/*
 * Holds one privacy record that Gson maps to the JSON keys appName, version, type, time, device
 * and id; each field is nullable and defaults to null.
 */
package com.oplus.logkit.dependence.data

import com.google.gson.annotations.SerializedName

data class PostPrivacyInfo(
    @SerializedName(value = "appName") var mAppName: String? = null,
    @SerializedName(value = "version") var mVersion: String? = null,
    @SerializedName(value = "type") var mType: String? = null,
    @SerializedName(value = "time") var mTime: Long? = null,
    @SerializedName(value = "device") var mDevice: String? = null,
    @SerializedName(value = "id") var mId: Int? = null
)
