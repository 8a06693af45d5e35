/*
 * Groups device and app identity strings for JSON through Gson. Each m-prefixed property is
 * written under the unprefixed key named in its annotation, and every field defaults to an empty
 * string.
 */
package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

data class CommonHead(
    @SerializedName(value = "openId")
    var mOpenId: String = "",
    @SerializedName(value = "model")
    var mModel: String = "",
    @SerializedName(value = "otaVersion")
    var mOtaVersion: String = "",
    @SerializedName(value = "androidVersion")
    var mAndroidVersion: String = "",
    @SerializedName(value = "osVersion")
    var mOsVersion: String = "",
    @SerializedName(value = "appId")
    var mAppId: String = "",
    @SerializedName(value = "brand")
    var mBrand: String = "",
    @SerializedName(value = "modelCode")
    var mModelCode: String = ""
)
