package app.init;

import android.content.res.Configuration;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks AppInitCenter forwards to each registered module in priority order.
 */
public interface AppLifecycle {

    void onCreate();

    void onDestroy();

    void onInit();

    void onConfigurationChanged(@NotNull Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
