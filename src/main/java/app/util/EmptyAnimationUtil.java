/*
 * Computes the top offset that centers a view on 45% of its container's height rather than on the
 * middle.
 */
package app.util;

import android.view.View;

import kotlin.jvm.JvmStatic;

public final class EmptyAnimationUtil {
   public static final String TAG = "EmptyAnimationUtil";
   public static final double ANIMATION_RATIO = 0.45;
   public static final int CENTER_DIVISOR = 2;
   public static final EmptyAnimationUtil INSTANCE = new EmptyAnimationUtil();

   @JvmStatic
   public static final double getCenterOffset(View groupView, View target) {
      // Group 1000 and target 200 give 450 - 100 = 350. The halving is integer division, so a
      // height of 201 also subtracts 100.
      return (double)groupView.getHeight() * 0.45 - (double)(target.getHeight() / 2);
   }

   @JvmStatic
   public static final int getCenterOffsetForSize(int groupHeight, int textHeight) {
      return (int)((double)groupHeight * 0.45 - (double)(textHeight / 2));
   }
}
