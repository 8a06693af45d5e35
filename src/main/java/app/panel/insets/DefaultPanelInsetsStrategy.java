/*
 * Moves a bottom-sheet panel above the soft keyboard by animating its bottom margin, and fades the
 * sheet in while the keyboard appears. applyInsets derives a keyboard offset from window insets
 * and passes it through applyBottomInset to updatePanelInsets. updatePanelInsets trims the offset
 * to fit the coordinator, then either restores the resting bottom margin at once or hands off to
 * animateBottomPadding. The size animator and the mAlphaApplied flag are shared across calls: a
 * new inset pass cancels a running size animation, and the flag keeps the fade from replaying
 * while the keyboard stays up.
 */
package app.panel.insets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import androidx.annotation.RequiresApi;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.COUIPanelPercentFrameLayout;
import com.garberex.appcompat.panel.IgnoreWindowInsetsFrameLayout;
import com.support.panel.R;

import device.DeviceStateChecker;
import interpolator.EaseInterpolator;
import interpolator.LineInterpolator;

/**
 * Default panel insets strategy.
 */
public class DefaultPanelInsetsStrategy extends PanelInsetsStrategy {

    /**
     * Duration terms for non-wide screens, in milliseconds: the factor is scaled by offset over
     * screen height and added to the base. Example: entering with offset 800 on a 2400 px screen
     * gives 132 * 800 / 2400 = 44, plus 300, so 344 ms.
     */
    public static final float ENTER_FACTOR = 132F;
    public static final float ENTER_BASE_DURATION = 300F;

    /**
     * Exit counterpart: offset 800 on a 2400 px screen gives 133 * 800 / 2400 ≈ 44.3, plus 200,
     * truncated to 244 ms.
     */
    public static final float EXIT_BASE_DURATION = 200F;
    public static final float EXIT_FACTOR = 133F;

    /**
     * Wide-screen factors reuse the same base durations; with offset 800 on 2400 px, entering
     * lasts 350 ms and exiting 239 ms.
     */
    public static final float ENTER_WIDE_FACTOR = 150F;
    public static final float EXIT_WIDE_FACTOR = 117F;

    /**
     * Fixed length of the fade-in in milliseconds, independent of the offset.
     */
    public static final long ALPHA_DURATION = 250L;

    public static final Interpolator ENTER_INTERPOLATOR = new LineInterpolator();
    public static final Interpolator EXIT_INTERPOLATOR = new EaseInterpolator();
    public static final Interpolator ENTER_WIDE_INTERPOLATOR = new LineInterpolator();
    public static final Interpolator EXIT_WIDE_INTERPOLATOR = new EaseInterpolator();

    /**
     * Size animation from the latest animateBottomPadding call; updatePanelInsets cancels it if it
     * is still running before starting another pass.
     */
    public ValueAnimator mSizeAnim;
    /**
     * Set on the first fade frame and cleared when the keyboard hides, so the fade runs at most
     * once per appearance.
     */
    public boolean mAlphaApplied;

    /**
     * Stored by setMode and returned by getMode; nothing else in this class reads it.
     */
    public int mode = 2;

    /**
     * Offset is the keyboard height above the navigation bar, used only while the caption bar is
     * showing. Otherwise it stays 0, which makes updatePanelInsets restore the resting margin
     * instead of animating. Example: IME bottom 900 and navigation bottom 120 give 780, and an IME
     * shorter than the bar clamps to 0. rootView becomes the panel and target becomes the root
     * sheet.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    @Override
    public void applyInsets(Context context, ViewGroup rootView, WindowInsets imeInsets, View target, boolean isCaptionBarShowing) {
        int offset = 0;
        if (isCaptionBarShowing) {
            Insets imeWindowInsets = imeInsets.getInsets(WindowInsets.Type.ime());
            Insets navInsets = imeInsets.getInsets(WindowInsets.Type.navigationBars());
            offset = Math.max(0, imeWindowInsets.bottom - navInsets.bottom);
        }
        applyBottomInset(rootView, offset, imeInsets, context, target);
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Returns -1, as do getMinOffset and getRatio; this strategy keeps no offset or ratio state.
     */
    @Override
    public int getBottomOffset() {
        return -1;
    }

    @Override
    public int getMinOffset() {
        return -1;
    }

    @Override
    public float getRatio() {
        return -1f;
    }

