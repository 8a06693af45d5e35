/*
 * Shows a reboot toast and reboots the device six seconds later through one static Handler.
 * requestRebootToast queues the toast message, the handler shows the toast and schedules the
 * reboot message, and that message calls PowerManager.reboot.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import com.oplus.logkit.dependence.R;

import app.log.LogKit;

public class RebootUtil {

    public static final String TAG = "RebootUtil";
    public static final int REBOOT_DELAY_MS = 6000;
    public static final int MSG_SHOW_TOAST = 24;
    public static final int MSG_REBOOT = 25;
    /**
     * Created with the no-argument Handler constructor when the class loads, so it binds to that
     * thread's Looper. The class must first be used on a thread that has a Looper.
     */
    public static RebootHandler handler = new RebootHandler();

    public static void showRebootToast() {
        Toast.makeText(AppUtils.getContext(),
                AppUtils.getContext().getResources().getString(R.string.dump_reboot_toast),
                Toast.LENGTH_LONG).show();
        // Clearing any pending reboot first means repeated toasts restart the six-second countdown
        // instead of queuing several reboots.
        handler.removeMessages(MSG_REBOOT);
        handler.sendEmptyMessageDelayed(MSG_REBOOT, REBOOT_DELAY_MS);
    }

    public static void requestRebootToast() {
        handler.sendEmptyMessage(MSG_SHOW_TOAST);
    }

    public static void performReboot() {
        LogKit.debug(TAG, "reboot: rebooting");
        PowerManager pm = (PowerManager) AppUtils.getContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            pm.reboot("opluslogkit");
        }
    }

    public static class RebootHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_TOAST:
                    RebootUtil.showRebootToast();
                    break;
                case MSG_REBOOT:
                    RebootUtil.performReboot();
                    break;
            }
        }
    }
}
