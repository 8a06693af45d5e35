/*
 * Declares the layout values a popup reads: its type, a barrier direction, display frame, outsets
 * and a toggle for the popup menu rule.
 */
package app.menu;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PopupLayoutParams extends PopupOption {

	/**
	 * The popup's type.
	 */
	int getType();

	int getBarrierDirection();

	@NonNull
	Rect getDisplayFrame();

	@NonNull
	Rect getOutsets();

	boolean getPopupMenuRuleEnabled();

	void setPopupMenuRuleEnabled(boolean b);


	/**
	 * The four modes and four gravities each use values 0 to 3, matching DIRECTION_COUNT, while
	 * MODE_UNSET marks no mode.
	 */
	int MODE_START = 0x0;
	int MODE_END = 0x1;
	int MODE_TOP = 0x2;
	int MODE_BOTTOM = 0x3;
	int MODE_UNSET = -1;

	int DIRECTION_COUNT = 4;
	int GRAVITY_START = 0x0;
	int GRAVITY_END = 0x1;
	int GRAVITY_TOP = 0x2;
	int GRAVITY_BOTTOM = 0x3;

	@Retention(RetentionPolicy.SOURCE)
	@interface GravityMode {
	}

	@Retention(RetentionPolicy.SOURCE)
	@interface DirectionMode {
	}

}
