/*
 * Fits a screen's content container to the fold state of the display. adaptEdgeAndButtonMax gets
 * the container from findDetailContainer. In flexible windows, or when isUnfoldScreen reports the
 * screen is not unfolded, it clears the container's side margins; otherwise it sets a column-based
 * width, centred horizontally. isUnfoldScreen combines the responsive UI config with the hinge
 * check in isUnfoldOpen, and getHorizontalMargin uses the same test to choose a margin.
 */
package app.logkit.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogKit;
import app.util.AdaptiveLayoutUtil;
import app.util.AppUtils;
import app.util.FlexibleWindowHelper;
import app.util.FoldingUtil;

import com.garberex.responsiveui.config.ResponsiveUIConfig;
import com.garberex.responsiveui.config.UIConfig;
import com.oplus.logkit.dependence.R;

import java.lang.reflect.Field;

/**
 * Logic for adapting on the folding screen
 */
public final class FoldAdaptHelper {
    @NonNull
    public static final String TAG = "FoldAdaptHelper";

    @NonNull
    public static final FoldAdaptHelper INSTANCE = new FoldAdaptHelper();
    /**
     * These are the only orientation values accepted from the UI config; any other value counts as
     * not unfolded.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ORIENTATION_PORTRAIT = 1;

    /**
     * Adapts the width and margins of the content container to the folding screen state.
     */
    public final void adaptEdgeAndButtonMax(@Nullable ViewGroup rootView) {
        View view = findDetailContainer(rootView);
        if (view == null) {
            return;
        }

        if (FlexibleWindowHelper.isFlexibleActivity(view.getContext().getResources().getConfiguration())) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                view.setLayoutParams(params);
            }
            return;
        }

        Context context = view.getContext();
        if (!isUnfoldScreen(context)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = 0;
                view.setLayoutParams(params);
            }
            return;
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        LogKit.debug(TAG, "adapterEdgeAndButtonMax : params.width = " + params.width);

        Context mContext = view.getContext();
        // Large screens get the eight-column width and other screens the six-column width, both
        // taken from AdaptiveLayoutUtil.
        int i = AdaptiveLayoutUtil.isLargeScreen(mContext) ? AdaptiveLayoutUtil.getEightColumnWidth(view.getContext()) : AdaptiveLayoutUtil.getSixColumnWidth(view.getContext());
        LogKit.debug(TAG, "adapterEdgeAndButtonMax : width = " + i);
        params.width = i;

        if (params instanceof ViewGroup.MarginLayoutParams) {
            try {
                // Gravity is set by reflection on a public field named gravity, so it applies only
                // to layout param classes that declare one. For other classes getField throws, and
                // the exception is logged under the view's class name.
                Field mFieldGravity = params.getClass().getField("gravity");
                if (mFieldGravity != null) {
                    mFieldGravity.setAccessible(true);
                    mFieldGravity.setInt(params, Gravity.CENTER_HORIZONTAL);
                }
            } catch (Exception e) {
                LogKit.error(view.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Determine whether the screen supports the folding state and is expanded
     */
    public static boolean isUnfoldScreen(@NonNull Context context) {
        // Two configs are read: the app-wide one decides in flexible windows, and the one for this
        // context decides otherwise.
        ResponsiveUIConfig appUIConfig = ResponsiveUIConfig.getDefault(AppUtils.getAppContext());
        ResponsiveUIConfig uiConfig = ResponsiveUIConfig.getDefault(context);

        if (FlexibleWindowHelper.isFlexibleActivity(context.getResources().getConfiguration())) {
            UIConfig finalUiConfig = appUIConfig.getUiConfig().getValue();
            if (finalUiConfig == null) {
                return false;
            }
            LogKit.debug(TAG, "it.status = " + finalUiConfig.getStatus());
            LogKit.debug(TAG, "it.orientation = " + finalUiConfig.getOrientation());
            // In a flexible window the result depends only on the app config: it needs unfolded
            // status and a portrait or landscape orientation, and the hinge is not consulted.
            if (finalUiConfig.getStatus() != UIConfig.Status.UNFOLD) {
                return false;
            }
            if (finalUiConfig.getOrientation() != ORIENTATION_LANDSCAPE && finalUiConfig.getOrientation() != ORIENTATION_PORTRAIT) {
                return false;
            }

            return true;
        }

        // When the context's live status is already UNFOLD, the full config is skipped and the
        // hinge check alone decides.
        if (uiConfig.getUiStatus().getValue() == UIConfig.Status.UNFOLD) {
            return INSTANCE.isUnfoldOpen(context);
        } else {
            // Otherwise the config must report UNFOLD with a known orientation, and the hinge
            // check must agree as well.
            UIConfig finalUiConfig = uiConfig.getUiConfig().getValue();
            if (finalUiConfig == null) {
                return false;
            }
            if (finalUiConfig.getStatus() != UIConfig.Status.UNFOLD) {
                return false;
            }
            if (finalUiConfig.getOrientation() != ORIENTATION_LANDSCAPE && finalUiConfig.getOrientation() != ORIENTATION_PORTRAIT) {
                return false;
            }
            return INSTANCE.isUnfoldOpen(context);
        }
    }

    /**
     * Find the detailed view and assign the root view if not found
     */
    public final ViewGroup findDetailContainer(ViewGroup rootView) {
        View detailView = null;
        if (rootView != null) {
            detailView = rootView.findViewById(R.id.fragment_container_detail);
        }

        // With no root, or no detail view that is a ViewGroup, the root itself is returned,
        // possibly null, with its margins unchanged.
        if (detailView == null || rootView == null || !(detailView instanceof ViewGroup)) {
            return rootView;
        }

        // As a side effect of the lookup, the root's side margins are set to zero before the
        // detail view is returned.
        ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
        if (rootViewParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) rootViewParams;
            marginParams.leftMargin = 0;
            marginParams.rightMargin = 0;
            rootView.setLayoutParams(rootViewParams);
        }
        return (ViewGroup) detailView;
    }

    /**
     * Get folding horizontal gaps
     */
    public final int getHorizontalMargin(@Nullable ViewGroup rootView) {
        if (rootView == null) {
            return 0;
        }
        Context context = rootView.getContext();
        boolean isUnfoldScreen = isUnfoldScreen(context);
        // The margin comes from a dimension resource truncated to whole pixels; it is 0 when the
        // screen is not unfolded.
        return isUnfoldScreen ? (int) rootView.getContext().getResources().getDimension(R.dimen.common_container_horizontal_margin) : 0;
    }

    public final boolean isUnfoldOpen(Context context) {
        // Devices without fold display support count as open, so isUnfoldScreen then depends on
        // the UI config alone.
        if (!FoldingUtil.isFoldDisplayEnabled()) {
            LogKit.debug(TAG, "isUnFoldOpen, Not a foldable device return true");
            return true;
        }
        boolean isFolded = FoldingUtil.isFolded(context);
        // Both callers reach this only after the config has reported UNFOLD, so a folded hinge is
        // logged as a mismatch and yields false.
        if (isFolded) {
            LogKit.warn(TAG, "ResponsiveUIConfig.uiConfig error happen");
        }
        return !isFolded;
    }
}
