/*
 * BaseEvent subclass that carries a non-null LogState, which Gson maps under the logState key.
 */
package com.oplus.logkit.dependence.event

import com.google.gson.annotations.SerializedName
import com.oplus.logkit.dependence.corelog.LogState

data class LogStateChangeEvent(
    @SerializedName("logState") var logState: LogState
) : BaseEvent()
