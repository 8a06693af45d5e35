/*
 * A process-wide holder of one LiveData flag, created eagerly with the companion. Every caller
 * shares the same instance, and until the first write the value is null rather than false.
 */
package com.oplus.logkit.dependence.repository

import androidx.lifecycle.MutableLiveData

/**
 * Whether the log service currently allows a new capture (its catch state is idle). The capture
 * page's view model writes it each time it reads the service state.
 */
class LogCatchStateRepository private constructor() {
    val logCatchEnabledData = MutableLiveData<Boolean>()

    companion object {
        private val INSTANCE = LogCatchStateRepository()

        @JvmStatic
        fun getInstance(): LogCatchStateRepository = INSTANCE
    }
}
