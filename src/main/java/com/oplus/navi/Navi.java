/*
 * Process-wide entry point for plugin loading. Each call to init records the version, but only the
 * first call stores the context and has the lazily created singleton resolve the Application and
 * pass the plugin list to its PluginAssetsLoader. Because that loader belongs to the singleton,
 * waitPluginLoadedSignal waits on the same loader that init started. getLogger builds a logger
 * from the stored context on demand, and the debug flag lives in a static field until the process
 * ends.
 */
package com.oplus.navi;

import android.app.Application;
import android.content.Context;

import com.oplus.navi.internal.PluginAssetsLoader;
import com.oplus.utils.log.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Navi是系统框架插件模块加载库。
 */
public class Navi {
    private static final String TAG = "Navi";
    private static final int API_LEVEL = 1;
    /**
     * Makes init one-shot: getAndSet lets exactly one caller through, even when several threads
     * call init at the same time.
     */
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile Navi sInstance = null;
    private static int sVersionCode = 0;
    private static boolean IS_DEBUG_MODE = false;

    private static Logger sLogger;
    private static Context sContext;

    private final PluginAssetsLoader mAssetsLoader = new PluginAssetsLoader();

    private Application mApp = null;

    private void attach(Context context, List<String> plugins) {
        if (context instanceof Application) {
            mApp = (Application) context;
        } else {
            // A context that is not an Application is replaced by its application context, so mApp
            // always holds an Application.
            mApp = (Application) context.getApplicationContext();
        }
        loadPluginFromAssets(plugins);
    }

    public static Application getApplication() {
        return Navi.getInstance().mApp;
    }

    private static Navi getInstance() {
        if (sInstance == null) {
            synchronized (Navi.class) {
                if (sInstance == null) {
                    sInstance = new Navi();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取Logger。
     *
     * @return Logger实例对象，可以为无意义的实例。
     */
    public static Logger getLogger() {
        // Retries while the logger is missing or is still the EMPTY placeholder, so a logger
        // requested before init becomes a real one once a context has been stored.
        if (sLogger == Logger.EMPTY || sLogger == null) {
            if (sContext != null) {
                //noinspection ConstantConditions
                Logger.init(sContext, TAG);
                sLogger = Logger.getLogger(TAG);
            }
            if (sLogger == null) {
                sLogger = Logger.EMPTY;
            }
        }
        return sLogger;
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static void init(Context context) {
        init(context, null, 0);
    }

    /**
     * 获取DEBUG_MODE。
     *
     * @return DEBUG_MODE。
     */
    public static boolean isDebugMode() {
        return IS_DEBUG_MODE;
    }

    private void loadPluginFromAssets(List<String> plugins) {
        mAssetsLoader.load(mApp, plugins);
    }

    /**
     * 动态开启debug模式开关，重启后失效
     */
    public static void setDebugMode(boolean isDebugMode) {
        IS_DEBUG_MODE = isDebugMode;
    }

    /**
     * 可以阻塞等待，直到插件加载完毕。
     *
     * @throws InterruptedException 异常。
     */
    public static void waitPluginLoadedSignal() throws InterruptedException {
        Navi.getInstance().mAssetsLoader.await();
    }

    /**
     * 初始化Navi。
     *
     * @param context 调用方的上下文。
     * @param plugins plugins，加载本地插件列表。
     * @param version version，版本号。
     */
    public static void init(Context context, List<String> plugins, int version) {
        // The version is overwritten on every call, including repeated calls that return early
        // below.
        sVersionCode = version;
        if (sInitialized.getAndSet(true)) {
            return;
        }

        getLogger().info(TAG + " init @ 1.1.3");

        if (context != null) {
            sContext = context;
        }
        Navi.getInstance().attach(context, plugins);
    }

    public static int getApiLevel() {
        return API_LEVEL;
    }

}
