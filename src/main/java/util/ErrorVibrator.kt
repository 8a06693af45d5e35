/*
 * Plays one 50 ms vibration at default amplitude and does nothing when the Vibrator service is
 * missing or the device has no vibrator.
 */
package util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Short vibration that goes with a rejected form field (missing time, probability, app...).
 */
object ErrorVibrator {
    private const val DURATION_MS = 50L

    @JvmStatic
    fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
