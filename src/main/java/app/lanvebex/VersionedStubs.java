/*
 * Declares two empty static methods annotated as available since Kotlin 1.2. Calling either one
 * does nothing.
 */
package app.lanvebex;

import kotlin.SinceKotlin;

public class VersionedStubs {
   @SinceKotlin(
      version = "1.2"
   )
   public static void placeholderOne() {
   }

   @SinceKotlin(
      version = "1.2"
   )
   public static void placeholderTwo() {
   }
}
