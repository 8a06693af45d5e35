/*
 * Callback reporting an integer code with nullable result and message strings.
 */
package app.callback;

import org.jetbrains.annotations.Nullable;

public interface ResultCallback {
    void onResult(int code, final @Nullable String result, final @Nullable String message);
}
