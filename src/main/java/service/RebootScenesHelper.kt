/*
 * Persists one scene config as JSON in private shared preferences and hands it back once. Saving
 * overwrites any earlier config, and taking reads it and then removes it.
 */
package service

import android.content.Context
import app.util.AppUtils
import com.google.gson.Gson
import com.oplus.logkit.dependence.data.ScenesConfig

/**
 * Keeps the scene of a capture that needs a reboot, so the capture page can be restored with it
 * after the device restarts.
 */
object RebootScenesHelper {
    private const val PREFS_NAME = "reboot_scenes"
    private const val KEY_SCENES_CONFIG = "scenes_config"

    @JvmStatic
    fun saveScenesConfig(config: ScenesConfig) {
        // commit writes synchronously, so the scene is stored before this call returns.
        AppUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_SCENES_CONFIG, Gson().toJson(config))
            .commit()
    }

    /** The saved scene, removed once read; null when none was saved. */
    @JvmStatic
    fun takeScenesConfig(): ScenesConfig? {
        val prefs = AppUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = prefs.getString(KEY_SCENES_CONFIG, null) ?: return null
        // The key is removed before parsing, so JSON that fails to parse is dropped and the next
        // call returns null.
        prefs.edit().remove(KEY_SCENES_CONFIG).apply()
        return try {
            Gson().fromJson(json, ScenesConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
