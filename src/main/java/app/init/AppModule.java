/*
 * Base for modules registered with AppInitCenter: every lifecycle hook is a no-op, so subclasses
 * override only the ones they need.
 */
package app.init;

import android.content.Context;
import android.content.res.Configuration;

import org.jetbrains.annotations.NotNull;

public abstract class AppModule implements AppLifecycle {

    @NotNull
    public Context applicationContext;

    /**
     * Zero until registerModule sets it; lower values run earlier in the lifecycle fan-out.
     */
    public int priority;

    public AppModule(@NotNull Context applicationContext) {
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
    public void onConfigurationChanged(@NotNull Configuration newConfig) {

    }

    @NotNull
    public final Context getApplicationContext() {
        return applicationContext;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setApplicationContext(@NotNull Context mContext) {
        this.applicationContext = mContext;
    }

    /**
     * Changing priority after registration does not reorder the list; order is fixed at insertion.
     */
    public final void setPriority(int priority) {
        this.priority = priority;
    }
}
