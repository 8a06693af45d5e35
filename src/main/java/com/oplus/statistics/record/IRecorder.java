/*
 * Declares one method that records a TrackEvent using an Android Context; both arguments are
 * marked non-null.
 */
package com.oplus.statistics.record;

import android.content.Context;

import com.oplus.statistics.data.TrackEvent;

import androidx.annotation.NonNull;

public interface IRecorder {
    void addTrackEvent(@NonNull Context context, @NonNull TrackEvent trackEvent);
}
