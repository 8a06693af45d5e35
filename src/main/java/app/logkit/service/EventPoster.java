/*
 * Forwards each BaseEvent to the default EventBus, where registered subscribers receive it; the
 * shared instance keeps no state.
 */
package app.logkit.service;

import androidx.annotation.NonNull;

import com.oplus.logkit.dependence.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events to the event bus.
 */
public final class EventPoster {

    @NonNull
    public static final EventPoster INSTANCE = new EventPoster();

    public final void postEvent(@NonNull BaseEvent event) {
        EventBus.getDefault().post(event);
    }

}
