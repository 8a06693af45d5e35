/*
 * Turns an autocomplete field into one whose hint is drawn by a CollapsingTextHelper as a floating
 * label, optionally with a filled underline or an outlined box that opens a gap behind the label.
 * The constructor calls initAttributes, which reads styled attributes, picks the box mode, colours
 * and paints, and finishes with initTextState; when the hint attribute is off it stops early and
 * the view acts like the plain superclass. After that, onLayout sizes the box, sets the top
 * padding and gives the helper its bounds. drawableStateChanged re-evaluates the label, underline
 * animation and stroke colour. draw paints label, box and underline beneath the superclass
 * content. The label's show/hide state lives in hintCollapsed and the helper's expansion fraction,
 * and the underline's state lives in lineFocused, underlineWidth and underlineAlpha.
 */
package textinput;

import compat.RtlUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.garberex.appcompat.edittext.CutoutDrawable;
import com.garberex.appcompat.edittext.CutoutDrawable.CollapsingTextHelper;
import com.support.appcompat.R;

import interpolator.HintInterpolator;
import interpolator.HintTextInterpolator;
import interpolator.LineInterpolator;

public class HintAutoCompleteTextView  extends AppCompatAutoCompleteTextView {

    /**
     * Log tag used by hideHint.
     */
    public static final String TAG = "AutoCompleteTextView";

    /**
     * Read from couiBackgroundMode: FILLED draws two underlines in draw, OUTLINE draws the box
     * drawable with a label gap, NONE draws neither.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_FILLED = 1;
    public static final int MODE_OUTLINE = 2;

    /**
     * Durations in milliseconds: SHORT for the label expansion animation, LONG for both underline
     * animations.
     */
    public static final int ANIMATION_DURATION_SHORT = 200;
    public static final int ANIMATION_DURATION_LONG = 250;

    /**
     * Full opacity for underlineAlpha; the unfocus animation runs from this value down to 0.
     */
    public static final int MAX_ALPHA = 255;

    /**
     * Added before the int cast in draw so that half the stroke width rounds to nearest, e.g.
     * width 3 gives 1.5 + 0.5 = 2.
     */
    public static final double HALF_VALUE = 0.5;

    public static final double DOUBLE_VALUE = 2.0;

    public Interpolator hintInterpolator;

    public Interpolator lineInterpolator;

    /**
     * Set true by hideHint, which drives the expansion fraction to 0, and false by showHint, which
     * drives it to 1; updateLabelState compares against it to skip repeat transitions unless
     * forced.
     */
    public boolean hintCollapsed;

    public boolean hintAnimationEnabled;

    /**
     * Holds the label text, colours, bounds and expansion fraction and draws the label; layout,
     * state changes and draw all feed it.
     */
    public final CollapsingTextHelper hintHelper = new CollapsingTextHelper(this);

    /**
     * Guards drawableStateChanged so a nested call made while it runs returns at once.
     */
    public boolean updatingDrawableState;

    /**
     * When false, initAttributes returns before the box, colours and paints are set up, and draw,
     * onLayout and drawableStateChanged fall back to the superclass.
     */
    public boolean hintEnabled;

    public boolean hintAboveField;

    /**
     * Label text; changed only through setHintInternal so the helper's copy stays in sync.
     */
    public CharSequence hintText;

    /**
     * Null in MODE_NONE, a CutoutDrawable in MODE_OUTLINE with the hint enabled, otherwise a
     * GradientDrawable; built by ensureBoxBackground.
     */
    public GradientDrawable boxBackground;

    @Nullable
    public ColorStateList hintTextColor;

    /**
     * Stroke width in pixels for the box and both underline paints; overwritten from
     * couiStrokeWidth and set to 0 by resolveBoxStrokeColor in filled mode.
     */
    public int boxStrokeWidthValue = 3;

    public int focusedStrokeColor;

    public int defaultStrokeColor;

    public int disabledStrokeColor;

