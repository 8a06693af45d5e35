package app.callback;

import li.m_2;

public interface MessageCallback<T> {
    /**
     * Carries only a message text, with no result code.
     */
    void onMessage(final @m_2 String message);
}
