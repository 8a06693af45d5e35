/*
 * Binds the complete state layout, made of an animation view and two texts, but its root is the
 * caller's parent rather than a view of its own. inflateInto adds the layout's views straight into
 * that parent, and bind then searches it. getRoot therefore returns the parent that was passed in.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oplus.anim.EffectiveAnimationView;
import com.support.component.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;

public final class CompleteStateBinding implements ViewBinding {

	@NonNull
	public final View rootView;

	@NonNull
	public final EffectiveAnimationView completeAnim;

	@NonNull
	public final TextView subtitle;

	@NonNull
	public final TextView title;

	public CompleteStateBinding(@NonNull View rootView,
	                            @NonNull EffectiveAnimationView completeAnim,
	                            @NonNull TextView subtitle,
	                            @NonNull TextView title) {
		this.rootView = rootView;
		this.completeAnim = completeAnim;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static CompleteStateBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// The @NonNull annotation is not checked at runtime, so this explicit test fails fast and
		// names the parameter.
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// The two-argument inflate attaches the views to parent because parent is non-null.
		// Binding parent rather than the returned view lets findViewById search everything that
		// was added.
		inflater.inflate(R.layout.coui_component_complete_state, parent);
		return bind(parent);
	}

	@NonNull
	public static CompleteStateBinding bind(@NonNull View rootView) {
		// Leaves the block with the id of the first view that is missing.
		int id;
		missingId: {
			id = R.id.complete_anim;
			EffectiveAnimationView completeAnim = rootView.findViewById(id);
			if (completeAnim == null) {
				break missingId;
			}

			id = R.id.complete_subtitle;
			TextView subtitle = rootView.findViewById(id);
			if (subtitle == null) {
				break missingId;
			}

			id = R.id.complete_title;
			TextView title = rootView.findViewById(id);
			if (title == null) {
				break missingId;
			}

			// rootView is kept as given with no cast, so a root of any View type works.
			return new CompleteStateBinding(rootView, completeAnim, subtitle, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
