/*
 * Shows a list preference as a full-screen dialog, with a toolbar and app bar above a
 * single-choice list, and writes the picked entry back to the preference. onCreateDialog builds
 * the window, views and adapter, and stores the index of the current value in mSelected. Tapping a
 * row sets mSelected, records a positive click and dismisses the dialog. The base class then calls
 * onDialogClosed, which turns mSelected into an entry value and saves it if the change listener
 * accepts it. newInstance supplies the key the base class uses to find the preference.
 */
package app.preferencedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.garberex.appcompat.preference.COUIActivityDialogPreference;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.support.appcompat.R;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import navbar.NavBarUtil;
import app.version.SdkVersion;

public class PreferenceDialogFragment extends androidx.preference.PreferenceDialogFragmentCompat {
  /**
   * Index of the chosen row into the preference's entries and entry values; a negative value means
   * there is nothing to save. It is written by onCreateDialog and by row clicks, and read by
   * onDialogClosed and by the adapter to mark the checked row.
   */
  public int mSelected;
  /**
   * The dialog that onCreateDialog returns; the toolbar's navigation click dismisses through it.
   */
  public AppCompatDialog mPreferenceDialog;

  /**
   * Narrows the base class's preference to the type whose entries and values this dialog reads;
   * the cast throws for any other preference type.
   */
  public final COUIActivityDialogPreference getPreference() {
    return (COUIActivityDialogPreference) super.getPreference();
  }

  /**
   * Builds a full-width image view as tall as the status bar. onCreateDialog inserts it first in
   * the app bar so the toolbar sits below the status bar area that the window draws under.
   */
  public final View createHeaderView(Context context) {
    int statusBarHeight = getStatusBarHeight(context);
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
    return imageView;
  }

