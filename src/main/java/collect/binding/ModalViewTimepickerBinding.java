/*
 * Binds the modal_view_timepicker layout, whose root LinearLayout is exposed both as root and as
 * pickerContainer. The inflate overloads pass the inflated view to bind, which rejects null and
 * casts it; no child views are looked up.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oplus.logkit.collect.R;

public final class ModalViewTimepickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The same LinearLayout as root, because bind passes one object for both fields.
     */
    @NonNull
    public final LinearLayout pickerContainer;

    public ModalViewTimepickerBinding(@NonNull LinearLayout root,
                                      @NonNull LinearLayout pickerContainer) {
        this.root = root;
        this.pickerContainer = pickerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ModalViewTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModalViewTimepickerBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is a separate addView call and
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.modal_view_timepicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModalViewTimepickerBinding bind(@NonNull View rootView) {
        // Stops a null root from passing the cast and leaving both fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout linearLayout = (LinearLayout) rootView;
        return new ModalViewTimepickerBinding(linearLayout, linearLayout);
    }
}
