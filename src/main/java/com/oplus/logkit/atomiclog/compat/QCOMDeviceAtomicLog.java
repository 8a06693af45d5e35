/*
 * Fallback backend for non-MTK platforms: all three operations ignore their extras and do nothing,
 * so no state broadcasts are sent.
 */
package com.oplus.logkit.atomiclog.compat;

import android.os.Bundle;

public class QCOMDeviceAtomicLog implements IDeviceAtomicLog {

    @Override
    public void start(Bundle extras) {
        // Default null impl.
    }

    @Override
    public void stop(Bundle extras) {
        // Default null impl.
    }

    @Override
    public void giveUp(Bundle extras) {
        // Default null impl.
    }
}
