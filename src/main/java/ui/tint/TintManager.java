/*
 * Tints drawables and view backgrounds with PorterDuff color filters or DrawableCompat tint lists.
 * One TintManager is kept per Context in a WeakHashMap, and each holds its Context only through a
 * WeakReference, so instance methods return null once the Context is collected. The static methods
 * share a small LRU cache of filters keyed by color and mode. loadDrawable loads a resource,
 * mutates it, and wraps it with a stored tint list if one exists for that id.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import android.util.LruCache;

import com.support.appcompat.R;

import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import theme.ThemeColors;

public final class TintManager {
    public static final boolean DEBUG = false;
    public static final boolean PREFER_LEGACY = false;
    public static final String TAG = "TintManager";
    public static final ColorFilterCache FILTER_CACHE;
    public static final PorterDuff.Mode DEFAULT_TINT_MODE;
    /**
     * Weak keys let a Context be collected; the value refers back to its Context only weakly, so
     * the entry does not keep the key alive.
     */
    public static final WeakHashMap<Context, TintManager> INSTANCE_CACHE;
    public final WeakReference<Context> contextRef;
    public ColorStateList defaultTintList;
    public SparseArray<ColorStateList> tintLists;

    static {
        INSTANCE_CACHE = new WeakHashMap<>();
        // Holds at most 6 filters; the least recently used one is evicted when a seventh is
        // stored.
        FILTER_CACHE = new ColorFilterCache(6);
        DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    }

    public TintManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns the cached manager for this Context, creating and storing one on the first call.
     */
    public static TintManager getInstance(Context context) {
        TintManager instance = INSTANCE_CACHE.get(context);
        if (instance == null) {
            instance = new TintManager(context);
            INSTANCE_CACHE.put(context, instance);
        }
        return instance;
    }

    public static Drawable loadDrawableCompat(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A null mode falls back to SRC_IN. A cache miss creates the filter and stores it, so later
     * calls with the same color and mode reuse that object.
     */
    public static void applyTintFilter(Drawable drawable, int tintColor, PorterDuff.Mode tintMode) {
        if (tintMode == null) {
            tintMode = DEFAULT_TINT_MODE;
        }
        PorterDuffColorFilter colorFilter = FILTER_CACHE.getCachedFilter(tintColor, tintMode);
        if (colorFilter == null) {
            colorFilter = new PorterDuffColorFilter(tintColor, tintMode);
            FILTER_CACHE.cacheFilter(tintColor, tintMode, colorFilter);
        }
        drawable.setColorFilter(colorFilter);
    }

    /**
     * With hasTint, picks the color matching the view's current drawable state, falling back to
     * the list's default color, and applies it to the background; otherwise it removes any color
     * filter from the background.
     */
    public static void applyTint(View view, TintInfo tintInfo) {
        Drawable bg = view.getBackground();
        if (tintInfo.hasTint) {
            TintManager.applyTintFilter(bg, tintInfo.tintList.getColorForState(view.getDrawableState(), tintInfo.tintList.getDefaultColor()), tintInfo.hasTintMode ? tintInfo.tintMode : null);
        } else {
            bg.clearColorFilter();
        }
    }

    /**
     * ColorStateList uses the first state set that matches, so disabled is checked before pressed
     * and pressed before enabled; the three colors come from theme attributes through ThemeColors.
     */
    public final ColorStateList createDefaultColorStateList(Context context) {
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATES, ThemeColors.PRESSED_STATES, ThemeColors.ENABLED_STATES}, new int[]{ThemeColors.resolveColor(context, R.attr.couiColorDisabledNeutral), ThemeColors.resolveAttrColor(context, R.attr.couiColorPressBackground), ThemeColors.resolveAttrColor(context, R.attr.couiColorPrimary)});
    }

    public Drawable getDrawable(int resId) {
        return this.loadDrawable(resId, false);
    }

    /**
     * Returns null when the Context is gone or the resource yields no drawable. mutate() gives
     * this drawable its own state so tinting does not change others loaded from the same resource.
     * With a stored tint list it returns the DrawableCompat wrapper, not the original. Without
     * one, the result depends on tintDrawableIfNeeded and failIfNotKnown.
     */
    public Drawable loadDrawable(int resId, boolean failIfNotKnown) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable = drawable.mutate();
            ColorStateList tintList = this.getTintList(resId);
            if (tintList != null) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTintList(wrappedDrawable, tintList);
                PorterDuff.Mode tintMode = this.getTintMode(resId);
                if (tintMode != null) {
                    DrawableCompat.setTintMode(wrappedDrawable, tintMode);
                }
                return wrappedDrawable;
            }
            // tintDrawableIfNeeded returns false for every input, so with failIfNotKnown true any
            // drawable lacking a tint list comes back as null; getDrawable passes false and gets
            // the untinted drawable.
            if (!this.tintDrawableIfNeeded(resId, drawable)) {
                if (failIfNotKnown) {
                    return null;
                }
            }
        }
        return drawable;
    }

    /**
     * Returns the list stored for resId in tintLists, or null when the Context is gone, the map
     * has not been created, or the id has no entry.
     */
    public final ColorStateList getTintList(int resId) {
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        }
        ColorStateList tint = this.tintLists != null ? this.tintLists.get(resId) : null;
        if (tint != null) {
            if (this.tintLists == null) {
                this.tintLists = new SparseArray<>();
            }
            this.tintLists.append(resId, tint);
        }
        return tint;
    }

    /**
     * Returns null for every id, so loadDrawable leaves the wrapper's default tint mode in place.
     */
    public final PorterDuff.Mode getTintMode(int resId) {
        PorterDuff.Mode mode = null;
        return mode;
    }

    public final boolean tintDrawableIfNeeded(int resId, Drawable drawable) {
        Context context = this.contextRef.get();
        return false;
    }

    /**
     * LRU cache of filters under an Integer key folded from color and mode.
     */
    public static class ColorFilterCache extends LruCache<Integer, PorterDuffColorFilter> {
        public ColorFilterCache(int maxEntries) {
            super(maxEntries);
        }

        private static int hashKey(int color, PorterDuff.Mode mode) {
            // For color 0 and a mode whose hashCode is h, the key is (31 + 0) * 31 + h = 961 + h.
            return (31 + color) * 31 + mode.hashCode();
        }

        public PorterDuffColorFilter getCachedFilter(int color, PorterDuff.Mode mode) {
            return this.get(ColorFilterCache.hashKey(color, mode));
        }

        public PorterDuffColorFilter cacheFilter(int color, PorterDuff.Mode mode, PorterDuffColorFilter filter) {
            return this.put(ColorFilterCache.hashKey(color, mode), filter);
        }
    }

}
