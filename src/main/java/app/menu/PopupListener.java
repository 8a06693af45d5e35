/*
 * A popup option that receives popup events through one callback.
 */
package app.menu;

import androidx.annotation.NonNull;

public interface PopupListener extends PopupOption {
	void onEvent(@NonNull PopupEvent event);
}
