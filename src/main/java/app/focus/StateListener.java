/*
 * Contract for discarding registered items and dispatching a state change by id.
 */
package app.focus;

public interface StateListener {
    void clearAll();

    void dispatchStateChanged(int state);
}
