/*
 * Sets up the status and navigation bars of an Activity's window so content is laid out behind a
 * transparent status bar, with the icon style chosen by NavBarUtil.isNightMode. Each method first
 * replaces the decor view's system UI flags with LAYOUT_FULLSCREEN, then adds bits for night or
 * day. applyBarColors also colors the navigation bar from a resource. For OS versions from
 * SdkVersion outside its check, it leaves the flags at that first value.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oplus.logkit.dependence.R;

import androidx.core.content.ContextCompat;
import navbar.NavBarUtil;
import app.version.SdkVersion;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class StatusBarHelper {
    @NotNull
    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

    @JvmStatic
    public static void applyTransparentStatusBar(@NotNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        // Returns without any change if the activity has no window or decor view.
        if (window == null) return;

        View decorView = window.getDecorView();
        if (decorView == null) return;

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        boolean isDark = NavBarUtil.isNightMode(activity);
        // setStatusBarColor takes effect only when the window draws its own system bar
        // backgrounds, which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The flags were just reset, so LIGHT_STATUS_BAR is off and night mode keeps light icons;
        // day mode turns it on to get dark icons.
        if (isDark) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @JvmStatic
    public static void applyBarColors(@NotNull Activity mActivity, int colorResId) {
        Intrinsics.checkNotNullParameter(mActivity, "mActivity");
        Window window = mActivity.getWindow();
        View view = mActivity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "getDecorView(...)");
        // Setting the flags replaces all earlier flags.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        // colorResId is resolved through ContextCompat, so it must name a color resource; an
        // unknown id throws Resources.NotFoundException.
        window.setNavigationBarColor(ContextCompat.getColor(mActivity, colorResId));
        int uiFlags = view.getSystemUiVisibility();
        int sdkVersion = SdkVersion.getOsVersion();
        boolean isStatusWhite = mActivity.getResources().getBoolean(R.bool.is_status_white);
        // Flags change only for OS version 6 or higher, or 0. Other versions keep just
        // LAYOUT_FULLSCREEN and do not get the bar-background flag here.
        if (sdkVersion >= 6 || sdkVersion == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Night mode clears the light status bar and light navigation bar flags. Otherwise
            // LAYOUT_STABLE is added when is_status_white is set, else LIGHT_STATUS_BAR.
            uiFlags = NavBarUtil.isNightMode(mActivity) ? uiFlags & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) : isStatusWhite ? uiFlags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : uiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(uiFlags);
        }
    }
}
