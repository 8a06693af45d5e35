/*
 * Gives empty bodies for onResult and two extra callbacks, so a subclass overrides only the events
 * it needs.
 */
package app.util;

import java.util.ArrayList;

public abstract class StatusListenerAdapter implements ResultCallback {

    @Override
    public void onResult(Integer event, String taskId, String payload) {
    }

    public void onSelectionChanged(ArrayList<Integer> selectedPids) {
    }

    public void onEnabledChanged(boolean selected) {
    }
}
