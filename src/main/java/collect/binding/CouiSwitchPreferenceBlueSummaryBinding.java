/*
 * Binds the coui_switch_preference_blue_summary item layout to typed fields. Its root is a
 * card-list item layout that holds an icon, a title, a summary, assignment text, a switch and two
 * linear layouts. The inflate methods create the tree and pass it to bind. bind looks up seven
 * children in a fixed order, mixing this app's ids with platform ids from android.R.id. It builds
 * the holder only when every lookup succeeds, and otherwise throws naming the first missing child.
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

public final class CouiSwitchPreferenceBlueSummaryBinding implements ViewBinding {
    /**
     * Filled from the child whose id is assignment. It is the first lookup in bind.
     */
    @NonNull
    public final TextView assignmentText;
    /**
     * Found under the platform icon id, but the view must be the round image view type declared
     * here, or the cast in bind throws a ClassCastException.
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
     * Found under the platform switch_widget id and cast to the switch type declared here.
     */
    @NonNull
    public final COUISwitch switchWidget;
    @NonNull
    public final TextView titleText;

    public CouiSwitchPreferenceBlueSummaryBinding(@NonNull COUICardListWithDividerItemLayout rootLayout, @NonNull TextView assignmentText, @NonNull COUIRoundImageView iconImage, @NonNull LinearLayout mainLayout, @NonNull TextView summaryText, @NonNull LinearLayout switchLayout, @NonNull COUISwitch switchWidget, @NonNull TextView titleText) {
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
    public static CouiSwitchPreferenceBlueSummaryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CouiSwitchPreferenceBlueSummaryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the item root, and the parent only shapes its
        // layout params.
        View root = layoutInflater.inflate(R.layout.coui_switch_preference_blue_summary, viewGroup, false);
        // Attaching with a null parent makes addView throw a NullPointerException. The
        // one-argument inflate passes null and false, so it never attaches.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouiSwitchPreferenceBlueSummaryBinding bind(@NonNull View view) {
        // id follows each lookup, so the final exception names the child whose lookup returned
        // null.
        int id = R.id.assignment;
        TextView assignmentText = (TextView) ViewBindings.findChildViewById(view, id);
        if (assignmentText != null) {
            // id is set to the platform constant that the next call also uses, so a missing icon
            // is reported as android:id/icon rather than under the previous assignment id.
            id = android.R.id.icon;
            COUIRoundImageView iconImage = (COUIRoundImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
            if (iconImage != null) {
                id = R.id.main_layout;
                LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (mainLayout != null) {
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
                                    // The root is cast last, so a root of another type passes all
                                    // seven lookups and then fails with a ClassCastException.
                                    return new CouiSwitchPreferenceBlueSummaryBinding((COUICardListWithDividerItemLayout) view, assignmentText, iconImage, mainLayout, summaryText, switchLayout, switchWidget, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view but the title is present, the seventh check fails with id
        // equal to android.R.id.title, and the message ends with android:id/title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
