// Stand-in for the device framework's feature-config service: a feature is present when the host
// enabled it, through enableFeature or the system property "persist.stub.feature.<name>" = true.
package com.oplus.content;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();
    private final Set<String> enabled = new CopyOnWriteArraySet<>();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return enabled.contains(name)
                || android.os.SystemProperties.getBoolean("persist.stub.feature." + name, false);
    }

    public void enableFeature(String name, boolean on) {
        if (on) {
            enabled.add(name);
        } else {
            enabled.remove(name);
        }
    }
}
