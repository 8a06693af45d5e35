package app.init;

import android.content.res.Configuration;

import li.l_2;

/**
 * Callbacks AppInitCenter forwards to each registered module in priority order.
 */
public interface AppLifecycle {

    void onCreate();

    void onDestroy();

    void onInit();

    void onConfigurationChanged(@l_2 Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);
}
