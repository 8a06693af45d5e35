/*
 * Keeps LayoutItems bucketed by the state id each reports and replays them when that state
 * changes. An item already bound to a view refreshes; otherwise it is attached to getAnchorView().
 * Configuration changes are forwarded to every stored item. clearAll destroys every item before
 * emptying the map.
 */
package app.focus;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class ListenerRegistry implements StateListener, ComponentCallbacks {
    /**
     * Keyed by LayoutItem.getState(); each value is a LinkedList in registration order, and an
     * item registered twice appears twice.
     */
    public SparseArray<List<LayoutItem>> listeners = new SparseArray<>();

    @Override // app.focus.StateListener
    public void clearAll() {
        for (int i = 0; i < this.listeners.size(); i++) {
            for (LayoutItem layoutItem : this.listeners.valueAt(i)) {
                if (layoutItem != null) {
                    layoutItem.destroy();
                }
            }
        }
        this.listeners.clear();
    }

    @Override // app.focus.StateListener
    public void dispatchStateChanged(int state) {
        List<LayoutItem> listEffects = this.listeners.get(state);
        // A state with no registered items does nothing.
        if (listEffects == null) {
            return;
        }
        for (LayoutItem layoutItem : listEffects) {
            if (layoutItem.hasView()) {
                layoutItem.refresh();
            } else {
                layoutItem.attachView(getAnchorView());
            }
        }
    }

    /**
     * Returns null here; dispatchStateChanged passes the result to attachView for each item
     * without a view.
     */
    public View getAnchorView() {
        return null;
    }

    /**
     * Returns the live map, so changes made through it affect dispatch.
     */
    public SparseArray<List<LayoutItem>> getListeners() {
        return this.listeners;
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        for (int i = 0; i < this.listeners.size(); i++) {
            for (LayoutItem layoutItem : this.listeners.valueAt(i)) {
                if (layoutItem != null) {
                    layoutItem.onConfigurationChanged(configuration);
                }
            }
        }
    }

    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
    }

    public void register(LayoutItem... layoutItems) {
        if (layoutItems == null) {
            return;
        }
        for (LayoutItem layoutItem : layoutItems) {
            // Each bucket is created on the first item registered for its state.
            if (this.listeners.get(layoutItem.getState()) == null) {
                this.listeners.put(layoutItem.getState(), new LinkedList<>());
            }
            this.listeners.get(layoutItem.getState()).add(layoutItem);
        }
    }

    public void registerAll(List<LayoutItem> listEffects) {
        if (listEffects == null) {
            return;
        }
        register(listEffects.toArray(new LayoutItem[0]));
    }
}
