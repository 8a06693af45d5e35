/*
 * Stores one item's position, size and spring-chain skip flag for a SpringTarget, and forwards
 * translation calls to an optional proxy view. The stored position and size are plain values that
 * the setters overwrite directly. Translating never changes itemX or itemY; only the proxy view
 * moves.
 */
package jalronix;

import android.view.View;

import spring.SpringTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class JalroNix implements SpringTarget {
    @Nullable
    public View proxyView;

    public int itemX;
    public int itemY;
    public int itemWidth;
    public int itemHeight;
    public boolean skipSpringChainCalc;

    /**
     * Takes every value as given, with no checks on the size or position.
     */
    public JalroNix(@Nullable View view, int itemX, int itemY, int itemWidth, int itemHeight, boolean skipSpringChainCalc) {
        this.proxyView = view;
        this.itemX = itemX;
        this.itemY = itemY;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.skipSpringChainCalc = skipSpringChainCalc;
    }

    // Default-argument constructor: each bit of defaultsMask selects the default for one parameter.
    public JalroNix(View view, int itemX, int itemY, int itemWidth, int itemHeight, boolean skipSpringChainCalc,
            int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so the view is always passed through. Bits 2 and 4 reset x and y
        // to 0, bits 8 and 0x10 reset width and height to 1, and bit 0x20 resets the flag to
        // false. For example, mask 0x18 keeps the given x and y and sets the size to 1 by 1.
        this(view, (defaultsMask & 2) != 0 ? 0 : itemX, (defaultsMask & 4) != 0 ? 0 : itemY,
                (defaultsMask & 8) != 0 ? 1 : itemWidth, (defaultsMask & 0x10) == 0 ? itemHeight : 1,
                (defaultsMask & 0x20) == 0 ? skipSpringChainCalc : false);
    }

    @Override
    public void setItemPosition(int x, int y) {
        // Writes x and then y through the overridable setters, so both fields change together in
        // one call.
        setItemX(x);
        setItemY(y);
    }

    @Override
    public void setItemSize(int width, int height) {
        setItemWidth(width);
        setItemHeight(height);
    }

    @Override
    public void setTranslationX(float translationX) {
        View view = this.proxyView;
        // With no proxy view the translation is silently dropped, and the stored item fields stay
        // the same.
        if (view != null) {
            view.setTranslationX(translationX);
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        View view = this.proxyView;
        // Same null rule as setTranslationX: the call does nothing until setProxyView supplies a
        // view.
        if (view != null) {
            view.setTranslationY(translationY);
        }
    }

    @Override
    public int getItemHeight() {
        return this.itemHeight;
    }

    @Override
    public int getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public int getItemX() {
        return this.itemX;
    }

    @Override
    public int getItemY() {
        return this.itemY;
    }

    @Override
    public boolean getSkipSpringChainCalc() {
        return this.skipSpringChainCalc;
    }

    @Override
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void setItemX(int itemX) {
        this.itemX = itemX;
    }

    @Override
    public void setItemY(int itemY) {
        this.itemY = itemY;
    }

    @Override
    public void setProxyView(@NotNull View view) {
        this.proxyView = view;
    }

    @Override
    public void setSkipSpringChainCalc(boolean skipSpringChainCalc) {
        this.skipSpringChainCalc = skipSpringChainCalc;
    }
}
