/*
 * Carries one int event type from a popup to whoever listens for it.
 */
package app.menu;

/**
 * An event a popup reports to its PopupListener: the kind of event (shown, dismissed, ...).
 */
public class PopupEvent {
    public final int type;

    public PopupEvent(int type) {
        this.type = type;
    }
}
