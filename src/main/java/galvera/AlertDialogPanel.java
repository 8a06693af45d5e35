/*
 * Panel fragment that shows a title, an optional message and a single button. The texts and click
 * listener live in fields, and bindViews copies them into views looked up by id. bindViews runs
 * from initView on the freshly inflated body and from showAlert on the current panel view.
 * initView hides the panel's toolbar and drag handle, inflates the body, sizes it for folded or
 * unfolded screens and appends it to the panel view. The ready flag is written by showAlert or
 * setReady and read through isReady.
 */
package galvera;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.logkit.collect.R;

import app.logkit.service.FoldAdaptHelper;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogPanel extends COUIPanelFragment {

    public boolean ready;

    @Nullable
    public String title;

    @Nullable
    public CharSequence content;

    @Nullable
    public String btn2Text;

    @Nullable
    public View.OnClickListener btn2Listener;

    @Nullable
    public final String getTitle() {
        return title;
    }

    /**
     * Sets views values.
     */
    public final void bindViews(final View view) {
        // A null view makes this a no-op, and each lookup is null-checked, so it can run against
        // any layout, including one lacking some of these ids.
        if (null != view) {
            // 标题
            {
                COUIToolbar toolbar = view.findViewById(R.id.toolbar);
                if (null != toolbar) {
                    toolbar.setTitle(title);
                    toolbar.setIsTitleCenterStyle(true);
                }
            }
            // 内容
            {
                TextView contentTextView = view.findViewById(R.id.content);
                if (null != contentTextView) {
                    // An empty or null message hides the text view, for example "" gives GONE, so
                    // the panel shows only the title and the button.
                    contentTextView.setVisibility((null == content || content.length() == 0) ? View.GONE : View.VISIBLE);
                    contentTextView.setText(content);
                }
            }
            // 按钮文字、事件
            {
                COUIButton btn2 = view.findViewById(R.id.btn2);
                if (null != btn2) {
                    btn2.setText(btn2Text);
                    btn2.setOnClickListener(btn2Listener);
                }
            }
        }
    }

    /**
     * Show dialog alert.
     */
    public final void showAlert(@NonNull final String title, @NonNull final CharSequence content, @NonNull final String btn2Text, @NonNull final View.OnClickListener btn2Listener) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(btn2Text, "btn2");
        Intrinsics.checkNotNullParameter(btn2Listener, "btn2Listener");

        // Stored first so that initView also binds these values when it builds the body later.
        this.title = title;
        this.content = content;
        this.btn2Text = btn2Text;
        this.btn2Listener = btn2Listener;

        // Flag ready.
        ready = true;

        // Bind views.
        bindViews(getPanelView());
    }

    /**
     * Sets ready.
     */
    public final void setReady(final boolean ready) {
        this.ready = ready;
    }

    /**
     * These setters only store values and do not rebind, so a change made after the body exists
     * shows up only on the next bindViews call.
     */
    public final void setBtn2Text(@Nullable final String btn2Text) {
        this.btn2Text = btn2Text;
    }

    public final void setBtn2Listener(@Nullable final View.OnClickListener btn2Listener) {
        this.btn2Listener = btn2Listener;
    }

    public final void setContent(@Nullable final CharSequence content) {
        this.content = content;
    }

    public final void setTitle(@Nullable final String title) {
        this.title = title;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView(@Nullable final View rootView) {
        // The panel's own toolbar is hidden; the title goes on the toolbar found inside the
        // inflated body instead.
        getToolbar().setVisibility(View.GONE);

        View bodyView = null;
        {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                // Inflated without a parent; it is attached to the panel view further down.
                bodyView = layoutInflater.inflate(R.layout.alert_dialog_panel_layout, null, false);
                if (null != bodyView) {
                    bindViews(bodyView);

                    View contentLayout = bodyView.findViewById(R.id.content_layout);
                    if (null != contentLayout) {
                        FoldAdaptHelper helper = FoldAdaptHelper.INSTANCE;
                        // Unfolded screens get extra top padding (margin_70) and a taller minimum
                        // height (margin_281); otherwise only the minimum height margin_215 is
                        // applied and the padding stays as inflated.
                        if (helper.isUnfoldScreen(contentLayout.getContext())) {
                            contentLayout.setPadding(0, contentLayout.getResources().getDimensionPixelSize(R.dimen.margin_70), 0, 0);
                            contentLayout.setMinimumHeight(contentLayout.getResources().getDimensionPixelSize(R.dimen.margin_281));
                        } else {
                            contentLayout.setMinimumHeight(contentLayout.getResources().getDimensionPixelSize(R.dimen.margin_215));
                        }
                    }
                }
            }
        }

        final View rootLayout = getPanelView();
        // The body is added only when the panel view is a ViewGroup.
        if (rootLayout instanceof ViewGroup) {
            ((ViewGroup) rootLayout).addView(bodyView);
        }

        // INVISIBLE rather than GONE hides the drag handle while keeping its space in the layout.
        getDragView().setVisibility(View.INVISIBLE);
    }

    public final boolean isReady() {
        return ready;
    }

    @Nullable
    public final String getBtn2Text() {
        return btn2Text;
    }

    @Nullable
    public final View.OnClickListener getBtn2Listener() {
        return btn2Listener;
    }

    @Nullable
    public final CharSequence getContent() {
        return content;
    }
}
