/*
 * Backend contract to start, stop or discard a log capture.
 */
package com.oplus.logkit.atomiclog.compat;

import android.os.Bundle;

public interface IDeviceAtomicLog {

    void start(Bundle extras);

    void stop(Bundle extras);

    void giveUp(Bundle extras);
}
