// Stand-in for the vendor security SDK's caller check: the caller is trusted when its uid is this
// app's own uid or a uid the host registered with addTrustedUid.
package com.oplus.shield.utils;

import android.content.Context;
import android.os.Binder;
import android.os.Process;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SecurityHelper {
    private static final SecurityHelper INSTANCE = new SecurityHelper();
    private final Set<Integer> trusted = new CopyOnWriteArraySet<>();
    private Context context;

    public static SecurityHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void addTrustedUid(int uid) {
        trusted.add(uid);
    }

    public boolean isTrustedCaller() {
        int uid = Binder.getCallingUid();
        return uid == Process.myUid() || trusted.contains(uid);
    }
}
