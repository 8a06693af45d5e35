/*
 * A settings row that shows a tip card with an information icon, a tip message and an acknowledge
 * button. Binding turns off the card's press highlight and sets the tip's text and button.
 * Pressing the button runs the registered dismiss listener and then stores false under
 * "mobile_tips" through the shared PreferenceManager. The last bound holder is kept for callers,
 * and refreshTips asks for the row to be bound again.
 */
package com.oplus.logkit.setting.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import app.util.AppUtils;
import app.preference.PreferenceManager;
import com.oplus.logkit.setting.R;

public class LogkitTopTipsPreference extends COUIPreference {
   private LogkitTopTipsPreference.DismissListener dismissListener;
   /**
    * Holder from the most recent successful bind; null until the first bind and exposed through
    * getHolder.
    */
   private PreferenceViewHolder holder;

   public PreferenceViewHolder getHolder() {
      return this.holder;
   }

   @Override
   @SuppressLint("UseCompatLoadingForDrawables")
   public void onBindViewHolder(PreferenceViewHolder holder) {
      // With a null holder or item view the whole bind is skipped, so the superclass is not called
      // and the previously stored holder is kept.
      if (holder != null && holder.itemView != null) {
         super.onBindViewHolder(holder);
         this.holder = holder;
         View selectedItemLayout = holder.itemView;
         // Tip content is filled in only when the row's root view is a card list item layout; any
         // other layout gets just the superclass binding.
         if (selectedItemLayout instanceof COUICardListSelectedItemLayout) {
            COUICardListSelectedItemLayout cardListSelectedItemLayout = (COUICardListSelectedItemLayout)selectedItemLayout;
            cardListSelectedItemLayout.setBackgroundAnimationEnabled(false);
            // Animation is disabled and the drawable is transparent, so pressing the card shows no
            // highlight.
            cardListSelectedItemLayout.setBackgroundAnimationDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keeps the left and right padding and sets the top and bottom padding to zero.
            cardListSelectedItemLayout.setPadding(cardListSelectedItemLayout.getPaddingLeft(), 0, cardListSelectedItemLayout.getPaddingRight(), 0);
            COUIDefaultTopTips multiText = (COUIDefaultTopTips)holder.itemView.findViewById(R.id.top_multi_text);
            multiText.setTipsText(this.getContext().getString(R.string.setting_mobile_status_tip));
            multiText.setStartIcon(AppUtils.getContext().getDrawable(R.drawable.information_icon));
            multiText.setNegativeButton("");
            multiText.setPositiveButton(this.getContext().getString(R.string.setting_mobile_status_tip_i_know));
            // The acknowledge button is the only control wired to a dismiss action here.
            multiText.setPositiveButtonListener((view) -> {
               this.onTipsDismissed(view);
            });
         }
      }

   }

   // Notifies the listener and remembers that the mobile tip should no longer be shown.
   private void onTipsDismissed(View view) {
      this.dismissListener.onDismiss();
      PreferenceManager.getInstance().put("mobile_tips", Boolean.FALSE);
   }

   public void refreshTips() {
      // Marks the preference as changed so its list can bind it again, which reruns
      // onBindViewHolder.
      super.notifyChanged();
   }

   public void setDismissListener(LogkitTopTipsPreference.DismissListener listener) {
      this.dismissListener = listener;
   }

   public LogkitTopTipsPreference(Context context) {
      super(context);
   }

   public LogkitTopTipsPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public LogkitTopTipsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public LogkitTopTipsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   /**
    * Callback run when the tip's acknowledge button is pressed, before the flag is stored.
    */
   public interface DismissListener {
      void onDismiss();
   }
}
