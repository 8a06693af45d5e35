/*
 * A lazily created singleton that writes one key-value pair per call. Each put opens its own
 * editor, so several puts are separate commits.
 */
package com.oplus.logkit.dependence.utils

import android.content.SharedPreferences
import app.util.AppUtils

/**
 * Writes values to the app's preferences file (AppUtils.getAppPreferences), where the settings
 * pages read them back. Types other than Boolean, Int, Long, Float and String are stored as their
 * text.
 */
class SharedPref private constructor() {

    /**
     * A getter rather than a stored value, so the preferences object is fetched again on every
     * put.
     */
    private val preferences: SharedPreferences
        get() = AppUtils.getAppPreferences(AppUtils.getAppContext())

    fun put(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            // Passing null deletes the key instead of storing anything.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes the file in the background, so put returns
        // without waiting for the disk.
        editor.apply()
    }

    companion object {
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedPref() }

        fun getInstance(): SharedPref = sInstance
    }
}
