/*
 * Extends a jump request with the fragment manager a dialog is shown through and the tag it is
 * shown under. The context and path go to JumpRequest unchanged, so the path stays readable
 * through getPath.
 */
package router;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * A jump request for a dialog: the fragment manager that shows it and the tag it is shown under.
 */
public class FragmentRouteRequest extends JumpRequest {
    @NonNull
    public final FragmentManager fragmentManager;
    /**
     * Null is accepted here, unlike the fragment manager.
     */
    @Nullable
    public final String dialogTag;

    public FragmentRouteRequest(@NonNull Context context, @NonNull String path,
            @NonNull FragmentManager fragmentManager, @Nullable String dialogTag) {
        super(context, path);
        this.fragmentManager = fragmentManager;
        this.dialogTag = dialogTag;
    }

    @NonNull
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Nullable
    public final String getDialogTag() {
        return dialogTag;
    }
}
