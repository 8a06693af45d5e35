/*
 * Contract for an object whose on/off state can be read and set.
 */
package app.preferencedialog;

public interface Toggleable {
  boolean isToggled();

  void setToggled(boolean toggled);
}
