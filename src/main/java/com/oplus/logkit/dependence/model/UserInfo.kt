/*
 * Holds user profile fields, each bound by Gson's SerializedName to its JSON key.
 */
package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string yet stays nullable, so callers must still handle null
 * values.
 */
data class UserInfo(
    @SerializedName("sessionKey")
    var mSessionKey: String? = "",

    @SerializedName("userName")
    var mUserName: String? = "",

    @SerializedName("displayName")
    var mDisplayName: String? = "",

    @SerializedName("org")
    var mOrg: String? = "",

    @SerializedName("departmentNumber")
    var mDepartmentNumber: String? = "",

    @SerializedName("contactNum")
    var mContactNum: String? = "",

    @SerializedName("titleCode")
    var mTitleCode: String? = "",

    @SerializedName("role")
    var mRole: String? = ""
)
