/*
 * Binds a search-history item layout whose single view is a COUIChip acting as the root. inflate
 * creates the chip and bind wraps it after rejecting null; there are no children to find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.chip.COUIChip;
import com.support.component.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  public final COUIChip rootView;

  public SearchHistoryItemBinding(@NonNull COUIChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the chip unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the chip itself is returned. It is added to the parent below
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.coui_component_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull, but nothing enforces that at runtime, so null is
    // rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a COUIChip.
    return new SearchHistoryItemBinding((COUIChip) rootView);
  }
}
