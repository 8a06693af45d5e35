/*
 * Event carrying one flag that is set at construction and can later be read or replaced through
 * its accessors.
 */
package com.oplus.logkit.dependence.event;

public final class DevTaskUpdateEvent extends BaseEvent {

    private boolean mUpdate;

    public DevTaskUpdateEvent(boolean update) {
        mUpdate = update;
    }

    public final boolean getMUpdate() {
        return mUpdate;
    }

    public final void setMUpdate(boolean update) {
        mUpdate = update;
    }
}
