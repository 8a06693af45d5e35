/*
 * Gson-mapped response envelope whose data deserializes into RecordData; its text comes from key
 * message, not msg.
 */
package com.oplus.questionnaire.data.entity.operatestrategy

import com.google.gson.annotations.SerializedName
import com.oplus.questionnaire.data.entity.RecordData

data class QuestionQueryData(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("data")
    var data: RecordData
)
