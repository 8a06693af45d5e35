/*
 * Receives a picker's outcome; SelectionPicker always passes null for type.
 */
package util

/**
 * Result of a SelectionPicker: the chosen index and its text, or all null when the picker was
 * closed without a choice.
 */
interface SelectCallback {
    fun onResult(data: Int?, set: String?, type: String?)
}
