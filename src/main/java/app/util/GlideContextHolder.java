/*
 * Keeps a weakly held Context and builds Glide RequestManagers from it, so setAppContext must run
 * before any getGlide call.
 */
package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.lang.ref.WeakReference;

public class GlideContextHolder {
    public static RequestManager getGlide() {
        // If setAppContext was never called, appContext is null and this line throws
        // NullPointerException.
        return Glide.with(appContext.get());
    }

    public static WeakReference<Context> appContext;

    public static void setAppContext(Context context) {
        GlideContextHolder.appContext = new WeakReference<>(context);
    }
}
