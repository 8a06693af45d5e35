package app.util;

import android.content.Context;
import android.widget.Toast;

import java.util.Objects;

public final class ToastUtils {

    /**
     * Holds the last shown toast so the next one can cancel it.
     */
    public static Toast lastToast;

    public static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static void showResource(int res, int duration) {
        String content = AppUtils.getAppContext().getString(res);
        INSTANCE.showInternal(content, duration);
    }

    /** A short toast. */
    public static void showResource(int res) {
        showResource(res, Toast.LENGTH_SHORT);
    }

    /**
     * Bypasses lastToast, so toasts shown here are never cancelled by later ones.
     */
    public static void showWithContext(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** A short toast. */
    public static void showWithContext(Context context, String msg) {
        showWithContext(context, msg, Toast.LENGTH_SHORT);
    }

    public final void showText(String content, int duration) {
        showInternal(content, duration);
    }

    // Cancels the previous toast so only the latest one is shown
    public final void showInternal(CharSequence content, int duration) {
        // Null or empty content shows nothing and leaves the previous toast on screen.
        if (content == null || content.length() == 0) {
            return;
        }
        Toast existingToast = lastToast;
        if (existingToast != null) {
            existingToast.cancel();
        }
        // Uses the application context so the stored toast does not keep an activity alive.
        Toast toast = Toast.makeText(AppUtils.getAppContext(), content, duration);
        lastToast = toast;
        Objects.requireNonNull(toast);
        toast.show();
    }

}
