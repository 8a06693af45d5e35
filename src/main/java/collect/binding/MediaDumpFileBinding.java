/*
 * Binds the fragment_media_dump_file layout, whose only bound view is its root COUIRecyclerView;
 * bind performs no child lookups and only checks and casts the root.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.oplus.logkit.collect.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MediaDumpFileBinding implements ViewBinding {
    @NonNull public final COUIRecyclerView rootView;

    /**
     * The same object as rootView; bind passes the cast root for both parameters.
     */
    @NonNull public final COUIRecyclerView recyclerView;

    public MediaDumpFileBinding(@NonNull COUIRecyclerView rootView,
            @NonNull COUIRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public COUIRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaDumpFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaDumpFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is attached by addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_media_dump_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaDumpFileBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. A root of any class
        // other than COUIRecyclerView fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        COUIRecyclerView recyclerView = (COUIRecyclerView) rootView;

        return new MediaDumpFileBinding((COUIRecyclerView) rootView, recyclerView);
    }
}
