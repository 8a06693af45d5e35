/*
 * Tint settings for a view background, read by TintManager.applyTint.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintInfo {
    public PorterDuff.Mode tintMode;
    /**
     * Says whether tintMode should be used; when false, applyTint passes null and the default
     * SRC_IN mode applies.
     */
    public boolean hasTintMode;
    /**
     * When true, tintList must be set, since applyTint reads a color from it.
     */
    public boolean hasTint;
    public ColorStateList tintList;
}
