/*
 * Callback that receives one nullable text message through onMessage.
 */
package app.callback;

import org.jetbrains.annotations.Nullable;

public interface MessageCallback<T> {
    void onMessage(final @Nullable String message);
}
