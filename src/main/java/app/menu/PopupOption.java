package app.menu;

/**
 * Marks the options a popup can be given (its layout parameters, its event listener).
 */
public interface PopupOption {
}
