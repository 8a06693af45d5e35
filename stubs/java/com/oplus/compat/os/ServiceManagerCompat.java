// Stand-in for the vendor compat SDK's ServiceManager access: looks a system service up by name.
package com.oplus.compat.os;

import android.os.IBinder;

public final class ServiceManagerCompat {
    private ServiceManagerCompat() {}

    public static IBinder getService(String name) {
        return android.os.ServiceManager.getService(name);
    }
}
