/*
 * Answers form-factor questions: fold and tablet support from platform feature flags, fold state
 * from the global folding-mode setting, a framework lid resource, and screen size classes from the
 * current configuration. Fold support is looked up once and kept in the static cachedFoldSupport.
 * The setter can overwrite that value, or clear it to null to force a fresh lookup.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

import com.oplus.content.OplusFeatureConfigManager;

import kotlin.jvm.JvmStatic;

public final class FoldingUtil {
   public static final FoldingUtil INSTANCE = new FoldingUtil();
   public static final String FOLDING_MODE_SETTING = "oplus_system_folding_mode";
   public static final String LID_CONTROLS_DISPLAY_FOLD_RES = "config_lidControlsDisplayFold";
   public static final int MODE_FOLDED = 1;
   public static final int MODE_UNFOLDED = 0;
   public static final int SMALLEST_WIDTH_THRESHOLD_DP = 610;
   public static final int INVALID_FOLDING_MODE = -1;
   public static final String FEATURE_TABLET = "oplus.hardware.type.tablet";
   public static final String FEATURE_FOLD = "oplus.hardware.type.fold";
   public static final String FEATURE_REVISE_SQUARE_ORIENTATION = "oplus.software.revise_square_display_orientation";
   public static final String FEATURE_FOLD_TYPE = "oplus.hardware.type.fold";
   public static final String FEATURE_FOLD_REMAP_DISPLAY_DISABLED = "oplus.software.fold_remap_display_disabled";
   public static final float BASE_DPI = 160.0F;
   public static final float FULL_ANGLE_DEGREES = 360.0F;
   public static final int SCREEN_WIDTH_SMALL_PX = 480;
   public static final int SCREEN_WIDTH_LARGE_PX = 1440;
   public static Boolean cachedFoldSupport;

   public final Boolean getCachedFoldSupport() {
      return cachedFoldSupport;
   }

   public final void setCachedFoldSupport(Boolean value) {
      cachedFoldSupport = value;
   }

   @JvmStatic
   public static final int getFoldingMode(Context context) {
      // Returns -1 when the setting does not exist, unlike isFolded, which reads a missing setting
      // as 0.
      return Settings.Global.getInt(context.getContentResolver(), "oplus_system_folding_mode", -1);
   }

   @JvmStatic
   public static final boolean isFoldDevice() {
      if (cachedFoldSupport == null) {
         boolean isFold = OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.fold");
         // Counts as a fold device when either the fold hardware feature or the square-display
         // orientation feature is present.
         cachedFoldSupport = isFold || OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.revise_square_display_orientation");
      }

      Boolean cached = cachedFoldSupport;
      return cached != null ? cached : false;
   }

   @JvmStatic
   public static final boolean isFoldDisplayEnabled() {
      // True only for fold hardware without the remap-disabled feature, while hasFoldFeature below
      // is true if either one is present.
      return OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.fold") && !OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.fold_remap_display_disabled");
   }

   @JvmStatic
   public static final boolean hasFoldFeature() {
      return OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.fold") || OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.fold_remap_display_disabled");
   }

   @JvmStatic
   public static final boolean isFolded(Context context) {
      // Only the value 1 counts as folded, and a missing setting defaults to 0 and reads as
      // unfolded.
      return android.provider.Settings.Global.getInt(context.getContentResolver(), "oplus_system_folding_mode", 0) == MODE_FOLDED;
   }

   @JvmStatic
   public static final boolean isLidControlsDisplayFold(Context context) {
      // Looks up the framework boolean resource by name. getIdentifier returns 0 when the resource
      // does not exist, which gives false.
      int resId = context.getResources().getIdentifier("config_lidControlsDisplayFold", "bool", "android");
      boolean lidControlsDisplayFold = resId > 0 ? context.getResources().getBoolean(resId) : false;
      return lidControlsDisplayFold;
   }

   @JvmStatic
   public static final boolean isTablet() {
      return OplusFeatureConfigManager.getInstance().hasFeature("oplus.hardware.type.tablet");
   }

   @JvmStatic
   public static final int getScreenWidth(Context context) {
      if (context == null) {
         return 0;
      } else {
         // Width in pixels from the current display metrics, so it changes with orientation; a
         // null context gives 0.
         int width = context.getResources().getDisplayMetrics().widthPixels;
         return width;
      }
   }

   @JvmStatic
   public static final boolean isLargeScreen(Context context) {
      // Uses the smallest width, which does not change with rotation. Exactly 610 dp counts as
      // large, and isSmallScreen is its exact complement.
      boolean largeScreen = context.getResources().getConfiguration().smallestScreenWidthDp >= 610;
      return largeScreen;
   }

   /** A fold device opened to its large screen. */
   public static boolean isFoldLargeScreen(Context context) {
      // Goes through the cached fold support, so a value set through setCachedFoldSupport changes
      // this result too.
      return isFoldDevice() && isLargeScreen(context);
   }

   @JvmStatic
   public static final boolean isSmallScreen(Context context) {
      boolean smallScreen = context.getResources().getConfiguration().smallestScreenWidthDp < 610;
      return smallScreen;
   }
}
