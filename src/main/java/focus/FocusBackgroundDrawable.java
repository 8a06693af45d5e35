/*
 * Extends LayerDrawable so that one drawable serves as a base plus a focus overlay. The
 * constructor fixes the layers. setBaseDrawable replaces only index 0, while refresh walks every
 * layer, so the order of the array passed in is what separates the base from the focus layers.
 */
package focus;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import app.focus.FocusStyleable;

/**
 * A view's background in layers: the base drawable (layer 0) under its focus drawables. The base
 * can be swapped without losing the focus layers; refresh re-themes the focus layers.
 */
public class FocusBackgroundDrawable extends LayerDrawable {
    public FocusBackgroundDrawable(Drawable[] layers) {
        super(layers);
    }

    public void setBaseDrawable(Drawable drawable) {
        // Needs at least one layer; with an empty array, index 0 does not exist and LayerDrawable
        // throws an index exception.
        setDrawable(0, drawable);
    }

    /** Gives the focus layers the colours of the context's current theme. */
    public void refresh(Context context) {
        // Checks every layer, layer 0 included, so a base that is itself FocusStyleable is
        // re-themed too; layers of other types are left alone.
        for (int i = 0; i < getNumberOfLayers(); i++) {
            Drawable layer = getDrawable(i);
            if (layer instanceof FocusStyleable) {
                ((FocusStyleable) layer).updateTheme(context);
            }
        }
        // Requests a redraw so the new colours show without waiting for another state change.
        invalidateSelf();
    }
}
