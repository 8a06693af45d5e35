/*
 * Builds and keeps one Typeface for each variable font weight from 350 to 750 in steps of 50.
 * loadTypefaces derives them from a TextView's typeface by changing the 'wght' axis on its paint,
 * and getTypefaceByWeight later returns the stored one for an exact weight. The slots are static,
 * so every holder of INSTANCE sees the same typefaces, and they stay null until loadTypefaces has
 * run.
 */
package ui.font;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FontWeightCache {

   /**
    * Each slot starts null and is filled by loadTypefaces or a setter; being static, a value set
    * once is shared by all callers.
    */
   @Nullable
   public static Typeface typeface350 = null;
   @Nullable
   public static Typeface typeface400 = null;
   @Nullable
   public static Typeface typeface450 = null;
   @Nullable
   public static Typeface typeface500 = null;
   @Nullable
   public static Typeface typeface550 = null;
   @Nullable
   public static Typeface typeface600 = null;
   @Nullable
   public static Typeface typeface650 = null;
   @Nullable
   public static Typeface typeface700 = null;
   @Nullable
   public static Typeface typeface750 = null;
   @NonNull
   public static final FontWeightCache INSTANCE = new FontWeightCache();

   /**
    * For each slot that is still null, sets the paint's 'wght' variation and then creates a
    * NORMAL-style Typeface from the view's current typeface. Only null slots are filled, so a
    * later call with another TextView keeps the earlier typefaces, while a slot cleared through
    * its setter is refilled. The 350 slot is produced with the setting 351.
    */
   public final void loadTypefaces(@NonNull TextView textView) {
      if (typeface350 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 351");
         typeface350 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface400 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 400");
         typeface400 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface450 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 450");
         typeface450 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface500 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 500");
         typeface500 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface550 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 550");
         typeface550 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface600 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 600");
         typeface600 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface650 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 650");
         typeface650 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface700 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 700");
         typeface700 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      if (typeface750 == null) {
         textView.getPaint().setFontVariationSettings("'wght' 750");
         typeface750 = Typeface.create(textView.getTypeface(), Typeface.NORMAL);
      }

      // Leaves the paint set to 'wght' 351 after all the weight changes above, whichever slots
      // were filled.
      textView.getPaint().setFontVariationSettings("'wght' 351");
   }

   @Nullable
   public final Typeface getTypeface350() {
      return typeface350;
   }

   /**
    * Setting null lets the next loadTypefaces call rebuild this weight.
    */
   public final void setTypeface350(@Nullable Typeface typeface) {
      typeface350 = typeface;
   }

   @Nullable
   public final Typeface getTypeface400() {
      return typeface400;
   }

   public final void setTypeface400(@Nullable Typeface typeface) {
      typeface400 = typeface;
   }

   @Nullable
   public final Typeface getTypeface450() {
      return typeface450;
   }

   public final void setTypeface450(@Nullable Typeface typeface) {
      typeface450 = typeface;
   }

   @Nullable
   public final Typeface getTypeface500() {
      return typeface500;
   }

   public final void setTypeface500(@Nullable Typeface typeface) {
      typeface500 = typeface;
   }

   @Nullable
   public final Typeface getTypeface550() {
      return typeface550;
   }

   public final void setTypeface550(@Nullable Typeface typeface) {
      typeface550 = typeface;
   }

   @Nullable
   public final Typeface getTypeface600() {
      return typeface600;
   }

   public final void setTypeface600(@Nullable Typeface typeface) {
      typeface600 = typeface;
   }

   @Nullable
   public final Typeface getTypeface650() {
      return typeface650;
   }

   public final void setTypeface650(@Nullable Typeface typeface) {
      typeface650 = typeface;
   }

   @Nullable
   public final Typeface getTypeface700() {
      return typeface700;
   }

   public final void setTypeface700(@Nullable Typeface typeface) {
      typeface700 = typeface;
   }

   @Nullable
   public final Typeface getTypeface750() {
      return typeface750;
   }

   public final void setTypeface750(@Nullable Typeface typeface) {
      typeface750 = typeface;
   }

   /**
    * Matches exact weights only: 500 returns typeface500, while 425 or 800 fall to default and
    * return null. A matched weight also returns null if its slot was never loaded.
    */
   @Nullable
   public final Typeface getTypefaceByWeight(int weight) {
      Typeface typeface;
      switch(weight) {
         case 350:
            typeface = typeface350;
            break;
         case 400:
            typeface = typeface400;
            break;
         case 450:
            typeface = typeface450;
            break;
         case 500:
            typeface = typeface500;
            break;
         case 550:
            typeface = typeface550;
            break;
         case 600:
            typeface = typeface600;
            break;
         case 650:
            typeface = typeface650;
            break;
         case 700:
            typeface = typeface700;
            break;
         case 750:
            typeface = typeface750;
            break;
         default:
            typeface = null;
      }

      return typeface;
   }
}
