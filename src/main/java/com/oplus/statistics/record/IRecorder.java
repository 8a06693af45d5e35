package com.oplus.statistics.record;

import android.content.Context;

import com.oplus.statistics.data.TrackEvent;

import annotations.NeverNull;

public interface IRecorder {
    /**
     * Callers must never pass null for either argument.
     */
    void addTrackEvent(@NeverNull Context context, @NeverNull TrackEvent trackEvent);
}
