/*
 * Configures a COUIButton for one of eight layout styles by building size, padding and text-size
 * items in pairs keyed 1 and 2 and registering them through the inherited registry. The
 * constructor attaches the helper as the button's size and text listener. Text edits and layout
 * changes then re-enter onTextChanged and onLayoutChange, which measure the text against a width
 * threshold and pass 1 or 2 to dispatchStateChanged. On large screens some styles get a width
 * limit, and calculateItemWidth carries wasWidthLimited between calls so that a rebuild can move
 * from MATCH_PARENT to a fixed width. Configuration changes, and a button that grows wide enough,
 * clear and re-register the items, while clearAll detaches and nulls the button.
 */
package button.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import listener.OnSizeChangeListener;
import listener.OnTextChangeListener;

import com.garberex.appcompat.button.COUIButton;
import com.support.appcompat.R;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import app.focus.LayoutItem;
import app.focus.ListenerRegistry;
import app.focus.PaddingEffect;
import app.focus.SizeItem;
import app.focus.TextSizeItem;

import textutil.FontUtils;

import screen.ScreenUtil;

/**
 * Applies layout items to a {@link com.garberex.appcompat.button.COUIButton} according to its style type.
 */
public class ButtonLayoutHelper extends ListenerRegistry implements OnTextChangeListener, OnSizeChangeListener {

    /**
     * Passed to dispatchStateChanged by updateTextLayout for the two-line case; it has the same
     * value as STYLE_TWO, so both match the key 2 used by the item builders.
     */
    public static final int STYLE_TWO_BIS = 2;
    /**
     * STYLE_ONE and STYLE_TWO serve as dispatched line states, and STYLE_TWO is also compared
     * against styleType, where 2 is the same value as LayoutStyle.STYLE_2.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    /**
     * Large-screen result of the previous calculateItemWidth call; starting at true lets the first
     * large-screen call return the fixed width if the button is already wide enough.
     */
    public boolean wasWidthLimited = true;

    /**
     * All possible style type.
     */
    @Target({ElementType.TYPE, ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutStyle {
        // applyLayoutItems maps 0 and 5 to single items, 1 to medium, 2 to compact, 4 and 7 to
        // large, 6 to width-only, and 3 or any other value to tall items. With source retention
        // the annotation only marks int parameters and fields.
        int STYLE_0 = 0;
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        int STYLE_3 = 3;
        int STYLE_4 = 4;
        int STYLE_5 = 5;
        int STYLE_6 = 6;
        int STYLE_7 = 7;
    }

    /**
     * The COUIButton which need be set layout.
     */
    public COUIButton button;

    /**
     * The lines of button text
     */
    public int lineCount = 0;

    /**
     * The style type, the value same with {@link ButtonLayoutHelper.LayoutStyle}
     */
    public int styleType = 0;

    /**
     * The horizontal padding of button.
     */
    public int horizontalPadding = 0;

    /**
     * Posted to request a new layout of the button.
     */
    public Runnable relayoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check makes a runnable that was queued before clearAll do nothing when it
            // runs.
            if (button != null) {
                button.requestLayout();
            }
        }
    };

    /**
     * The null check runs before any field is set, so a null button throws without registering
     * listeners or items.
     */
    public ButtonLayoutHelper(@NonNull COUIButton button, @LayoutStyle int styleType) {
        if (button == null) {
            throw new IllegalArgumentException(getClass().getSimpleName() + ": parameter is null!");
        }

        this.button = button;
        // -1 is also the radius that updateTextLayout restores for the one-line state; 14dp is
        // used only for two lines.
        this.button.setDrawableRadius(-1);
        this.button.setIncludeFontPadding(false);
        this.styleType = styleType;
        this.button.setOnSizeChangeListener(this);
        this.button.setOnTextChangeListener(this);
        // At most two lines matches the two item states; updateMaxLines may later lower this to
        // one.
        this.button.setSingleLine(false);
        this.button.setMaxLines(2);

        // Read once; updateTextLayout subtracts it on both sides of the measured width to get the
        // usable text width.
        horizontalPadding = button.getContext().getResources().getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal);

        // Items are registered before updateTextLayout dispatches a state, and updateMaxWidthLimit
        // then applies the same needsWidthLimit rule that updateLineLayout checks.
        applyLayoutItems();
        updateTextLayout();

