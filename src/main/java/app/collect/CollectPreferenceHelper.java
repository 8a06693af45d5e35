/*
 * Picks the summary text for the screen-video preference from the log type: types in the
 * high-resolution list get the value 5 and all others 15, each passed to the same plurals resource
 * as both the quantity and the format argument.
 */
package app.collect;

import android.content.res.Resources;

import app.log.LogKit;

import com.oplus.logkit.collect.R;
import com.oplus.logkit.collect.view.LogkitSwitchPreference;
import com.oplus.logkit.dependence.corelog.LogInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollectPreferenceHelper {
    @NotNull
    public static final CollectPreferenceHelper INSTANCE = new CollectPreferenceHelper();
    public static final int LONG_DURATION = 15;
    public static final int SHORT_DURATION = 5;
    /**
     * Public, mutable and static, so any change to this list alters which types get the short
     * duration on every later call.
     */
    @NotNull
    public static List<String> HIGH_RESOLUTION_TYPES = new ArrayList(Arrays.asList(new String[]{"wifi", "bluetooth", "nfc", "junk"}));

    public final boolean isHighResolutionLogType(LogInfo logInfo) {
        // A missing log info counts as not high-resolution, so refreshPreference falls back to the
        // 15 value.
        if (logInfo == null) {
            LogKit.info("LogKit_CollectFragment", "refreshPreference logInfo null");
            return false;
        }
        String type = logInfo.getType();
        LogKit.debug("LogKit_CollectFragment", "isHighResolutionLogType logType=" + type);
        return CollectionsKt.contains(HIGH_RESOLUTION_TYPES, type);
    }

    @JvmStatic
    public static void warmUp() {
    }

    public final void refreshPreference(@NotNull LogkitSwitchPreference mAllowScreenVideoPreference, @NotNull Resources resources, @Nullable LogInfo logInfo) {
        // For a log type of wifi this returns true and the summary is built with quantity 5; a
        // type outside the list uses 15.
        if (isHighResolutionLogType(logInfo)) {
            mAllowScreenVideoPreference.setSummary(resources.getQuantityString(R.plurals.record_screen_video_desc_v2, SHORT_DURATION, Integer.valueOf(SHORT_DURATION)));
        } else {
            mAllowScreenVideoPreference.setSummary(resources.getQuantityString(R.plurals.record_screen_video_desc_v2, LONG_DURATION, Integer.valueOf(LONG_DURATION)));
        }
    }
}
