package com.oplus.logkit.dependence.helper

/**
 * Events posted on the EventBus between the app's parts.
 */
object EventHelper {
    /**
     * Posted when the log state changes, so that pages showing log categories refresh.
     */
    class LogEvent
}