  /**
   * Obtains the height of the status bar, or -1 if it cannot be resolved.
   */
  public static int getStatusBarHeight(Context context) {
    // Looks the height up by name in the platform resources; an identifier of 0 means no such
    // dimen, so the lookup is skipped.
    int identifier = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (identifier > 0) {
      try {
        return context.getApplicationContext().getResources().getDimensionPixelSize(identifier);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Without a preference there is nothing to show, so the dialog closes at once.
    if (getPreference() == null) {
      dismiss();
    }
  }

  @Override
  public void onDialogClosed(boolean positiveResult) {
    COUIActivityDialogPreference preference = getPreference();
    // A close without a positive result, or a negative index, leaves the value untouched. Example:
    // choosing the third row gives mSelected 2, so the third entry value is offered to
    // callChangeListener and saved only if it returns true.
    if (positiveResult && mSelected >= 0) {
      String value = getPreference().getEntryValues()[mSelected].toString();
      if (preference.callChangeListener(value)) {
        preference.setValue(value);
      }
    }
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle bundle) {
    final AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.Theme_COUI_ActivityDialog) {
      @Override
      public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        // Menu items with any other id go to the default handling; the item with this id closes
        // the dialog and is reported as consumed.
        if (menuItem.getItemId() != 16908332) {
          return super.onMenuItemSelected(featureId, menuItem);
        }
        dismiss();
        return true;
      }
    };
    mPreferenceDialog = dialog;
    if (mPreferenceDialog.getWindow() != null) {
      Window window = mPreferenceDialog.getWindow();
      View decorView = window.getDecorView();
      // Together with the transparent status bar colour, content draws beneath the status bar.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.setStatusBarColor(Color.TRANSPARENT);
      int systemUiVisibility = decorView.getSystemUiVisibility();
      int osVersion = SdkVersion.getOsVersion();
      // Resource flag that chooses between the stable-layout and light-status-bar options below.
      boolean statusWhite = getResources().getBoolean(com.support.list.R.bool.list_status_white_enabled);
      if (osVersion >= 6 || osVersion == 0) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar colour to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Night mode clears the light status and navigation bar flags. Otherwise LAYOUT_STABLE or
        // LIGHT_STATUS_BAR is added.
        decorView.setSystemUiVisibility(NavBarUtil.isNightMode(mPreferenceDialog.getContext()) ? systemUiVisibility & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) : statusWhite ? systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    }
    View contentView = LayoutInflater.from(getActivity()).inflate(com.support.list.R.layout.coui_preference_listview, null);
    final COUIToolbar toolbar = (COUIToolbar) contentView.findViewById(com.support.list.R.id.toolbar);
    toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(toolbar.getContext(), R.drawable.coui_back_arrow));
    // Closing through the navigation icon records no positive click, so onDialogClosed saves
    // nothing.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mPreferenceDialog.dismiss();
      }
    });
    final AppBarLayout appBarLayout = (AppBarLayout) contentView.findViewById(com.support.list.R.id.abl);
    final ListView listView = (ListView) contentView.findViewById(com.support.list.R.id.coui_preference_listview);
    View dividerLine = contentView.findViewById(com.support.list.R.id.divider_line);
    // Immersive configurations hide the line between the app bar and the list.
    if (getResources().getBoolean(com.support.list.R.bool.is_dialog_preference_immersive)) {
      dividerLine.setVisibility(View.GONE);
    }
    // Lets the list pass its scrolling to nested-scrolling parents such as the app bar.
    ViewCompat.setNestedScrollingEnabled(listView, true);

    View headerView = createHeaderView(appBarLayout.getContext());
    // Index 0 puts the status-bar spacer above the toolbar inside the app bar.
    appBarLayout.addView(headerView, 0, headerView.getLayoutParams());

    // refresh listview position
    appBarLayout.post(new Runnable() {
      @Override
      public void run() {
        // The posted task runs after layout, when the app bar has a measured height. isAdded
        // guards getResources, which needs the fragment attached. The invisible header pushes the
        // first entry down by the app bar height plus the top margin, so 200 px plus 24 px gives a
        // 224 px spacer.
        if (PreferenceDialogFragment.this.isAdded()) {
          int measuredHeight = appBarLayout.getMeasuredHeight() + PreferenceDialogFragment.this.getResources().getDimensionPixelSize(com.support.list.R.dimen.support_preference_listview_margin_top);
          View view = new View(appBarLayout.getContext());
          view.setVisibility(View.INVISIBLE);
          view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight));
          listView.addHeaderView(view);
        }
      }
    });

    if (getPreference() != null) {
      // Marks the preference's current value; if the index falls outside the entries, no row
      // matches and none is checked.
      mSelected = getPreference().findIndexOfValue(getPreference().getValue());
      toolbar.setTitle(getPreference().getDialogTitle());
      CheckedChoiceAdapter checkedChoiceAdapter = new CheckedChoiceAdapter(getActivity(), com.support.list.R.layout.coui_preference_listview_item, com.support.list.R.id.checkedtextview, getPreference().getEntries()) {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
          View itemView = super.getView(position, convertView, parent);

          if (position == PreferenceDialogFragment.this.mSelected) {
            // ListView positions count header rows, so with the one spacer header, entry 2 is
            // checked at list position 3.
            listView.setItemChecked(listView.getHeaderViewsCount() + position, true);
          }
          View itemDivider = itemView.findViewById(com.support.list.R.id.item_divider);
          int count = getCount();
          if (itemDivider != null) {
            // Every row except the last shows its divider; a list with one entry shows none.
            if (count != 1 && position != count - 1) {
              itemDivider.setVisibility(View.VISIBLE);
            } else {
              itemDivider.setVisibility(View.GONE);
            }
          }
          itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
              PreferenceDialogFragment.this.mSelected = position;
              // Records the positive button as the close reason before dismissing, so the base
              // class passes true to onDialogClosed.
              PreferenceDialogFragment.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
              dialog.dismiss();
            }
          });
          // The card background shape is picked from the entry count and this row's position among
          // the entries.
          com.garberex.appcompat.cardlist.COUICardListHelper.setItemCardBackground(itemView, com.garberex.appcompat.cardlist.COUICardListHelper.getPositionInGroup(PreferenceDialogFragment.this.getPreference().getEntries().length, position));
          return itemView;
        }
      };

      listView.setAdapter(checkedChoiceAdapter);
    }
    // Single choice mode makes setItemChecked keep at most one row checked.
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    mPreferenceDialog.setContentView(contentView);
    return mPreferenceDialog;
  }

  /**
   * The base class reads the preference key from the "key" argument to find the preference this
   * dialog edits.
   */
  public static PreferenceDialogFragment newInstance(String key) {
    PreferenceDialogFragment preferenceDialogFragment = new PreferenceDialogFragment();
    Bundle bundle = new Bundle(1);
    bundle.putString("key", key);
    preferenceDialogFragment.setArguments(bundle);
    return preferenceDialogFragment;
  }

  /**
   * Uses positions as item ids and declares them stable, so a ListView in choice mode can track
   * the checked row by id as well as by position.
   */
  public static class CheckedChoiceAdapter extends ArrayAdapter<CharSequence> {
    @Override
    public long getItemId(int position) {
      return (long) position;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }

    public CheckedChoiceAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
      super(context, resource, textViewResourceId, objects);
    }
  }
}
