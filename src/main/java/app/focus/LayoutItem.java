/*
 * Pairs one state id and its keyed values with an optional view. attachView stores the view and
 * applies the values at once. refresh and onConfigurationChanged apply them again through the
 * subclass's applyEffect, and destroy drops the view so later refreshes do nothing.
 */
package app.focus;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A layout change kept for one state id (ListenerRegistry dispatches by it): values by key, applied
 * to a view once the view is attached and again on each refresh.
 */
public abstract class LayoutItem<T, V extends View> {
    @Nullable
    public V view;
    public final int state;
    /**
     * Keys are the subclass's own constants, such as SizeItem.WIDTH or TextSizeItem.TEXT_SIZE; the
     * array is held by reference, so later puts show on the next refresh.
     */
    public final SparseArray<T> values;

    public LayoutItem(@Nullable V view, int state, SparseArray<T> values) {
        this.view = view;
        this.state = state;
        this.values = values;
    }

    public abstract void applyEffect(V view, int state, SparseArray<T> values);

    public int getState() {
        return state;
    }

    public boolean hasView() {
        return view != null;
    }

    /** Takes the view and applies the values to it. */
    public void attachView(V view) {
        this.view = view;
        refresh();
    }

    public void refresh() {
        if (view != null) {
            applyEffect(view, state, values);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Applying again after a configuration change lets a subclass read the new configuration,
        // such as the font scale.
        refresh();
    }

    /** Lets go of the view; the item applies nothing until a view is attached again. */
    public void destroy() {
        view = null;
    }
}
