/*
 * Navigation rail item view that stacks a centered icon above a centered label group inside a root
 * frame. It sizes itself from those children plus fixed margins, and pins a red-dot badge to a top
 * corner of the icon. Measuring fixes the root frame's height and caches its margin params, which
 * onSizeChanged later reads to size the focus background rectangle, so measuring must come before
 * a size change. Layout places the icon and labels first, then positions the badge against the
 * icon's new bounds. Once the layered background exists, setBackground only replaces its base
 * layer.
 */
package ui.railbadge;

import compat.RtlUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.TooltipCompat;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.navigation.NavigationBarItemView;
import com.support.bars.R;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import device.DeviceStateChecker;

import navbar.NavBarUtil;

import focus.FocusBackgroundDrawable;
import app.focus.FocusStrokeDrawable;

@SuppressLint("RestrictedApi")
public class RailItemView extends NavigationBarItemView {

    public final RectF backgroundRect = new RectF();
    public final TextView smallLabel;
    public final TextView largeLabel;
    public ImageView iconView;
    public FrameLayout iconContainer;
    public FrameLayout labelsGroup;
    public FrameLayout railRoot;
    public COUIHintRedDot redDot;
    /**
     * Extra horizontal badge shift in dp for counts from 1 to 9. It is converted to pixels when
     * applied.
     */
    public int singleDigitOffset = -2;
    /**
     * Extra horizontal badge shift in dp for counts from 100 to 999.
     */
    public int tripleDigitOffset = 1;
    public FocusBackgroundDrawable backgroundDrawable;
    public int textSize;
    public ViewGroup.MarginLayoutParams railLayoutParams;
    public int verticalMargin;
    public int railTextMarginTop;
    public int redDotVerticalOffset;
    public int redDotHorizontalOffset;
    public int redDotOffset;
    /**
     * Reused two-element buffer: index 0 holds the horizontal badge offset and index 1 the
     * vertical one, both in pixels.
     */
    public int[] redDotPosition;
    /**
     * Created on the first badge layout and reused afterwards, so each layout pass avoids a new
     * allocation.
     */
    public Rect redDotBounds;

    public RailItemView(@NonNull Context context) {
        super(context);
        redDotPosition = new int[2];
        verticalMargin = getResources().getDimensionPixelSize(R.dimen.coui_navigation_margin_vertical);
        railTextMarginTop = getResources().getDimensionPixelSize(R.dimen.coui_navigation_rail_text_margin_top);
        redDotVerticalOffset = getResources().getDimensionPixelSize(R.dimen.coui_navigation_red_dot_with_number_vertical_offset);
        redDotHorizontalOffset = getResources().getDimensionPixelSize(R.dimen.coui_navigation_red_dot_with_number_horizontal_offset);
        redDotOffset = getResources().getDimensionPixelSize(R.dimen.coui_navigation_red_dot_offset);
        // Clipping is off so the badge can still draw where its offsets push it past the icon
        // container's edges.
        setClipChildren(false);
        setClipToPadding(false);
        smallLabel = findViewById(com.google.android.material.R.id.navigation_bar_item_small_label_view);
        largeLabel = findViewById(com.google.android.material.R.id.navigation_bar_item_large_label_view);
        redDot = (COUIHintRedDot) findViewById(R.id.red_dot);
        iconView = (ImageView) findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
        iconContainer = (FrameLayout) findViewById(com.google.android.material.R.id.navigation_bar_item_icon_container);
        labelsGroup = (FrameLayout) findViewById(R.id.navigation_bar_item_labels_group_self);
        railRoot = (FrameLayout) findViewById(R.id.fl_root_rail);
        // Runs after both labels are looked up, because setTextSize uses them directly.
        setTextSize(context.getResources().getDimensionPixelSize(R.dimen.coui_navigation_rail_item_text_size));
        // Wraps whatever background is present at this point as the base layer of the layered
        // background.
        initBackground();
    }

    @LayoutRes
    @Override
    public int getItemLayoutResId() {
        return R.layout.coui_navigation_rail_item_layout;
    }

