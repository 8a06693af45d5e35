/*
 * Keeps a static list of AppModule objects ordered by priority and forwards each lifecycle call to
 * them in list order. registerModule skips modules whose process list excludes the current
 * process. Otherwise it inserts them so lower priority values come first, with equal values kept
 * in registration order.
 */
package app.init;

import kotlin.collections.ArraysKt;

import android.app.Application;
import android.content.res.Configuration;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import app.log.LogKit;

/**
 * Manage module lifecycle and module register
 */
public final class AppInitCenter implements AppLifecycle {
    public static final String TAG = "AppInitCenter";

    @NotNull
    public static final AppInitCenter INSTANCE = new AppInitCenter();

    /**
     * Static, so every AppInitCenter instance shares it; registering the same module twice adds it
     * twice.
     */
    public static final LinkedList<AppModule> modules = new LinkedList<>();

    @Override
    public void onCreate() {
        for (AppModule module : modules) {
            module.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        for (AppModule module : modules) {
            module.onDestroy();
        }
    }

    @Override
    public void onInit() {
        for (AppModule module : modules) {
            module.onInit();
        }
    }

    @Override
    public void onLowMemory() {
        for (AppModule module : modules) {
            module.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (AppModule module : modules) {
            module.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        for (AppModule module : modules) {
            module.onConfigurationChanged(newConfig);
        }
    }

    /**
     * register module
     * @param module AppModule implementation
     * @param priority forward onCreate for high priority
     * @param processes 模块进程，只对指定进程的生效
     */
    public final void registerModule(@NotNull AppModule module, int priority, @NotNull String[] processes) {
        if (!isInCurrentProcess(processes)) {
            LogKit.log("AppInitCenter", "no in module process");
            return;
        }
        module.setPriority(priority);

        // Example: with priorities 1, 5 and 9 registered, a new module with 5 goes before 9 and
        // after the existing 5; one with 10 falls through to the append below.
        boolean shouldAdded = true;
        // Insert before the first module with a greater priority value
        for (AppModule m : modules) {
            if (m.getPriority() > priority) {
                shouldAdded = false;
                // The list can be changed inside the for-each only because the loop breaks right
                // after; another iteration would throw ConcurrentModificationException.
                int index = modules.indexOf(m);
                modules.add(index, module);
                break;
            }
        }
        if (shouldAdded) {
            modules.add(module);
        }
    }

    public final boolean isInCurrentProcess(String[] processes) {
        // An empty process array means the module applies in every process.
        if (processes.length == 0) {
            return true;
        }
        // Application.getProcessName needs API level 28 or later.
        return ArraysKt.contains(processes, Application.getProcessName());
    }


    @NotNull
    public final LinkedList<AppModule> getModules() {
        return modules;
    }
}
