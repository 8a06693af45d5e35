// Stand-in for the vendor statistics SDK: keeps every event it is given (in memory) so a host can
// read them back; nothing is sent anywhere.
package com.oplus.statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OplusTrack {
    /** One recorded event. */
    public static final class Event {
        public final String appId;
        public final String eventId;
        public final Map<String, String> params;

        Event(String appId, String eventId, Map<String, String> params) {
            this.appId = appId;
            this.eventId = eventId;
            this.params = params == null ? Collections.emptyMap() : new HashMap<>(params);
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile Context appContext;

    private OplusTrack() {}

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void onCommon(Context context, String appId, String eventId, Map<String, String> params) {
        EVENTS.add(new Event(appId, eventId, params));
    }

    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clear() {
        EVENTS.clear();
    }
}
