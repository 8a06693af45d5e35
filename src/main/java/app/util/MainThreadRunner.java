/*
 * Runs a Kotlin callback on the Android main thread, either directly or by posting it to the main
 * looper through invokeRunnable.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MainThreadRunner {

    public static final MainThreadRunner INSTANCE = new MainThreadRunner();

    private MainThreadRunner() {
    }

    // Runs at once on the main thread, otherwise posts to the main looper
    public final void runOnMainThread(Function0<Unit> runnable) {
        if (Objects.equals(Looper.getMainLooper(), Looper.myLooper())) {
            runnable.invoke();
        } else {
            // On the posted path this method returns before the callback runs, so callers cannot
            // rely on its effects right afterwards.
            new Handler(Looper.getMainLooper()).post(() -> invokeRunnable(runnable));
        }
    }

    public static final void invokeRunnable(Function0<Unit> runnable) {
        runnable.invoke();
    }

}