    @Override
    public void setKeyboardVisible(boolean isKeyboardShowing) {
        // do nothing
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    /**
     * Clears all four paddings; a null layout is ignored.
     */
    @Override
    public void resetLayoutPadding(COUIPanelContentLayout panelContentLayout) {
        if (panelContentLayout != null) {
            panelContentLayout.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public boolean supportsBottomInsets() {
        return true;
    }

    /**
     * Only forwards to updatePanelInsets; the context argument is not used here.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void applyBottomInset(ViewGroup rootView, int offset, WindowInsets insets, Context context, View target) {
        updatePanelInsets(rootView, offset, insets, target);
    }

    /**
     * Fades target from 0 to 1 and sets mAlphaApplied on the first frame; a null target makes
     * every frame do nothing. The caller sets the duration and interpolator.
     */
    public final ValueAnimator createAlphaAnimator(final View target) {
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0F, 1F);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (target != null) {
                    float value = (float) animator.getAnimatedValue();
                    target.setAlpha(value);
                    // update alpha applied value
                    if (!mAlphaApplied) {
                        mAlphaApplied = true;
                    }
                }
            }
        });
        return alphaAnim;
    }

    /**
     * Animates the panel's margin at index 3 from its current value to topPadding + offset +
     * bottomMargin, with negatives clamped to 0. Example: old 0, topPadding 100, offset 500 and
     * bottomMargin 0 animate from 0 to 600. Once a frame reaches 500, the excess moves into the
     * content layout's bottom padding, so the last frame leaves margin 500 and padding 100.
     */
    public final void animateBottomPadding(final View panel, final int offset, final boolean isAppearing, final int topPadding,
                                      final View mRootSheet, final int bottomMargin) {
        int oldPadding = ViewUtils.getMargin(panel, 3);
        // With nothing to move and no existing margin on a content layout, only the padding is set
        // and no animation starts.
        if (offset == 0 && oldPadding == 0 && panel instanceof COUIPanelContentLayout) {
            View wrapContent = panel.findViewById(R.id.coui_panel_content_layout);
            if (wrapContent != null) {
                wrapContent.setPadding(0, 0, 0, Math.max(topPadding, 0));
            }
            return;
        }
        int[] values = new int[] { Math.max(0, oldPadding), Math.max(0, Math.max(topPadding, 0) + offset + bottomMargin) };
        int height = DeviceStateChecker.getScreenHeight(panel.getContext());
        mSizeAnim = ValueAnimator.ofInt(values);
        float durationFloat;
        // Duration grows with offset relative to screen height; negative offsets still lengthen it
        // because of Math.abs.
        if (PanelUtils.isWideScreen(panel.getContext(), null)) {
            if (isAppearing) {
                durationFloat = ENTER_WIDE_FACTOR * offset / height;
                durationFloat = Math.abs(durationFloat) + ENTER_BASE_DURATION;
                mSizeAnim.setInterpolator(ENTER_WIDE_INTERPOLATOR);
            } else {
                durationFloat = EXIT_WIDE_FACTOR * offset / height;
                durationFloat = Math.abs(durationFloat) + EXIT_BASE_DURATION;
                mSizeAnim.setInterpolator(EXIT_WIDE_INTERPOLATOR);
            }
        } else {
            if (isAppearing) {
                durationFloat = ENTER_FACTOR * offset / height;
                durationFloat = Math.abs(durationFloat) + ENTER_BASE_DURATION;
                mSizeAnim.setInterpolator(ENTER_INTERPOLATOR);
            } else {
                durationFloat = EXIT_FACTOR * offset / height;
                durationFloat = Math.abs(durationFloat) + EXIT_BASE_DURATION;
                mSizeAnim.setInterpolator(EXIT_INTERPOLATOR);
            }
        }
        long duration = (long) durationFloat;
        mSizeAnim.setDuration(duration);

        // add alpha update
        ValueAnimator alphaAnim = createAlphaAnimator(mRootSheet.findViewById(com.support.appcompat.R.id.design_bottom_sheet));
        alphaAnim.setDuration(ALPHA_DURATION);
        // The fade shares the size animation's interpolator so both curves match.
        alphaAnim.setInterpolator(mSizeAnim.getInterpolator());
        mSizeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames arriving after the panel leaves the window are dropped.
                if (!panel.isAttachedToWindow()) return;
                int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = panel.getLayoutParams();
                View wrapContent = panel.findViewById(R.id.coui_panel_content_layout);
                // Past offset, the overshoot goes into content padding and the margin is held at
                // offset; this needs a positive topPadding and the content layout to be present.
                if (topPadding > 0 && val >= offset && wrapContent != null) {
                    wrapContent.setPadding(0, 0, 0, Math.max(val - offset, 0));
                    val = offset;
                }
                // Both branches write the same margin. The first covers
                // IgnoreWindowInsetsFrameLayout panels with a positive fixed height, the second
                // any panel with margin params; panels matching neither get no margin change.
                if (panel instanceof IgnoreWindowInsetsFrameLayout && params.height > 0) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = val;
                    panel.setLayoutParams(params);
                } else if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = val;
                    panel.setLayoutParams(params);
                }
                // Each frame resets margin index 3 on the inner sheet or on the content layout, so
                // only the panel itself carries the offset.
                if (panel instanceof COUIPanelContentLayout) {
                    View bottomSheet = wrapContent.findViewById(com.support.appcompat.R.id.design_bottom_sheet);
                    ViewUtils.setMargin(bottomSheet, 3, 0);
                } else {
                    ViewUtils.setMargin(wrapContent, 3, 0);
                }
            }
        });
        mSizeAnim.start();
        // Clearing the flag on hide lets the next appearance fade again.
        if (!isAppearing) {
            mAlphaApplied = false;
        }
        // The fade runs only when appearing, not yet applied, and with the sheet fully
        // transparent; a sheet that is already visible is left alone.
        if (isAppearing && !mAlphaApplied && mRootSheet.findViewById(com.support.appcompat.R.id.design_bottom_sheet).getAlpha() == 0f) {
            alphaAnim.start();
        }
    }

    /**
     * Resets content padding, then sizes the offset against the coordinator height and the panel's
     * measured height. Offsets above 90% of the coordinator are ignored; for a 2000 px coordinator
     * that means anything over 1800.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public final void updatePanelInsets(final View panel, final int offset, final WindowInsets insets, final View mRootSheet) {
        if (panel == null) return;
        final View wrapContent = panel.findViewById(R.id.coui_panel_content_layout);
        if (wrapContent != null) {
            wrapContent.setPadding(0, 0, 0, 0);
        }
        final View coordinator = mRootSheet.findViewById(R.id.coordinator);
        int panelSize = coordinator.getMeasuredHeight();
        int panelHeightWithOutReasyOffset = panel.getMeasuredHeight();
        if (offset > 0.9f * panelSize) return;

        // keep the panel plus the offset within the coordinator height
        int vis_offset = offset;
        // Trims the offset so panel plus offset fits the coordinator. Example: coordinator 2000,
        // panel 1500 and offset 700 give 2200, so vis_offset becomes 500. The trim is skipped
        // while either height is still unmeasured (0).
        if (panelSize > 0 && panelHeightWithOutReasyOffset > 0) {
            int visibleHeightKeyboard = panelHeightWithOutReasyOffset + offset;
            if (visibleHeightKeyboard > panelSize) {
                vis_offset = offset - (visibleHeightKeyboard - panelSize);
            }
        }

        // Uses the raw offset, not vis_offset. With the numbers above and a top margin of 100,
        // 1500 + 700 - 2000 - 100 gives 100; negative results are clamped to 0 in
        // animateBottomPadding.
        int topPadding = panelHeightWithOutReasyOffset + offset - panelSize - PanelUtils.getPanelMarginTop(panel.getContext(), panel.getContext().getResources().getConfiguration());
        boolean isFullScreen = false;

        View contentPanel = mRootSheet.findViewById(com.support.appcompat.R.id.design_bottom_sheet);
        if (contentPanel instanceof COUIPanelPercentFrameLayout) {
            isFullScreen = ((COUIPanelPercentFrameLayout) contentPanel).h();
        }

        int bottomMargin = PanelUtils.getPanelMarginBottom(
                panel.getContext(),
                panel.getContext().getResources().getConfiguration(),
                insets,
                isFullScreen);
        // if current anim is running, stop it
        if (mSizeAnim != null && mSizeAnim.isRunning()) {
            // Cancelling first keeps two size animations from writing the margin at once.
            mSizeAnim.cancel();
        }

        // A zero offset skips animation and jumps straight to the resting bottom margin.
        if (offset == 0) {
            // need restore
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
                panel.setLayoutParams(params);
            }
        } else {
            // Direction comes from whether the insets still hold an IME height, not from the sign
            // of offset.
            boolean isAppearing = insets.getInsets(WindowInsets.Type.ime()).bottom != 0;
            animateBottomPadding(panel, vis_offset, isAppearing, topPadding, mRootSheet, bottomMargin);
        }
    }

}
