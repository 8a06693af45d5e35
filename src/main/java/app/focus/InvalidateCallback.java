/*
 * Single-method listener that a host implements to hear about drawable redraws.
 */
package app.focus;

/**
 * Told each time a focus drawable redraws, for a host outside the drawable's callback chain.
 */
public interface InvalidateCallback {
    void onInvalidated();
}
