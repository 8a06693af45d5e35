/*
 * Two static click filters that every caller shares. isDebounced rejects clicks within 600 ms of
 * the last accepted one on the wall clock, and isClickBurst keeps the last ten click times on the
 * uptime clock.
 */
package app.util;

import android.os.SystemClock;

public final class ClickThrottle {
   public static final int DEBOUNCE_MS = 600;
   public static final int HISTORY_SIZE = 10;
   public static final int TIME_WINDOW_MS = 5000;
   public static long[] clickTimes = new long[10];
   public static final ClickThrottle INSTANCE = new ClickThrottle();
   public static long lastClickTime;

   public final boolean isDebounced() {
      long now = System.currentTimeMillis();
      // Only accepted clicks move lastClickTime. Taps at 0, 400 and 700 ms give false, true,
      // false, because 700 is measured from 0.
      if (now - lastClickTime < 600L) {
         return true;
      } else {
         lastClickTime = now;
         return false;
      }
   }

   // Records a click and reports whether the last ten clicks all fell within five seconds.
   public final boolean isClickBurst() {
      if (clickTimes == null) {
         clickTimes = new long[10];
      }

      long[] times = clickTimes;
      int length = times.length;
      System.arraycopy(times, 1, times, 0, length - 1);
      times = clickTimes;
      length = times.length;
      times[length - 1] = SystemClock.uptimeMillis();
      long now = SystemClock.uptimeMillis();
      times = clickTimes;
      boolean burst;
      if (now - times[0] <= 5000L) {
         // Dropping the array makes the next call start from a fresh zeroed history instead of the
         // clicks that triggered this burst.
         clickTimes = null;
         burst = true;
      } else {
         burst = false;
      }

      return burst;
   }
}
