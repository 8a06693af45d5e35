/*
 * Binds the coui_switch_preference_record_screen_video item layout to typed fields. Its card-list
 * item root holds an icon, a title, a summary, assignment text, a switch and two linear layouts.
 * Both inflate methods create the tree and hand it to bind, which also accepts a tree inflated
 * elsewhere. bind searches for seven children in a fixed order, using this app's ids for
 * assignment, main_layout and switch_layout and platform android.R.id ids for the rest. It returns
 * the holder only when all seven are found, and otherwise throws for the first child that is
 * absent.
 */
package collect.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.preference.COUICardListWithDividerItemLayout;
import com.oplus.logkit.collect.R;

public final class CouiSwitchPreferenceRecordScreenVideoBinding implements ViewBinding {
    /**
     * Filled from the child whose id is assignment. bind checks this id before any other.
     */
    @NonNull
    public final TextView assignmentText;
    /**
     * Looked up by the platform icon id and cast to the round image view type. A view of another
     * type there makes bind throw a ClassCastException.
     */
    @NonNull
    public final COUIRoundImageView iconImage;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final COUICardListWithDividerItemLayout rootLayout;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final LinearLayout switchLayout;
    /**
     * Looked up by the platform switch_widget id and cast to the switch type declared here.
     */
    @NonNull
    public final COUISwitch switchWidget;
    @NonNull
    public final TextView titleText;

    public CouiSwitchPreferenceRecordScreenVideoBinding(@NonNull COUICardListWithDividerItemLayout rootLayout, @NonNull TextView assignmentText, @NonNull COUIRoundImageView iconImage, @NonNull LinearLayout mainLayout, @NonNull TextView summaryText, @NonNull LinearLayout switchLayout, @NonNull COUISwitch switchWidget, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.assignmentText = assignmentText;
        this.iconImage = iconImage;
        this.mainLayout = mainLayout;
        this.summaryText = summaryText;
        this.switchLayout = switchLayout;
        this.switchWidget = switchWidget;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public COUICardListWithDividerItemLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static CouiSwitchPreferenceRecordScreenVideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CouiSwitchPreferenceRecordScreenVideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false, the result is the item root itself, and a non-null parent
        // only supplies fitting layout params.
        View root = layoutInflater.inflate(R.layout.coui_switch_preference_record_screen_video, viewGroup, false);
        // This flag requires a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouiSwitchPreferenceRecordScreenVideoBinding bind(@NonNull View view) {
        // id records which child is being looked up, so the exception at the end can name it.
        int id = R.id.assignment;
        TextView assignmentText = (TextView) ViewBindings.findChildViewById(view, id);
        if (assignmentText != null) {
            id = android.R.id.icon;
            COUIRoundImageView iconImage = (COUIRoundImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
            if (iconImage != null) {
                id = R.id.main_layout;
                LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (mainLayout != null) {
                    // Setting id to the platform summary id before the lookup keeps the failure
                    // message accurate even though the call passes the constant directly.
                    id = android.R.id.summary;
                    TextView summaryText = (TextView) ViewBindings.findChildViewById(view, android.R.id.summary);
                    if (summaryText != null) {
                        id = R.id.switch_layout;
                        LinearLayout switchLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (switchLayout != null) {
                            id = android.R.id.switch_widget;
                            COUISwitch switchWidget = (COUISwitch) ViewBindings.findChildViewById(view, android.R.id.switch_widget);
                            if (switchWidget != null) {
                                id = android.R.id.title;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, android.R.id.title);
                                if (titleText != null) {
                                    // The root cast happens only after all seven lookups succeed,
                                    // so a root of the wrong type surfaces as a ClassCastException
                                    // here.
                                    return new CouiSwitchPreferenceRecordScreenVideoBinding((COUICardListWithDividerItemLayout) view, assignmentText, iconImage, mainLayout, summaryText, switchLayout, switchWidget, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with the switch_layout child absent, the first four checks pass, the fifth
        // fails, and the message ends with switch_layout's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
