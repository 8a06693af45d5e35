/*
 * Callback for the DUID poller that only logs: a debug line when a DUID arrives, and an error line
 * with the reason when polling times out. The received value itself is not used.
 */
package com.oplus.logkit.application;

import app.log.LogKit;
import app.util.DuidPoller;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class InitListener implements DuidPoller.Listener {
    @Override
    public void onDuidReceived(@NotNull String serviceInfo) {
        Intrinsics.checkNotNullParameter(serviceInfo, "serviceInfo");
        LogKit.debug("LogKitApplication", " onInitComplete");
    }

    @Override
    public void onTimeout(@NotNull String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        LogKit.error("LogKitApplication", " onInitFailed reason :" + reason);
    }
}
