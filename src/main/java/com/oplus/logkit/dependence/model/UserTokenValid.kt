/*
 * Gson-mapped isValid flag, kept as a nullable string defaulting to empty.
 */
package com.oplus.logkit.dependence.model

import com.google.gson.annotations.SerializedName

data class UserTokenValid(
    @SerializedName("isValid")
    var mIsValid: String? = ""
)
