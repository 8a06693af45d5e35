/*
 * Holds double constants built from machine epsilon and the natural log of 2. Each derived root or
 * reciprocal is computed once at class load from the field declared before it.
 */
package app.lanvebex;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class MathConstants {
   @JvmField
   public static final double LN_2;
   @JvmField
   public static final double EPSILON = Math.ulp(1.0D);
   @JvmField
   public static final double SQRT_EPSILON = Math.sqrt(EPSILON);
   @JvmField
   public static final double SQRT_SQRT_EPSILON = Math.sqrt(SQRT_EPSILON);
   @JvmField
   public static final double INV_SQRT_EPSILON = 1.0D / SQRT_EPSILON;
   @JvmField
   public static final double INV_SQRT_SQRT_EPSILON = 1.0D / SQRT_SQRT_EPSILON;
   @NotNull
   public static final MathConstants INSTANCE = new MathConstants();

   static {
      LN_2 = Math.log(2.0D);
   }

   private MathConstants() {
   }
}
