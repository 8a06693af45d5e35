/*
 * A single callback method, so a lambda can serve as the listener.
 */
package app.scroll;

/** Told by BounceLayout when a pull has reached the refresh position and a refresh should start. */
public interface BounceCallback {
    void startRefresh();
}
