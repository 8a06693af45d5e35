/*
 * Wraps one private SharedPreferences file behind static get and put pairs. Each call looks the
 * file up again through the application context.
 */
package com.oplus.questionnaire.utils

import android.content.Context

/**
 * The questionnaire module's own small settings file (sync times and the module id).
 */
object PreferenceUtil {
    private const val PREF_NAME = "questionnaire_pref"

    /**
     * Going through the application context means any Context passed in, an Activity included,
     * opens the same file.
     */
    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getLong(context: Context, key: String, defValue: Long = 0L): Long = prefs(context).getLong(key, defValue)

    fun putLong(context: Context, key: String, value: Long) {
        // apply() writes to disk in the background, yet a read right after already sees the new
        // value.
        prefs(context).edit().putLong(key, value).apply()
    }

    fun getString(context: Context, key: String, defValue: String = ""): String =
        prefs(context).getString(key, defValue) ?: defValue

    fun putString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }
}