    /**
     * Colour actually given to the box stroke in updateBoxStyle; 0 means no stroke is applied.
     */
    public int currentStrokeColor;

    /**
     * Copy of the stroke width taken during init, used for the underline's vertical offset in draw
     * and untouched when resolveBoxStrokeColor zeroes boxStrokeWidthValue.
     */
    public int underlineStrokeWidth;

    /**
     * Extra top padding for outline mode, added in getModePaddingTop.
     */
    public int rectModePaddingTop;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    /**
     * Pixels by which the collapsed label bounds grow on each side to form the box gap.
     */
    public int cutoutPadding;

    public int boxBackgroundMode;

    /**
     * Created lazily and reused: unfocus fades the underline alpha, focus grows its width, hint
     * animates the expansion fraction.
     */
    public ValueAnimator unfocusAnimator;
    public ValueAnimator focusAnimator;
    public ValueAnimator hintAnimator;

    /**
     * Grey full-width underline and focused overlay; both are replaced in initAttributes once the
     * colours are known.
     */
    public Paint focusedPaint = new Paint();
    public Paint defaultPaint = new Paint();

    /**
     * True once the focused underline has been animated in; stops the same animation from
     * restarting on every state change.
     */
    public boolean lineFocused;

    /**
     * Length in pixels of the focused underline drawn from x = 0; animated from 0 to the view
     * width.
     */
    public int underlineWidth;
    public int underlineAlpha;

    /**
     * Colour used for the collapsed label while focused, and the fallback for the outline stroke
     * colour when focusedStrokeColor is 0.
     */
    public ColorStateList focusedHintTextColor;

    /**
     * Top of the box in filled mode and the first term of filled-mode top padding.
     */
    public int linePaddingTop;

    public int linePaddingMiddle;

    public int rectPaddingMiddle;

    /**
     * Platform hint captured in initTextState when no label text came from the attributes.
     */
    public CharSequence originalHint;

    /**
     * Reused by updateHintBounds so each call avoids a new allocation.
     */
    public RectF hintBounds = new RectF();

