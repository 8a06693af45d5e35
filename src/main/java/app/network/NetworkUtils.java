/*
 * Stateless connectivity helpers: classify the active network for upload policy, report whether it
 * is ready, and open the system wireless settings screen. Both queries read the active network's
 * capabilities through the application context's ConnectivityManager. They treat a missing
 * manager, or missing capabilities, as no network.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 描述：网络工具类
 */
public final class NetworkUtils {
    @NotNull
    public static final String SETTINGS_PACKAGE = "com.android.settings";
    @NotNull
    public static final String WIRELESS_SETTINGS_CLASS = "com.android.settings.WirelessSettings";
    @NotNull
    public static final String ACTION_VIEW = "android.intent.action.VIEW";
    /**
     * Single shared instance, created in the static initializer when the class loads.
     */
    @NotNull
    public static final NetworkUtils INSTANCE;

    @NotNull
    public final UploadPolicyTypes.UploadPolicyType getNetworkType(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object service = context.getApplicationContext().getSystemService("connectivity");
        // An unexpected service type becomes null here and is then handled like having no active
        // network.
        Object managerObject = service instanceof ConnectivityManager ? service : null;
        ConnectivityManager manager = (ConnectivityManager) managerObject;
        NetworkCapabilities networkCapabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        UploadPolicyTypes.UploadPolicyType type;
        if (networkCapabilities == null) {
            type = UploadPolicyTypes.UploadPolicyType.NONE;
        } else if (networkCapabilities.hasTransport(0)) {
            type = UploadPolicyTypes.UploadPolicyType.DATA;
        } else {
            type = networkCapabilities.hasTransport(1) ? UploadPolicyTypes.UploadPolicyType.WIFI : UploadPolicyTypes.UploadPolicyType.NONE;
        }

        return type;
    }

    public final boolean isNetworkReady(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object service = context.getApplicationContext().getSystemService("connectivity");
        Object managerObject = service instanceof ConnectivityManager ? service : null;
        ConnectivityManager manager = (ConnectivityManager) managerObject;
        NetworkCapabilities networkCapabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        boolean ready;
        if (networkCapabilities == null) {
            ready = false;
        } else {
            ready = true;
            // Once capabilities exist, the result depends only on whether capability 16 is
            // present.
            if (networkCapabilities.hasCapability(16)) {
                ready = true;
            } else {
                ready = false;
            }
        }

        return ready;
    }

    public final void openWirelessSettings(@Nullable Context context) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        // With no explicit component, the activity is resolved by the action alone; a null context
        // skips the launch without any error.
        intent.setComponent(null);
        if (context != null) {
            context.startActivity(intent);
        }

    }

    public NetworkUtils() {
    }

    static {
        NetworkUtils instance = new NetworkUtils();
        INSTANCE = instance;
    }
}
