/*
 * Gson-mapped credential pair, serialized under the JSON keys username and password.
 */
package com.oplus.logkit.dependence.data

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @SerializedName("username") var mUserName: String? = null,
    @SerializedName("password") var mPassword: String? = null
)
