/*
 * Turns a successful log-service reply string into a ScreenRecordConfigChangeEvent on the default
 * EventBus; errors post nothing.
 */
package app.dump;

import com.oplus.logkit.dependence.event.ScreenRecordConfigChangeEvent;

import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import app.logkit.service.LogServiceHelper;

public final class ScreenRecordConfigCallback implements LogServiceHelper.ResultCallback<String> {
    @Override
    public void onSuccess(@Nullable String onSuccess) {
        // A null reply is still wrapped and posted.
        ScreenRecordConfigChangeEvent event = new ScreenRecordConfigChangeEvent(onSuccess);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onError(@Nullable String error) {
    }
}
