/*
 * Keeps a set-like list of Runnables; onLocaleChanged runs each one synchronously on the caller's
 * thread, in the order they were added.
 */
package com.oplus.logkit.coreservice.locale;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the parts of the log core that hold locale-dependent text that the system locale changed
 * (LogCoreService calls onLocaleChanged from onConfigurationChanged).
 */
public class LocaleChangeManager {
    private static volatile LocaleChangeManager instance;

    /**
     * Copy-on-write lets a listener add or remove listeners while onLocaleChanged iterates; the
     * loop sees the list as it was when the round began.
     */
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private LocaleChangeManager() {
    }

    public static LocaleChangeManager getInstance() {
        if (instance == null) {
            synchronized (LocaleChangeManager.class) {
                if (instance == null) {
                    instance = new LocaleChangeManager();
                }
            }
        }
        return instance;
    }

    public void addListener(Runnable listener) {
        // Null and an already added listener are ignored, so adding twice still runs it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void onLocaleChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
