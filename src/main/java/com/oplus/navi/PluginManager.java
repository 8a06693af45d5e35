/*
 * Abstract API for loading plugins from a list of intents, optionally on a given Looper, or by
 * name with a listener, either asynchronously or through the blocking loadSync, and for
 * registering host provider authorities. getInstance returns whatever
 * PluginManagerImpl.getInstance gives for the context.
 */
package com.oplus.navi;

import android.content.Context;
import android.os.Looper;

import com.oplus.navi.internal.PluginManagerImpl;

import org.jetbrains.annotations.Blocking;

import java.util.List;

/**
 * 插件管理器。
 *
 */
public abstract class PluginManager {
    public abstract void load(List<PluginIntent> intents);

    public abstract void load(List<PluginIntent> intents, Looper looper);

    public abstract void loadAsync(String pluginName, IPluginListener listener);

    @Blocking
    public abstract void loadSync(String pluginName, IPluginListener listener);

    public abstract void addHostProviderAuthority(String authority);

    /**
     * 获取插件管理器。
     *
     * @param context Application。
     * @return 插件管理器对象实例。
     */
    public static PluginManager getInstance(Context context) {
        return PluginManagerImpl.getInstance(context);
    }
}
