/*
 * Shows a snack bar on a view's root whose action opens the wireless settings through
 * NetworkUtils, and keeps the last one shown in the static currentSnackBar. showSnackBar first
 * handles the previous bar, then posts showSnackBarNow to run after SHOW_DELAY_MS. showSnackBarNow
 * records the new bar so the next call can reach it.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.garberex.appcompat.snackbar.COUISnackBar;

import kotlin.jvm.JvmStatic;
import app.network.NetworkUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SnackBarUtil {
    @NotNull
    public static final SnackBarUtil INSTANCE = new SnackBarUtil();
    public static final int SNACK_DURATION_MS = 4000;
    @Nullable
    public static COUISnackBar currentSnackBar;
    public static final long SHOW_DELAY_MS = 200L;

    public SnackBarUtil() {
    }

    public static final void showSnackBarNow(View snackBarHost, String message, String actionText, Context context) {
        COUISnackBar snackBar = COUISnackBar.x(snackBarHost, message, SnackBarUtil.SNACK_DURATION_MS);
        snackBar.B(actionText, (view) -> {
            SnackBarUtil.onSnackBarAction(context, view);});
        snackBar.C();
        // Stored only after setup, so the field refers to the bar from the latest completed post,
        // not one still waiting on its delay.
        SnackBarUtil.currentSnackBar = snackBar;
    }

    public static final void onSnackBarAction(Context context, View view) {
        NetworkUtils.INSTANCE.openWirelessSettings(context);
    }

    // Dismisses the current snack bar and shows a new one on the root view after a short delay
    @JvmStatic
    public static final void showSnackBar(@NotNull Context context, @Nullable View view, @NotNull String message, @NotNull String actionText) {
        COUISnackBar snackBar = currentSnackBar;
        if (snackBar != null) {
            snackBar.k();
        }

        // With a null view nothing new is posted, yet the previous bar was still handled above.
        if (view != null) {
            View snackBarHost = view.getRootView();
            if (snackBarHost != null) {
                snackBarHost.postDelayed(() -> {
                    showSnackBarNow(snackBarHost, message, actionText, context);
                }, SnackBarUtil.SHOW_DELAY_MS);
            }
        }
    }

    @Nullable
    public final COUISnackBar getCurrentSnackBar() {
        return currentSnackBar;
    }

    public final void setCurrentSnackBar(@Nullable COUISnackBar snackBar) {
        currentSnackBar = snackBar;
    }
}
