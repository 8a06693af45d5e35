package app.init;

import android.content.Context;
import android.content.res.Configuration;

import li.l_2;

/**
 * Base for app modules; every callback is an empty default, so subclasses override only what they
 * need.
 */
public abstract class AppModule implements AppLifecycle {

    @l_2
    public Context applicationContext;

    /**
     * Starts at 0; AppInitCenter.registerModule overwrites it with the registered priority.
     */
    public int priority;

    public AppModule(@l_2 Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onConfigurationChanged(@l_2 Configuration newConfig) {

    }

    @l_2
    public final Context getApplicationContext() {
        return applicationContext;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setApplicationContext(@l_2 Context mContext) {
        this.applicationContext = mContext;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
