/*
 * Mutable boolean flag that Gson reads from the case-sensitive JSON key hasREcord.
 */
package com.oplus.questionnaire.data.entity

import com.google.gson.annotations.SerializedName

data class RecordData(

    @SerializedName("hasREcord")
    var hasRecord:Boolean

)
