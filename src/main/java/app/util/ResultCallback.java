/*
 * Receives one result: a code, data and message, each possibly null.
 */
package app.util;

import org.jetbrains.annotations.Nullable;

public interface ResultCallback {
    void onResult(@Nullable Integer resultCode, @Nullable String data, @Nullable String msg);
}