    public HintAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public HintAutoCompleteTextView(Context context, AttributeSet attrs) {
        // Uses the platform autoCompleteTextViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public HintAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass is built, so getText, getGravity and getTextSize are usable.
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Static setters called from the animator listeners; each returns the value it stored.
     */
    public static int setUnderlineWidth(HintAutoCompleteTextView hintAutoCompleteTextView, int width) {
        hintAutoCompleteTextView.underlineWidth = width;
        return width;
    }

    public static int setUnderlineAlpha(HintAutoCompleteTextView hintAutoCompleteTextView, int alpha) {
        hintAutoCompleteTextView.underlineAlpha = alpha;
        return alpha;
    }

    public static CollapsingTextHelper getHintHelper(HintAutoCompleteTextView textView) {
        return textView.hintHelper;
    }

    /**
     * Top edge of the box: filled starts linePaddingTop down; outline starts half the collapsed
     * label height down so the border passes through the label's middle, e.g. height 20 gives 10.
     */
    private int getBoundsTop() {
        switch (boxBackgroundMode) {
            case MODE_FILLED:
                return linePaddingTop;
            case MODE_OUTLINE:
                return (int) (hintHelper.getCollapsedTextHeight() / DOUBLE_VALUE);
            default:
                return 0;
        }
    }

    /**
     * Null outside the two box modes; getHintTopOffset dereferences it only in those modes.
     */
    @Nullable
    private Drawable getBoxBackground() {
        return (boxBackgroundMode == MODE_FILLED || boxBackgroundMode == MODE_OUTLINE)
                ? boxBackground
                : null;
    }

    /**
     * GradientDrawable.setCornerRadii takes eight values, an x and y radius per corner in the
     * order top-left, top-right, bottom-right, bottom-left; repeating each radius gives circular
     * corners.
     */
    private float[] getCornerRadiiAsArray() {
        float topLeft = topLeftRadius;
        float topRight = topRightRadius;
        float bottomRight = bottomRightRadius;
        float bottomLeft = bottomLeftRadius;
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    /**
     * Top padding that keeps typed text below the label: filled is linePaddingTop + expanded label
     * height + linePaddingMiddle, e.g. 8 + 20 + 4 = 32; outline is rectModePaddingTop + half the
     * collapsed height; NONE gives 0.
     */
    private int getModePaddingTop() {
        switch (boxBackgroundMode) {
            case MODE_FILLED:
                return linePaddingTop + (int) hintHelper.getExpandedTextHeight() + linePaddingMiddle;
            case MODE_OUTLINE:
                return rectModePaddingTop + (int) (hintHelper.getCollapsedTextHeight() / DOUBLE_VALUE);
            default:
                return 0;
        }
    }

    private void setHintInternal(CharSequence hint) {
        // TextUtils.equals accepts nulls; the gap is recomputed only while the label is shown
        // (hintCollapsed false), since its width may have changed.
        if (!TextUtils.equals(hint, hintText)) {
            hintText = hint;
            hintHelper.setText(hint);
            if (!hintCollapsed) {
                updateHintBounds();
            }
        }
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void updateHint(boolean animated) {
        updateLabelState(animated, false);
    }

    /**
     * Chooses label colours, then shows or hides it. Both colours start from hintTextColor;
     * disabled overrides both, focus overrides only the collapsed one. The label is shown when
     * there is text or the field is enabled and focused, e.g. an empty field gaining focus with
     * hintCollapsed true calls showHint; force makes the transition run even when hintCollapsed
     * already matches.
     */
    public final void updateLabelState(boolean animated, boolean force) {
        final boolean isEnabled = isEnabled();
        final boolean isEmpty = TextUtils.isEmpty(getText());

        if (this.hintTextColor != null) {
            hintHelper.setCollapsedTextColor(this.hintTextColor);
            hintHelper.setExpandedTextColor(this.hintTextColor);
        }

        if (!isEnabled) {
            hintHelper.setCollapsedTextColor(ColorStateList.valueOf(disabledStrokeColor));
            hintHelper.setExpandedTextColor(ColorStateList.valueOf(disabledStrokeColor));
        } else if (hasFocus() && focusedHintTextColor != null) {
            hintHelper.setCollapsedTextColor(focusedHintTextColor);
        }

        if (!isEmpty || (isEnabled() && hasFocus())) {
            if (force || hintCollapsed) {
                showHint(animated);
            }
        } else {
            if (force || !hintCollapsed) {
                hideHint(animated);
            }
        }
    }

    /**
     * The order of steps matters: the label text is stored before any box exists, the box mode is
     * set before colours, and initTextState runs last, after the paints, because it builds the box
     * and pads the field.
     */
    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //Set collapse and expand text interpolators.
        hintHelper.setCollapsedTextInterpolator(new HintTextInterpolator());
        hintHelper.setExpandedTextInterpolator(new HintTextInterpolator());
        //Default expanded gravity.
        hintHelper.setExpandedGravity(Gravity.TOP | Gravity.START);

        //Interpolators for the hint and underline animations.
        hintInterpolator = new HintInterpolator();
        lineInterpolator = new LineInterpolator();

        TypedArray textAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.COUIEditText, defStyleAttr, R.style.Widget_COUI_EditText_HintAnim_Line);
        hintEnabled = textAttributes.getBoolean(R.styleable.COUIEditText_couiHintEnabled, false);
        // The box and colours are only set up, and the paints configured, past this point, so
        // draw, onLayout and drawableStateChanged check hintEnabled before using them.
        if (!hintEnabled) {
            textAttributes.recycle();
            return;
        }

        // Drops the platform background; the box and underline are drawn in draw instead.
        setBackgroundDrawable(null);

        // hintEnabled is already true here, so the text is stored; no box exists yet, so no gap is
        // computed.
        setTopHint(textAttributes.getText(R.styleable.COUIEditText_android_hint));
        hintAnimationEnabled = textAttributes.getBoolean(R.styleable.COUIEditText_couiHintAnimationEnabled, true);

        rectModePaddingTop = textAttributes.getDimensionPixelOffset(R.styleable.COUIEditText_rectModePaddingTop, 0);

        float cornerRadius = textAttributes.getDimension(R.styleable.COUIEditText_cornerRadius, 0);
        topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = cornerRadius;

        // Green is used when couiStrokeColor is absent.
        focusedStrokeColor = textAttributes.getColor(R.styleable.COUIEditText_couiStrokeColor, Color.GREEN);
        boxStrokeWidthValue = textAttributes.getDimensionPixelOffset(R.styleable.COUIEditText_couiStrokeWidth, 0);
        underlineStrokeWidth = boxStrokeWidthValue;
        cutoutPadding = context.getResources().getDimensionPixelOffset(R.dimen.coui_textinput_label_cutout_padding);

        linePaddingTop = context.getResources().getDimensionPixelOffset(R.dimen.coui_textinput_line_padding_top);
        linePaddingMiddle = context.getResources().getDimensionPixelOffset(R.dimen.coui_textinput_line_padding_middle);
        rectPaddingMiddle = context.getResources().getDimensionPixelOffset(R.dimen.coui_textinput_rect_padding_middle);

        // The local shadows the field, which is still 0 (MODE_NONE) here, so passing NONE makes
        // setBoxBackgroundMode return early; initTextState's updateBoxLayout still runs either
        // way.
        int boxBackgroundMode = textAttributes.getInt(R.styleable.COUIEditText_couiBackgroundMode, MODE_NONE);
        setBoxBackgroundMode(boxBackgroundMode);

        if (textAttributes.hasValue(R.styleable.COUIEditText_android_textColorHint)) {
            // One list serves both normal and focused label until setCollapsedTextAppearance
            // replaces focusedHintTextColor with the helper's collapsed colours.
            hintTextColor = focusedHintTextColor =
                    textAttributes.getColorStateList(R.styleable.COUIEditText_android_textColorHint);
        }

        defaultStrokeColor = context.getResources().getColor(R.color.coui_textinput_stroke_color_default);
        disabledStrokeColor = context.getResources().getColor(R.color.coui_textinput_stroke_color_disabled);

        // The couiStrokeColor list is reused as the collapsed label colour; this also triggers a
        // non-animated label update.
        setCollapsedTextAppearance(
                textAttributes.getDimensionPixelSize(R.styleable.COUIEditText_collapsedTextSize, 0),
                textAttributes.getColorStateList(R.styleable.COUIEditText_couiStrokeColor)
        );

        // Checks the local mode read above, which the field now matches.
        if (boxBackgroundMode == MODE_OUTLINE) {
            Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            hintHelper.setTypeface(typeface);
        }

        // The typed array must not be read after recycle, so every attribute is fetched first.
        textAttributes.recycle();

        defaultPaint = new Paint();
        defaultPaint.setColor(defaultStrokeColor);
        defaultPaint.setStrokeWidth(boxStrokeWidthValue);

        focusedPaint = new Paint();
        focusedPaint.setColor(focusedStrokeColor);
        focusedPaint.setStrokeWidth(boxStrokeWidthValue);

        // Runs last because it needs the mode, colours and stroke width already set.
        initTextState();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!hintEnabled) {
            return;
        }
        if (boxBackground != null) {
            updateBoxBounds();
        }
        updateEditTextPadding();
        // Set the collapsed and expanded bounds
        final int l = getCompoundPaddingLeft();
        final int r = getWidth() - getCompoundPaddingRight();
        final int topOffset = getHintTopOffset();
        hintHelper.setCollapsedBounds(
                l,
                getCompoundPaddingTop(),
                r,
                getHeight() - getCompoundPaddingBottom());
        hintHelper.setExpandedBounds(
                l,
                topOffset,
                r,
                getHeight() - getCompoundPaddingBottom());

        // Now that we've set up the bounds, recalculate the state
        hintHelper.recalculate();

        // Refreshes the gap only while the label is shown, since its collapsed bounds just
        // changed.
        if (hasBoxHint() && !hintCollapsed) {
            updateHintBounds();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void drawableStateChanged() {
        if (!hintEnabled) {
            super.drawableStateChanged();
            return;
        }
        // Prevent unnecessary recursive calls
        if (updatingDrawableState) {
            return;
        }
        updatingDrawableState = true;

        super.drawableStateChanged();

        int[] state = getDrawableState();
        boolean changed = false;

        // We need to update the text colors, box and line colors
        updateHint(RtlUtils.isLaidOut(this) && isEnabled());
        updateUnderlineAnimation();
        updateBoxBounds();
        updateBoxStrokeColor();

        // Pass the new drawable state on to the hint helper
        if (hintHelper != null) {
            // The helper reports whether the new state changed anything; only then is a redraw
            // requested.
            changed |= hintHelper.setState(state);
        }

        if (changed) {
            invalidate();
        }

        updatingDrawableState = false;
    }

    /**
     * Filled mode only: gaining focus while enabled grows the underline if not already focused,
     * losing focus fades it, and disabling sets the width to 0 at once without touching
     * lineFocused or alpha.
     */
    public final void updateUnderlineAnimation() {
        if (boxBackgroundMode != MODE_FILLED) {
            return;
        }
        if (isEnabled()) {
            if (hasFocus()) {
                if (!lineFocused) {
                    animateUnderlineIn();
                }
            } else {
                if (lineFocused) {
                    animateUnderlineOut();
                }
            }
        } else {
            underlineWidth = 0;
        }
    }

    public final void updateHintBounds() {
        if (!hasBoxHint()) {
            return;
        }
        // Copies the helper's collapsed label bounds into the reused rect, grows them and hands
        // them to the CutoutDrawable; the cast holds because hasBoxHint checked the type.
        final RectF bounds = hintBounds;
        hintHelper.getCollapsedBounds(bounds);
        addCutoutPadding(bounds);
        ((CutoutDrawable) boxBackground).setCutout(bounds);
    }

    /**
     * With padding 4, (10, 0, 60, 20) becomes (6, -4, 64, 24).
     */
    public final void addCutoutPadding(RectF bounds) {
        bounds.left -= cutoutPadding;
        bounds.top -= cutoutPadding;
        bounds.right += cutoutPadding;
        bounds.bottom += cutoutPadding;
    }

    /**
     * Replaces only the top padding; left and right are swapped under RTL so that, applied as
     * start and end, the existing sides stay put, e.g. RTL right 16 becomes start 16.
     */
    public final void updateEditTextPadding() {
        final int paddingTop = getModePaddingTop();
        RtlUtils.setPaddingRelative(this,
                isRtl() ? getPaddingRight() : getPaddingLeft(),
                paddingTop,
                isRtl() ? getPaddingLeft() : getPaddingRight(),
                getPaddingBottom());
    }

    public final void updateBoxBounds() {
        // Skips before the first layout (getRight() is 0) or with no box; the box spans full width
        // and height from getBoundsTop, then stroke and radii are reapplied.
        if (boxBackgroundMode == MODE_NONE || boxBackground == null || getRight() == 0) {
            return;
        }
        int boundsTop = getBoundsTop();
        int boundsRight = getWidth();
        int boundsBottom = getHeight();
        boxBackground.setBounds(/* left = */ 0, boundsTop, boundsRight, boundsBottom);
        updateBoxStyle();
    }

    public int getBoxStrokeColor() {
        return focusedStrokeColor;
    }

    /**
     * Replaces the box only when its type must change: outline with the hint needs a
     * CutoutDrawable; otherwise any existing drawable is kept and a GradientDrawable is created
     * only when none exists.
     */
    public final void ensureBoxBackground() {
        if (boxBackgroundMode == MODE_NONE) {
            boxBackground = null;
        } else if (boxBackgroundMode == MODE_OUTLINE && hintEnabled
                && !(boxBackground instanceof CutoutDrawable)) {
            boxBackground = new CutoutDrawable();
        } else if (boxBackground == null) {
            boxBackground = new GradientDrawable();
        }
    }

    @Nullable
    public CharSequence getHint() {
        return hintEnabled ? hintText : null;
    }

    /**
     * Top of the expanded label bounds: filled uses the box top; outline lifts it by half the
     * label height, e.g. collapsed height 20 gives box top 10 and offset 0; NONE uses the platform
     * top padding.
     */
    public final int getHintTopOffset() {
        switch (boxBackgroundMode) {
            case MODE_FILLED:
                return getBoxBackground().getBounds().top;
            case MODE_OUTLINE:
                return getBoxBackground().getBounds().top - getHalfHintHeight();
            default:
                return getPaddingTop();
        }
    }

    /**
     * Fades the focused underline from 255 to 0 while keeping its width; lineFocused is cleared at
     * start, so the next focus gain starts the grow animation again.
     */
    public final void animateUnderlineOut() {
        if (unfocusAnimator == null) {
            unfocusAnimator = new ValueAnimator();
            unfocusAnimator.setInterpolator(lineInterpolator);
            unfocusAnimator.setDuration(ANIMATION_DURATION_LONG);

            unfocusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setUnderlineAlpha(HintAutoCompleteTextView.this, (Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        unfocusAnimator.setIntValues(MAX_ALPHA, 0);
        unfocusAnimator.start();
        lineFocused = false;
    }

    /**
     * Alpha is reset to full first, since an earlier fade may have left it at 0; the width runs
     * from 0 to the current view width on each call.
     */
    public final void animateUnderlineIn() {
        if (focusAnimator == null) {
            focusAnimator = new ValueAnimator();
            focusAnimator.setInterpolator(lineInterpolator);
            focusAnimator.setDuration(ANIMATION_DURATION_LONG);

            focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setUnderlineWidth(HintAutoCompleteTextView.this, (Integer) animation.getAnimatedValue());
                    invalidate();
                }
            });
        }
        underlineAlpha = MAX_ALPHA;
        focusAnimator.setIntValues(0, getWidth());
        focusAnimator.start();
        lineFocused = true;
    }

    /**
     * Only outline mode recolours the stroke: disabled, focused and default colours in that order
     * of priority.
     */
    public final void updateBoxStrokeColor() {
        if (boxBackground != null && boxBackgroundMode != MODE_NONE) {
            if (boxBackgroundMode == MODE_OUTLINE) {
                if (!isEnabled()) {
                    currentStrokeColor = disabledStrokeColor;
                } else if (hasFocus()) {
                    currentStrokeColor = focusedStrokeColor;
                } else {
                    currentStrokeColor = defaultStrokeColor;
                }

                updateBoxStyle();
            }
        }
    }

    /**
     * Applies mode adjustments, then the stroke only when the width is at least 0 and a colour is
     * set; the radii are reapplied on every call.
     */
    public final void updateBoxStyle() {
        if (boxBackground == null) {
            return;
        }

        resolveBoxStrokeColor();
        if (boxStrokeWidthValue > -1 && currentStrokeColor != 0) {
            boxBackground.setStroke(boxStrokeWidthValue, currentStrokeColor);
        }
        boxBackground.setCornerRadii(getCornerRadiiAsArray());
        invalidate();
    }

    /**
     * Animates from the helper's current fraction, so an interrupted animation continues from
     * where it stopped; returns when already at the target. The animator is built once and only
     * its values change per call.
     */
    public final void animateHint(final float newValue) {
        if (hintHelper.getExpansionFraction() == newValue) {
            return;
        }
        if (hintAnimator == null) {
            hintAnimator = new ValueAnimator();
            hintAnimator.setInterpolator(hintInterpolator);
            hintAnimator.setDuration(ANIMATION_DURATION_SHORT);
            hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    getHintHelper(HintAutoCompleteTextView.this).setExpansionFraction((float) animator.getAnimatedValue());
                }
            });
        }
        hintAnimator.setFloatValues(hintHelper.getExpansionFraction(), newValue);
        hintAnimator.start();
    }
    /**
     * Cancels any running label animation, moves the fraction to 1, animated only when both the
     * caller and hintAnimationEnabled allow, then recomputes the gap.
     */
    public final void showHint(boolean animate) {
        if (hintAnimator != null && hintAnimator.isRunning()) {
            hintAnimator.cancel();
        }
        if (animate && hintAnimationEnabled) {
            animateHint(1f);
        } else {
            hintHelper.setExpansionFraction(1f);
        }
        hintCollapsed = false;
        if (hasBoxHint()) {
            updateHintBounds();
        }
    }

    /**
     * Mirror of showHint toward fraction 0; an existing gap is removed so the box border closes.
     */
    public final void hideHint(boolean animationEnabled) {
        if (boxBackground != null) {
            Log.d(TAG, "mBoxBackground: " + boxBackground.getBounds());
        }
        if (hintAnimator != null && hintAnimator.isRunning()) {
            hintAnimator.cancel();
        }
        if (animationEnabled && hintAnimationEnabled) {
            animateHint(0f);
        } else {
            hintHelper.setExpansionFraction(0f);
        }
        if (hasBoxHint() && ((CutoutDrawable) boxBackground).hasCutout()) {
            collapseBoxLabel();
        }
        hintCollapsed = true;
    }

    /**
     * A gap applies only with the hint enabled, non-empty label text and a CutoutDrawable box,
     * which ensureBoxBackground makes only in outline mode.
     */
    public final boolean hasBoxHint() {
        return hintEnabled && !TextUtils.isEmpty(hintText) && (boxBackground instanceof CutoutDrawable);
    }

    public boolean isBoxCutoutExpanded() {
        return hasBoxHint() && ((CutoutDrawable) boxBackground).hasCutout();
    }

    /**
     * Truncates, e.g. 21 pixels gives 10.
     */
    public final int getHalfHintHeight() {
        return (int) (hintHelper.getCollapsedTextHeight() / DOUBLE_VALUE);
    }

    public final void collapseBoxLabel() {
        if (hasBoxHint()) {
            ((CutoutDrawable) boxBackground).removeCutout();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (hintEnabled) {
            final int saveCount = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            hintHelper.draw(canvas);
            if (boxBackground != null && boxBackgroundMode == MODE_OUTLINE) {
                // Box bounds are refreshed while the text is scrolled horizontally.
                if (getScrollX() != 0) {
                    updateBoxBounds();
                }
                boxBackground.draw(canvas);
            }
            //draw line
            if (boxBackgroundMode == MODE_FILLED) {
                // Half the stroke width, rounded, lifts the line inside the bottom edge: width 3
                // puts it at height - 2.
                int realStrokeWidth = (int) (underlineStrokeWidth / DOUBLE_VALUE + HALF_VALUE);
                canvas.drawLine(0, getHeight() - realStrokeWidth, getWidth(),
                        getHeight() - realStrokeWidth, defaultPaint);

                // The focused line overlays the default one, with animated length and alpha.
                focusedPaint.setAlpha(underlineAlpha);
                canvas.drawLine(0, getHeight() - realStrokeWidth, underlineWidth,
                        getHeight() - realStrokeWidth, focusedPaint);
            }

            // Restored before super.draw so the text keeps the platform's scroll translation.
            canvas.restoreToCount(saveCount);
        }
        super.draw(canvas);
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public boolean isHintAboveField() {
        return hintAboveField;
    }

    public void setBoxBackgroundMode(int mode) {
        // Same mode is a no-op; otherwise the box is rebuilt and resized.
        if (mode == boxBackgroundMode) {
            return;
        }
        boxBackgroundMode = mode;
        updateBoxLayout();
    }

    public void setBoxStrokeColor(int strokeColor) {
        if (focusedStrokeColor != strokeColor) {
            focusedStrokeColor = strokeColor;
            updateBoxStrokeColor();
        }
    }

    /**
     * Moves the text between platform hint and label. Disabling hands the label text back to the
     * platform hint and clears the label through setHintInternal, since setTopHint ignores calls
     * while disabled. Enabling adopts the platform hint when the label is empty, then clears the
     * platform hint so it is not drawn twice.
     */
    public void setHintEnabled(boolean enabled) {
        if (enabled != hintEnabled) {
            hintEnabled = enabled;
            if (!hintEnabled) {
                hintAboveField = false;
                if (!TextUtils.isEmpty(hintText) && TextUtils.isEmpty(getHint())) {
                    setHint(hintText);
                }
                setHintInternal(null);
            } else {
                // The platform hint is read directly, since the overridden getHint() returns hintText.
                final CharSequence editTextHint = super.getHint();
                if (!TextUtils.isEmpty(editTextHint)) {
                    if (TextUtils.isEmpty(hintText)) {
                        setTopHint(editTextHint);
                    }
                    setHint(null);
                }
                hintAboveField = true;
            }
        }
    }

    /**
     * Ignored while the hint is disabled.
     */
    public void setTopHint(@Nullable CharSequence hint) {
        if (hintEnabled) {
            setHintInternal(hint);
        }
    }

    /**
     * Affects only later show/hide calls.
     */
    public void setmHintAnimationEnabled(boolean enabled) {
        hintAnimationEnabled = enabled;
    }

    public boolean isHintAnimationEnabled() {
        return hintAnimationEnabled;
    }

    /**
     * The box must exist before its bounds are set.
     */
    public final void updateBoxLayout() {
        ensureBoxBackground();
        updateBoxBounds();
    }

    /**
     * Filled zeroes the box stroke width, since the underline is drawn separately. Outline, when
     * the focused colour is unset (0), takes it from focusedHintTextColor for the current drawable
     * state, falling back to its default; the value then persists.
     */
    public final void resolveBoxStrokeColor() {
        switch (boxBackgroundMode) {
            case MODE_FILLED:
                boxStrokeWidthValue = 0;
                break;
            case MODE_OUTLINE:
                if (focusedStrokeColor == 0) {
                    focusedStrokeColor = focusedHintTextColor.getColorForState(
                            getDrawableState(), focusedHintTextColor.getDefaultColor());
                }
                break;
            default:
                // No-op
        }
    }

    /**
     * Reads back the helper's collapsed colours as the focused label colour, then refreshes the
     * label without animation.
     */
    public void setCollapsedTextAppearance(int size, ColorStateList collapsedTextColor) {

        hintHelper.setCollapsedTextStyle(size, collapsedTextColor);
        focusedHintTextColor = hintHelper.getCollapsedTextColors();
        updateHint(false);
    }

    /**
     * Syncs the helper with the field: collapsed size equals text size, expanded gravity keeps the
     * horizontal part but forces TOP, e.g. CENTER_VERTICAL|START becomes TOP|START.
     */
    public final void initTextState() {
        updateBoxLayout();

        hintHelper.setCollapsedTextSize(getTextSize());

        final int editTextGravity = getGravity();

        hintHelper.setExpandedGravity((editTextGravity & ~Gravity.VERTICAL_GRAVITY_MASK) | Gravity.TOP);
        hintHelper.setCollapsedGravity(editTextGravity);

        if (hintTextColor == null) {
            hintTextColor = getHintTextColors();
        }

        if (hintEnabled) {
            // Clears the platform hint so only the helper draws a label; without label text from
            // attributes, the current getHint() value is passed to setTopHint.
            setHint(null);
            if (TextUtils.isEmpty(hintText)) {
                originalHint = getHint();
                setTopHint(originalHint);
                setHint(null);
            }
            hintAboveField = true;
        }

        // Forced so the initial show or hide runs whatever hintCollapsed's default, without
        // animation.
        updateLabelState(false, true /* force */);

        // Padding comes last, once the mode and label height are set.
        updateEditTextPadding();
    }
}
