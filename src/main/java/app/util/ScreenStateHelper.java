/*
 * Classifies the current display. resolveScreenMode and resolveMode map folding and screen size to
 * a small mode number, while detectScreenState packs orientation, multi-window and a global
 * folding setting into a bit mask that the isX methods decode. detectScreenState also leaves each
 * part and the combined mask in public static fields, overwritten on every call and shared by all
 * callers.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import app.logkit.service.FoldAdaptHelper;

import kotlin.jvm.JvmStatic;

public final class ScreenStateHelper {

    public static final int MODE_ON = 1;

    public static final int MODE_OFF = 0;

    public static final int MODE_AUTO = 2;

    // 0 maps to 2, 1/5/15 are resolved from the current screen, any other value maps to 1
    @JvmStatic
    public static final int resolveMode(int inputMode, Context context) {
        // For example, an input of 5 on an unfolded large screen returns 2, while an input of 3
        // returns 1 without checking the screen.
        switch (inputMode) {
            case 0:
                return 2;
            case 1:
                return resolveScreenMode(context);
            case 5:
                return resolveScreenMode(context);
            case 15:
                return resolveScreenMode(context);
            default:
                return 1;
        }
    }
    public static final int MODE_FLAG_ONE = 1;

    public static final int MODE_FLAG_TWO = 2;

    public static final int MODE_FLAG_FOUR = 4;

    public static final int MODE_FLAG_EIGHT = 8;

    public static final int STATE_NONE = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int STATE_THREE = 3;

    public static final int STATE_TWELVE = 12;

    public static final int STATE_FOURTEEN = 14;

    public static final int STATE_FIFTEEN = 15;

    public static final int MODE_FOUR = 4;

    public static final int MODE_FIVE = 5;

    public static final int MODE_SIX = 6;

    public static final int MODE_SEVEN = 7;

    public static final int LEGACY_ONE = 1;

    public static final int LEGACY_ZERO = 0;

    public static final int LEGACY_NEG_ONE = -1;

    public static final int NO_VALUE = -1;

    public static final int FLAG_NONE = 0;

    public static final int FLAG_ZERO = 0;

    public static final int FLAG_PORTRAIT_BIT = 0x01;

    public static final int FLAG_MULTI_WINDOW_BIT = 0x02;

    public static final int FLAG_FOLDABLE_BIT = 0x04;

    public static final int FLAG_FOLDED_BIT = 0x08;

    public static final ScreenStateHelper INSTANCE = new ScreenStateHelper();

    /**
     * These fields are public and static, so readers see whatever the last detectScreenState call
     * wrote; they hold 0 before the first call.
     */
    public static int portraitFlag = FLAG_ZERO;

    public static int multiWindowFlag = FLAG_ZERO;

    public static int foldableFlag = FLAG_ZERO;

    public static int foldedFlag = FLAG_ZERO;

    public static int screenState = FLAG_ZERO;

    private ScreenStateHelper() {
    }

    // 2: unfolded large screen, 1: unfolded other screen, 0: not unfolded
    @JvmStatic
    public static final int resolveScreenMode(Context context) {
        int result;
        // When isUnfoldScreen is false the size check is skipped and 0 is returned.
        if (FoldAdaptHelper.INSTANCE.isUnfoldScreen(context)) {
            if (AdaptiveLayoutUtil.isLargeScreen(context)) {
                result = 2;
                AdaptiveLayoutUtil.getEightColumnWidth(context);
            } else {
                result = 1;
                AdaptiveLayoutUtil.getSixColumnWidth(context);
            }
        } else {
            result = 0;
            FoldingUtil.getScreenWidth(context);
        }
        return result;
    }

    // Combines orientation, multi-window and folding state into one bit mask
    public static int detectScreenState(Context context) {
        screenState = FLAG_ZERO;
        portraitFlag = FLAG_ZERO;
        multiWindowFlag = FLAG_ZERO;
        foldableFlag = FLAG_ZERO;
        foldedFlag = FLAG_ZERO;
        Resources resources = context.getResources();
        // The bit is set when the screen is not portrait, so isPortrait tests that the bit is clear.
        boolean notPortrait = resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        portraitFlag = notPortrait ? FLAG_PORTRAIT_BIT : FLAG_NONE;
        boolean inMultiWindow = false;
        // Multi-window state is read only from an Activity; any other context counts as not in
        // multi-window.
        if (context instanceof Activity) {
            inMultiWindow = ((Activity) context).isInMultiWindowMode();
        }
        multiWindowFlag = inMultiWindow ? FLAG_MULTI_WINDOW_BIT : FLAG_NONE;
        // An absent setting reads as -1 and marks the device as not foldable. Any other value sets
        // the foldable bit, and only 1 also sets bit 8.
        int foldableStatus = Settings.Global.getInt(context.getContentResolver(), "oplus_system_folding_mode", -1);
        boolean isFoldable = foldableStatus != -1;
        foldableFlag = isFoldable ? FLAG_FOLDABLE_BIT : FLAG_NONE;
        boolean isFoldableOpen = foldableStatus == 1;
        foldedFlag = isFoldableOpen ? FLAG_FOLDED_BIT : FLAG_NONE;
        // Landscape, not in multi-window, with setting 1 gives 1|0|4|8 = 13. Portrait with setting
        // 0 gives 0|0|4|0 = 4, for which isPortrait and isFoldable both report true.
        screenState = portraitFlag | multiWindowFlag | foldableFlag | foldedFlag;
        Log.d("TestScreen", "isPortrait:" + isPortrait(screenState) + " isInMultiWindow:" + isInMultiWindow(screenState) + " isFoldable:" + isFoldable(screenState) + " isFoldableOpen:" + isFoldedOpen(screenState) + " foldableStatus:" + foldableStatus);
        return screenState;
    }

    public static boolean isPortrait(int state) {
        return (state & FLAG_PORTRAIT_BIT) != FLAG_PORTRAIT_BIT;
    }

    /**
     * Each decoder takes any mask, not just the stored screenState, so callers can pass a saved
     * value.
     */
    public static boolean isInMultiWindow(int state) {
        return (state & FLAG_MULTI_WINDOW_BIT) == FLAG_MULTI_WINDOW_BIT;
    }

    public static boolean isFoldable(int state) {
        return (state & FLAG_FOLDABLE_BIT) == FLAG_FOLDABLE_BIT;
    }

    /**
     * True only when bit 8 is set, that is, when the folding setting read 1.
     */
    public static boolean isFoldedOpen(int state) {
        return (state & FLAG_FOLDED_BIT) == FLAG_FOLDED_BIT;
    }

}
