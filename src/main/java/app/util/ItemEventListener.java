/*
 * Callbacks a list sends for an item click, a long click, and a change of checked positions with a
 * dismiss flag.
 */
package app.util;

import android.view.View;

import java.util.ArrayList;

public interface ItemEventListener {
   void onItemClick(View itemView, int position);

   void onItemLongClick(View itemView, int position);

   void onItemCheck(ArrayList<Integer> items, boolean dismiss);

   public static final class DefaultImpls {
      // Bit 1 of the mask means "dismiss" was omitted and falls back to false.
      public static void onItemCheck(ItemEventListener listener, ArrayList items, boolean dismiss, int mask, Object marker) {
         // A non-null marker means a super call with default arguments, which this bridge rejects.
         // Otherwise it always forwards to the listener's own onItemCheck.
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemCheck");
         } else {
            if ((mask & 2) != 0) {
               dismiss = false;
            }

            listener.onItemCheck(items, dismiss);
         }
      }
   }
}
