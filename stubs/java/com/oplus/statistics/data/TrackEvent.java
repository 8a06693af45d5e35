// Stand-in for the vendor statistics SDK's event type: an event id and its parameters.
package com.oplus.statistics.data;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {
    private final String eventId;
    private final Map<String, String> params = new HashMap<>();

    public TrackEvent(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
