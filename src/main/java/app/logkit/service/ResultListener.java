package app.logkit.service;

import androidx.annotation.Nullable;

/**
 * Callback for status results. onMessage may receive null.
 */
public interface ResultListener {
    /**
     * Describes the event in the result.
     *
     * @param event The content of the event.
     */
    void onMessage(@Nullable String event);

    /**
     * Callback change.
     * @param enabled    state.
     */
    void onEnabledChanged(boolean enabled);
}
