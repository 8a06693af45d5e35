/*
 * Holds typed references to the views of the fragment_feedback layout, whose root is a
 * LinearLayout. The inflate overloads create the view and pass it to bind; bind can also be called
 * on a view inflated elsewhere. bind looks up 15 children by id in a fixed order and builds the
 * binding only if all are found; otherwise it throws NullPointerException naming the first missing
 * id. Fields are final and assigned once by the constructor.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.google.android.material.chip.ChipGroup;
import com.oplus.logkit.collect.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackFragmentBinding implements ViewBinding {
    /**
     * The outermost view; bind casts the inflated root to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull public final COUICardListSelectedItemLayout ammendLayout;

    @NonNull public final View btmDividerLine;

    @NonNull public final COUIButton commitSubmit;

    @NonNull public final ChipGroup crvMedia;

    @NonNull public final COUICardListSelectedItemLayout editorContainer;

    @NonNull public final EditText etDescription;

    @NonNull public final ImageView feedbackAddAnnex;

    @NonNull public final ImageView feedbackAddImage;

    @NonNull public final TextView feedbackDescHint;

    @NonNull public final NestedScrollView fragmentContainerDetail;

    @NonNull public final FrameLayout listContainer;

    @NonNull public final LinearLayout llLayout;

    @NonNull public final TextView tvItemDescription;

    @NonNull public final TextView tvItemOwner;

    @NonNull public final View vBelowDescription;

    /**
     * Assigns the views as given, with no checks; bind is the path that guarantees each argument
     * is non-null.
     */
    public FeedbackFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull COUICardListSelectedItemLayout ammendLayout, @NonNull View btmDividerLine,
            @NonNull COUIButton commitSubmit, @NonNull ChipGroup crvMedia,
            @NonNull COUICardListSelectedItemLayout editorContainer,
            @NonNull EditText etDescription, @NonNull ImageView feedbackAddAnnex,
            @NonNull ImageView feedbackAddImage, @NonNull TextView feedbackDescHint,
            @NonNull NestedScrollView fragmentContainerDetail, @NonNull FrameLayout listContainer,
            @NonNull LinearLayout llLayout, @NonNull TextView tvItemDescription,
            @NonNull TextView tvItemOwner, @NonNull View vBelowDescription) {
        this.rootView = rootView;
        this.ammendLayout = ammendLayout;
        this.btmDividerLine = btmDividerLine;
        this.commitSubmit = commitSubmit;
        this.crvMedia = crvMedia;
        this.editorContainer = editorContainer;
        this.etDescription = etDescription;
        this.feedbackAddAnnex = feedbackAddAnnex;
        this.feedbackAddImage = feedbackAddImage;
        this.feedbackDescHint = feedbackDescHint;
        this.fragmentContainerDetail = fragmentContainerDetail;
        this.listContainer = listContainer;
        this.llLayout = llLayout;
        this.tvItemDescription = tvItemDescription;
        this.tvItemOwner = tvItemOwner;
        this.vBelowDescription = vBelowDescription;
    }

    /**
     * Returns the outermost view for ViewBinding; the other fields are views that bind found
     * beneath it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root's layout params cannot be derived from a container, and the view
     * is returned detached.
     */
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent.
        // The parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // Attaching is done here by hand, so attachToParent true with a null parent throws at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing view throws while the root is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static FeedbackFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by id.
        int id;
        // Labeled block: any failed lookup breaks out with id set to the id just tried. The return
        // inside is reached only when all 15 lookups succeed.
        missingId: {
            id = R.id.ammend_layout;
            // findChildViewById returns null when no view beneath rootView has the id. The typed
            // assignment is unchecked, so a view of a different class under this id throws
            // ClassCastException instead of being reported as missing.
            COUICardListSelectedItemLayout ammendLayout = ViewBindings.findChildViewById(rootView, id);
            if (ammendLayout == null) {
                break missingId;
            }

            // Order affects only the error message. If btm_divider_line and v_below_description
            // are both absent, btm_divider_line is named and the later id is never searched.
            id = R.id.btm_divider_line;
            View btmDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (btmDividerLine == null) {
                break missingId;
            }

            id = R.id.commit_submit;
            COUIButton commitSubmit = ViewBindings.findChildViewById(rootView, id);
            if (commitSubmit == null) {
                break missingId;
            }

            id = R.id.crv_media;
            ChipGroup crvMedia = ViewBindings.findChildViewById(rootView, id);
            if (crvMedia == null) {
                break missingId;
            }

            id = R.id.editor_container;
            COUICardListSelectedItemLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorContainer == null) {
                break missingId;
            }

            id = R.id.et_description;
            EditText etDescription = ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }

            id = R.id.feedback_add_annex;
            ImageView feedbackAddAnnex = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAddAnnex == null) {
                break missingId;
            }

            id = R.id.feedback_add_image;
            ImageView feedbackAddImage = ViewBindings.findChildViewById(rootView, id);
            if (feedbackAddImage == null) {
                break missingId;
            }

            id = R.id.feedback_desc_hint;
            TextView feedbackDescHint = ViewBindings.findChildViewById(rootView, id);
            if (feedbackDescHint == null) {
                break missingId;
            }

            id = R.id.fragment_container_detail;
            NestedScrollView fragmentContainerDetail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerDetail == null) {
                break missingId;
            }

            // This id comes from the framework's android.R, not from this module's R. A missing
            // view is therefore reported under the android package.
            id = android.R.id.list_container;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.ll_layout;
            LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.tv_item_description;
            TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDescription == null) {
                break missingId;
            }

            id = R.id.tv_item_owner;
            TextView tvItemOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOwner == null) {
                break missingId;
            }

            id = R.id.v_below_description;
            View vBelowDescription = ViewBindings.findChildViewById(rootView, id);
            if (vBelowDescription == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a root that is not a
            // LinearLayout surfaces as ClassCastException, not as the missing-view error.
            return new FeedbackFragmentBinding((LinearLayout) rootView, ammendLayout,
                    btmDividerLine, commitSubmit, crvMedia, editorContainer, etDescription,
                    feedbackAddAnnex, feedbackAddImage, feedbackDescHint, fragmentContainerDetail,
                    listContainer, llLayout, tvItemDescription, tvItemOwner, vBelowDescription);
        }
        // Reached only by a break. getResourceName gives the package:type/entry name, so a layout
        // lacking et_description yields a message ending in id/et_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
