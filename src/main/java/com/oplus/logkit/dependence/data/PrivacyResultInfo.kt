/*
 * Gson-mapped result that pairs an Int code and a message with a list of PostPrivacyInfo records.
 */
package com.oplus.logkit.dependence.data

import com.google.gson.annotations.SerializedName

data class PrivacyResultInfo(
    @SerializedName("code") var mCode: Int = 0,
    @SerializedName("message") var mMessage: String = "",
    @SerializedName("data") var mData: List<PostPrivacyInfo>
)
