package app.callback;

import li.m_2;

public interface ResultCallback {
    /**
     * One call carries code, result and message; no code meaning is fixed here.
     */
    void onResult(int code, final @m_2 String result, final @m_2 String message);
}