    @DimenRes
    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.coui_navigation_rail_item_icon_margin;
    }

    @Override
    public void initialize(@NonNull MenuItemImpl itemData, int menuItemPosition) {
        super.initialize(itemData, menuItemPosition);
        // Clearing the tooltip text means a long press shows no tooltip. performLongClick also
        // returns false, so long presses are not consumed.
        TooltipCompat.setTooltipText(this, "");
    }

    @Override
    public boolean performLongClick() {
        return false;
    }

    private void layoutIconAndLabel() {
        // Centers the icon horizontally in the root frame. For example, root width 120 and icon
        // width 40 give left 40 and right 80. The top sits below the padding plus the vertical
        // margin.
        int left = railRoot.getMeasuredWidth() / 2 - iconContainer.getMeasuredWidth() / 2;
        int right = left + iconContainer.getMeasuredWidth();
        int top = getPaddingTop() + verticalMargin;
        int bottom = top + iconContainer.getMeasuredHeight();
        iconContainer.layout(left, top, right, bottom);
        left = railRoot.getMeasuredWidth() / 2 - labelsGroup.getMeasuredWidth() / 2;
        right = left + labelsGroup.getMeasuredWidth();
        // The label group sits below the bottom the icon was just given, so the icon must be laid
        // out first.
        top = iconContainer.getBottom() + railTextMarginTop;
        bottom = top + labelsGroup.getMeasuredHeight();
        labelsGroup.layout(left, top, right, bottom);
    }

    public final void initBackground() {
        setDefaultFocusHighlightEnabled(false);
        final float radius = getContext().getResources().getDimension(R.dimen.coui_navigation_item_background_radius);
        // The focus layer is a non-animated rounded stroke of zero width over backgroundRect,
        // whose bounds are only filled in onSizeChanged.
        Drawable focusDrawable = new FocusStrokeDrawable(getContext());
        ((FocusStrokeDrawable) focusDrawable).setRoundRect(backgroundRect, radius, radius);
        ((FocusStrokeDrawable) focusDrawable).setAnimated(false);
        ((FocusStrokeDrawable) focusDrawable).setStrokeWidth(0f);
        // A transparent base layer keeps the layer array free of null when no background is set.
        Drawable oriDrawable = getBackground() == null ? new ColorDrawable(Color.TRANSPARENT) : getBackground();
        backgroundDrawable = new FocusBackgroundDrawable(new Drawable[]{oriDrawable, focusDrawable});
        NavBarUtil.setForceDarkAllowed(this, false);
        // Calls super directly because the overridden setBackground would instead set this same
        // layered drawable as its own base layer.
        super.setBackground(backgroundDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the badge to mode 0 with empty text and hides it, so a reattached view starts
        // without a leftover badge.
        redDot.setPointMode(0);
        redDot.setPointText("");
        redDot.setVisibility(View.INVISIBLE);
    }

    public final void computeRedDotOffset(final int[] redDotPosition) {
        // Mode 1 uses one offset on both axes. Any other mode uses separate offsets and adjusts
        // the horizontal one by digit count. For example, count 5 adds the pixel value of -2 dp,
        // count 250 adds 1 dp, and counts such as 50 or 1000 get no adjustment.
        if (redDot.getPointMode() == 1) {
            redDotPosition[0] = redDotOffset;
            redDotPosition[1] = redDotOffset;
        } else {
            redDotPosition[1] = redDotVerticalOffset;
            redDotPosition[0] = redDotHorizontalOffset;
            // Three-digit and single-digit counts shift the badge horizontally by an extra amount.
            if (redDot.getPointNumber() >= 100 && redDot.getPointNumber() < 1000) {
                redDotPosition[0] += DeviceStateChecker.dpToPx(getContext(), tripleDigitOffset);
            } else if (redDot.getPointNumber() > 0 && redDot.getPointNumber() < 10) {
                redDotPosition[0] += DeviceStateChecker.dpToPx(getContext(), singleDigitOffset);
            }
        }
    }

    public final void layoutRedDot() {
        // A GONE badge is skipped, while an INVISIBLE one is still positioned.
        if (redDot.getVisibility() == View.GONE) {
            return;
        }
        if (redDotBounds == null) {
            redDotBounds = new Rect();
        }
        computeRedDotOffset(redDotPosition);
        // In right-to-left layouts the badge sits on the icon's top-left corner instead of top-right.
        if (RtlUtils.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            redDotBounds.set(iconContainer.getLeft(),
                    iconContainer.getTop(),
                    iconContainer.getLeft() + redDot.getMeasuredWidth(),
                    iconContainer.getTop() + redDot.getMeasuredHeight());
            // The badge moves left by the horizontal offset and up by the vertical offset,
            // mirroring the left-to-right case.
            redDotBounds.offset(-redDotPosition[0], -redDotPosition[1]);
        } else {
            redDotBounds.set(iconContainer.getRight() - redDot.getMeasuredWidth(),
                    iconContainer.getTop(),
                    iconContainer.getRight(),
                    iconContainer.getTop() + redDot.getMeasuredHeight());
            // Example: icon right 80, top 10, a 20 by 20 badge and offsets (4, 6) give the box
            // 60..80 by 10..30. That box then shifts to 64..84 by 4..24.
            redDotBounds.offset(redDotPosition[0], -redDotPosition[1]);
        }
        redDot.layout(redDotBounds.left, redDotBounds.top, redDotBounds.right,
                redDotBounds.bottom);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super.onLayout so these positions replace the superclass placement. It also
        // runs before the badge layout, which reads the icon's new bounds.
        layoutIconAndLabel();
        layoutRedDot();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is the icon plus the labels, plus a margin above and below, plus the label gap.
        // For example, 24 + 16 + 8 + 8 + 4 = 60.
        int height = iconContainer.getMeasuredHeight() + labelsGroup.getMeasuredHeight()
                + verticalMargin + verticalMargin + railTextMarginTop;
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Only when the root frame has margin params is its height fixed and are its top and
        // bottom margins added to the item height.
        if (railRoot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            railLayoutParams = (ViewGroup.MarginLayoutParams) railRoot.getLayoutParams();
            railLayoutParams.height = height;
            railRoot.setLayoutParams(railLayoutParams);
            height = height + railLayoutParams.topMargin + railLayoutParams.bottomMargin;
        }
        // Width always takes the spec size, whatever the spec mode.
        setMeasuredDimension(availableWidth, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The focus rectangle is the view's area inset by the root frame's margins, using the
        // params cached during measuring.
        backgroundRect.set(
                railLayoutParams.leftMargin, railLayoutParams.topMargin,
                w - railLayoutParams.rightMargin, h - railLayoutParams.bottomMargin
        );
    }

    public void refreshBackground() {
        if (backgroundDrawable != null) {
            backgroundDrawable.refresh(getContext());
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // After construction, an incoming background only replaces the base layer, with null
        // mapped to transparent. Before the layered drawable exists, the background goes to the
        // view itself.
        if (backgroundDrawable != null) {
            if (background == null) {
                backgroundDrawable.setBaseDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else {
                backgroundDrawable.setBaseDrawable(background);
            }
        } else {
            super.setBackground(background);
        }
    }

    public COUIHintRedDot getCOUIHintRedDot() {
        return redDot;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Both labels get the same size, interpreted as pixels.
        smallLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }
}