        updateMaxWidthLimit();
    }

    /**
     * Rounds the density-scaled value to whole pixels; for example 12dp at density 2.625 is 31.5
     * and becomes 32.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * To get the real font size.
     *
     * @param context context
     * @param fontSize the font size get from dimens
     * @param sizeAdjust the font size adjust type
     * @return the real font size of view
     */
    public static float getScaledTextSize(Context context, int fontSize, int sizeAdjust) {
        // The configuration's fontScale is handed to FontUtils with the raw pixel size and adjust
        // type; the builders here use adjust type 4, except the compact items, which use 2.
        Configuration conf = context.getResources().getConfiguration();
        float fontScale = conf.fontScale;
        return FontUtils.scaleTextSize(fontSize, fontScale, sizeAdjust);
    }

    /**
     * When the width is limited, rebuilds the layout once the button reaches the single larger width,
     * otherwise dispatches a changed line count.
     */
    public final void updateLineLayout() {
        // Does nothing unless a width limit applies, so styles 2 and 4 and small screens skip it
        // entirely.
        if (needsWidthLimit()) {
            int maxW = button.getContext().getResources()
                .getDimensionPixelSize(R.dimen.coui_single_larger_btn_width);
            // Once the button reaches the single larger width, the items are rebuilt;
            // calculateItemWidth then sees a wide enough button and, if its previous call was also
            // large-screen, returns the fixed width instead of MATCH_PARENT.
            if (button.getMeasuredWidth() >= maxW) {
                super.clearAll();
                applyLayoutItems();
                // Removing before posting keeps at most one relayout pending, however often layout
                // changes fire.
                button.removeCallbacks(relayoutRunnable);
                button.post(relayoutRunnable);
            } else if (button.getLineCount() != lineCount) {
                dispatchStateChanged(button.getLineCount());
                lineCount = button.getLineCount();
            }
        }
    }

    /**
     * Dispatches one or two lines for a {@code larger} button, depending on the text width.
     *
     * @param b the button to Set
     * @param textWidth the text width of button
     */
    public final void applyLargeButtonLayout(COUIButton b, float textWidth) {
        // Starts at the larger width; on large screens the measured width is clamped between the
        // larger and the single larger width. With 300 and 400, a measured 350 gives 350, 500
        // gives 400 and 200 gives 300.
        int maxW = b.getContext().getResources()
            .getDimensionPixelSize(R.dimen.coui_larger_btn_width);
        if (ScreenUtil.isLargeScreen(b.getContext(), b.getContext().getResources().getDisplayMetrics().widthPixels)) {
            int btnWidth = b.getContext().getResources().getDimensionPixelSize(R.dimen.coui_single_larger_btn_width);
            maxW = Math.min(Math.max(maxW, b.getMeasuredWidth()), btnWidth);
        }
        // Two lines when the text is wider than maxW minus horizontal padding on each side; maxW
        // 350 with padding 24 gives a threshold of 302.
        if (textWidth > maxW - (b.getContext().getResources()
            .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal) * 2)) {
            dispatchStateChanged(STYLE_TWO);
            // Storing the dispatched state lets updateLineLayout later dispatch only when the real
            // line count differs from it.
            lineCount = STYLE_TWO;
        } else {
            dispatchStateChanged(STYLE_ONE);
            lineCount = STYLE_ONE;
        }
    }

    /**
     * Dispatches one or two lines for a {@code medium} button, depending on the text width.
     *
     * @param b the button to Set
     * @param textWidth the text width of button
     */
    public final void applyMediumButtonLayout(COUIButton b, float textWidth) {
        // Same test against the fixed medium width, with no large-screen clamp; unlike
        // applyLargeButtonLayout it leaves lineCount unchanged.
        if (textWidth > b.getContext().getResources()
            .getDimensionPixelSize(R.dimen.coui_medium_btn_width)
                - (b.getContext().getResources()
                .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal) * 2)) {
            dispatchStateChanged(STYLE_TWO);
        } else {
            dispatchStateChanged(STYLE_ONE);
        }
    }

    /**
     * Pull to next frame, we need do post.
     */
    public final void scheduleTwoLineLayout() {
        // Only STYLE_2 buttons; posting to the button's queue makes updateMaxLines run after the
        // current text callback has returned.
        if (styleType == STYLE_TWO) {
            button.post(() -> updateMaxLines());
        }
    }

    /**
     * Refreshes the line count and drawable radius from the text width.
     */
    public final void updateTextLayout() {
        // The threshold is the measured width minus horizontalPadding on each side. With measured
        // width 0 the threshold is negative, so the two-line branch is taken even for empty text;
        // onLayoutChange calls this again once the size is non-zero.
        if (styleType == STYLE_TWO) {
            // A null text is measured as an empty string, giving width 0.
            String text = button.getText() == null ? "" : button.getText().toString();
            float textWidth = button.getPaint().measureText(text);
            if (textWidth > (button.getMeasuredWidth() - horizontalPadding * 2)) {
                dispatchStateChanged(STYLE_TWO_BIS);
                // 14dp is converted with dpToPx; the other branch restores the -1 set in the
                // constructor.
                button.setDrawableRadius(dpToPx(button.getContext(), 14));
            } else {
                dispatchStateChanged(STYLE_ONE);
                button.setDrawableRadius(-1);
            }
            // Requested in both branches so the new state and radius are laid out.
            button.requestLayout();
        }
    }

    public void applyAnimType(COUIButton button) {
        // Only STYLE_5 changes the animation type; other styles keep whatever the button already
        // has.
        if (styleType == LayoutStyle.STYLE_5) {
            // LayoutStyle.STYLE_5 sets the animType property explicitly.
            button.setAnimType(0);
        }
    }

    /**
     * Clear the data and destroy the link between button and ButtonLayoutHelper.
     */
    @Override
    public void clearAll() {
        // Parent state is cleared first. After the button is nulled, applyLayoutItems,
        // updateMaxLines and the relayout runnable return without work, needsWidthLimit returns
        // false, and getAnchorView returns null.
        super.clearAll();
        if (button != null) {
            button.setOnTextChangeListener(null);
            button.setOnSizeChangeListener(null);
            button.removeCallbacks(relayoutRunnable);
            button = null;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom) {
        if (v == null) {
            return;
        }
        // Runs only when the view has a non-zero width or height. updateTextLayout goes first so
        // style 2 takes its state from the new size, and then updateLineLayout may rebuild the
        // items if the button has grown to the single larger width.
        if (left != right || top != bottom) {
            updateTextLayout();
            applyAnimType(button);
            updateLineLayout();
        }
    }

    @Override
    public void onTextChanged(View target, CharSequence text, int before, int start, int count) {
        // Only COUIButton targets are handled; the local button shadows the field and is measured
        // with its own paint.
        if (target == null || !(target instanceof COUIButton)) {
            return;
        }
        COUIButton button = (COUIButton) target;
        float textWidth = button.getPaint().measureText(button.getText().toString());
        // Styles 0, 5 and 6 use the larger threshold, 1 the medium one, and 2 defers to
        // updateMaxLines; styles 3, 4 and 7 dispatch nothing here.
        if (styleType == LayoutStyle.STYLE_0
                || styleType == LayoutStyle.STYLE_5
                || styleType == LayoutStyle.STYLE_6) {
            applyLargeButtonLayout(button, textWidth);
        } else if (styleType == LayoutStyle.STYLE_1) {
            applyMediumButtonLayout(button, textWidth);
        } else if (styleType == STYLE_TWO) {
            scheduleTwoLineLayout();
        }
    }

    @Override
    public View getAnchorView() {
        return button;
    }

    /**
     * Keeps the button's max-width flag in step with needsWidthLimit; called at construction and
     * after each configuration change.
     */
    public final void updateMaxWidthLimit() {
        if (needsWidthLimit()) {
            button.setNeedLimitMaxWidth(true);
        } else {
            button.setNeedLimitMaxWidth(false);
        }
    }

    public final int getTextBlockHeight(COUIButton button) {
        if (button == null) {
            return 0;
        }
        // Spacing added by the multiplier: lineHeight 60 with multiplier 1.2 gives 60 - 50 = 10.
        int spaceHeight = (int) (button.getLineHeight() - button.getLineHeight() / button.getLineSpacingMultiplier());
        // Two lines plus vertical padding, less one spacing; with padding 12 at top and bottom
        // this is 120 + 24 - 10 = 134.
        return button.getLineHeight() * 2 + button.getPaddingTop() + button.getPaddingBottom() - spaceHeight;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The item rebuild is posted so it runs after this callback, while the width-limit flag is
        // updated immediately.
        button.post(() -> resetLayout());
        updateMaxWidthLimit();
    }

    /**
     * Only sizes are set. Both keys share one width from calculateItemWidth, which also updates
     * wasWidthLimited.
     */
    public final List<LayoutItem> createWidthOnlyItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        int itemWidth = calculateItemWidth(context);
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(itemWidth)
                .build());
        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(itemWidth)
                .build());
        return items;
    }

    public final List<LayoutItem> createLargeItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        int btnWidth;

        // STYLE_4 starts from the medium width and the others from the larger width.
        if (styleType == LayoutStyle.STYLE_4) {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width);
        } else {
            btnWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
        }
        // On large screens the starting width is replaced: STYLE_7 uses the computed item width,
        // and the others use MATCH_PARENT.
        if (ScreenUtil.isLargeScreen(context, context.getResources().getDisplayMetrics().widthPixels)) {
            if (styleType == LayoutStyle.STYLE_7) {
                // Only this path calls calculateItemWidth, so of these styles only STYLE_7 on a
                // large screen updates wasWidthLimited.
                btnWidth = calculateItemWidth(context);
            } else {
                btnWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // The items for keys 1 and 2 carry identical width, padding and text size values.
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(btnWidth)
                .build());

        items.add(
            new PaddingEffect.Builder(1)
                .top(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical))
                .bottom(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());

        // Text size uses the group text dimension with adjust type 4, capped by maxScale 2.
        items.add(
            new TextSizeItem.TextSizeItemBuilder(1)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                        4))
                .maxScale(2)
                .build());

        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(btnWidth)
                .build());

        items.add(
            new PaddingEffect.Builder(2)
                .top(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical))
                .bottom(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_desc_padding_vertical))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());

        items.add(
            new TextSizeItem.TextSizeItemBuilder(2)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                    4))
                .maxScale(2)
                .build());
        return items;
    }

    /**
     * Returns the larger width off large screens or when the button field is null. On a large
     * screen it returns the single larger width only if the button is already that wide and the
     * previous call was also large-screen: with 400, a measured 420 gives 400 and 300 gives
     * MATCH_PARENT.
     */
    public final int calculateItemWidth(Context context) {
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_larger_btn_width);
        boolean newWidthLimited = ScreenUtil.isLargeScreen(context, context.getResources().getDisplayMetrics().widthPixels);
        if (newWidthLimited && button != null) {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.coui_single_larger_btn_width);
            // Falls back to MATCH_PARENT when the button is still narrower than the single larger
            // width, or when the previous call was not width-limited. A screen that has just become large therefore gets MATCH_PARENT first
            // and a fixed width on a later rebuild.
            if (button.getMeasuredWidth() < itemWidth || !wasWidthLimited) {
                itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        // Assigned after the width is chosen, so the check above always compares against the
        // previous call's result.
        wasWidthLimited = newWidthLimited;
        return itemWidth;
    }

    /**
     * Both keys share the computed width and horizontal padding; vertical padding is 12dp for key
     * 1 and 6dp for key 2, so the two-line state gets less.
     */
    public final List<LayoutItem> createSingleItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        int itemWidth = calculateItemWidth(context);
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(itemWidth)
                .build());
        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(itemWidth)
                .build());
        items.add(
            new PaddingEffect.Builder(1)
                .top(dpToPx(context, 12))
                .bottom(dpToPx(context, 12))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());
        items.add(
            new PaddingEffect.Builder(2)
                .top(dpToPx(context, 6))
                .bottom(dpToPx(context, 6))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());

        items.add(
            new TextSizeItem.TextSizeItemBuilder(1)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                        4))
                .maxScale(2)
                .build());

        items.add(
            new TextSizeItem.TextSizeItemBuilder(2)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                        4))
                .maxScale(2)
                .build());
        return items;
    }

    /**
     * Fixed medium width for both keys, with the same 12dp and 6dp vertical padding split as the
     * single items and no large-screen handling.
     */
    public final List<LayoutItem> createMediumItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width))
                .build());
        items.add(
            new PaddingEffect.Builder(1)
                .top(dpToPx(context, 12))
                .bottom(dpToPx(context, 12))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(1)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                        4))
                .maxScale(2)
                .build());
        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_width))
                .build());
        items.add(
            new PaddingEffect.Builder(2)
                .top(dpToPx(context, 6))
                .bottom(dpToPx(context, 6))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(2)
                .textSize(getScaledTextSize(context,
                    context.getResources().getDimensionPixelSize(R.dimen.coui_btn_group_text_size),
                        4))
                .maxScale(2)
                .build());
        return items;
    }

    /**
     * Width 0 with weight 1 is the usual setup for sharing space by weight. Key 1 has a fixed
     * medium height and 11dp vertical padding, while key 2 wraps its height with 6dp. Text size 16
     * is passed as is, not through getScaledTextSize, with maxScale 1.
     */
    public final List<LayoutItem> createTallItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(context.getResources().getDimensionPixelSize(R.dimen.coui_medium_btn_height))
                .width(0)
                .weight(1)
                .build());
        items.add(
            new PaddingEffect.Builder(1)
                .top(dpToPx(context, 11))
                .bottom(dpToPx(context, 11))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(1)
                .textSize(16)
                .maxScale(1)
                .build());
        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(0)
                .weight(1)
                .build());
        items.add(
            new PaddingEffect.Builder(2)
                .top(dpToPx(context, 6))
                .bottom(dpToPx(context, 6))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(2)
                .textSize(16)
                .maxScale(1)
                .build());
        return items;
    }

    /**
     * Wrap-content sizes for both keys. Key 1 uses the single-button horizontal padding and key 2
     * the ordinary small padding, both with the small vertical padding and adjust type 2.
     */
    public final List<LayoutItem> createCompactItems(Context context) {
        List<LayoutItem> items = new ArrayList<>();
        items.add(
            new SizeItem.SizeItemBuilder(1)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build());
        items.add(
            new PaddingEffect.Builder(1)
                .top(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical))
                .bottom(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_single_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(1)
                .textSize(getScaledTextSize(
                    context,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.coui_btn_group_small_single_text_size),
                    2))
                .maxScale(2)
                .build());

        items.add(
            new SizeItem.SizeItemBuilder(2)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build());
        items.add(
            new PaddingEffect.Builder(2)
                .top(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical))
                .bottom(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_victical))
                .start(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_horizontal))
                .end(context.getResources()
                    .getDimensionPixelSize(R.dimen.coui_small_btn_padding_horizontal))
                .build());
        items.add(
            new TextSizeItem.TextSizeItemBuilder(2)
                .textSize(getScaledTextSize(
                    context,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.coui_btn_group_small_single_text_size),
                    2))
                .maxScale(2)
                .build());
        return items;
    }

    /**
     * Builds and registers one item list for the current style; callers that rebuild it,
     * updateLineLayout and resetLayout, clear the parent registry first.
     */
    public final void applyLayoutItems() {
        if (button == null) {
            return;
        }
        List<LayoutItem> layoutItems;
        if (styleType == LayoutStyle.STYLE_0 || styleType == LayoutStyle.STYLE_5) {
            layoutItems = createSingleItems(button.getContext());
            registerAll(layoutItems);
        } else if (styleType == LayoutStyle.STYLE_6) {
            layoutItems = createWidthOnlyItems(button.getContext());
            registerAll(layoutItems);
        } else if (styleType == LayoutStyle.STYLE_1) {
            layoutItems = createMediumItems(button.getContext());
            registerAll(layoutItems);
        } else if (styleType == LayoutStyle.STYLE_2) {
            layoutItems = createCompactItems(button.getContext());
            registerAll(layoutItems);
        } else if (styleType == LayoutStyle.STYLE_4 || styleType == LayoutStyle.STYLE_7) {
            layoutItems = createLargeItems(button.getContext());
            registerAll(layoutItems);
            // Styles 4 and 7 are not text-measured in onTextChanged, so the one-line state is
            // dispatched here directly.
            dispatchStateChanged(LayoutStyle.STYLE_1);
        } else {
            // Style 3 and any value outside 0 to 7 fall through to the tall items.
            layoutItems = createTallItems(button.getContext());
            registerAll(layoutItems);
        }

        // Re-applies the current text after the new items are registered; the text value itself
        // does not change.
        button.setText(button.getText());
    }

    /**
     * Calls the parent's clearAll, not this class's override, so the button and its listeners stay
     * attached while the items are rebuilt.
     */
    public final void resetLayout() {
        super.clearAll();
        applyLayoutItems();
    }

    /**
     * Limits the text to one line when two lines exceed the button's max measure height and k() holds.
     */
    public final void updateMaxLines() {
        if (button == null) {
            return;
        }
        // The limit applies only when a non-zero max measure height is set and the two-line block
        // height exceeds it, e.g. 134 against 120; a zero max keeps two lines.
        if (getTextBlockHeight(button) > button.getMeasureMaxHeight() && button.getMeasureMaxHeight() != 0) {
            // When k() is false the button keeps two lines even though the two-line block is too
            // tall.
            if (button.k()) {
                button.setSingleLine(false);
                button.setMaxLines(1);
            } else {
                button.setSingleLine(false);
                button.setMaxLines(2);
            }
        } else {
            button.setSingleLine(false);
            button.setMaxLines(2);
        }
        // Requested in every branch so the chosen max lines take effect.
        button.requestLayout();
    }

    public final boolean needsWidthLimit() {
        if (button == null) {
            return false;
        }
        // True only for a non-null button on a large screen whose style is neither 2 nor 4; here
        // STYLE_TWO stands for LayoutStyle.STYLE_2.
        return styleType != STYLE_TWO
            && styleType != LayoutStyle.STYLE_4
            && ScreenUtil.isLargeScreen(button.getContext(), button.getContext().getResources().getDisplayMetrics().widthPixels);
    }
}
