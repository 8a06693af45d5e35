/*
 * Exposes an item's position and size, settable as pairs or one field at a time. It also exposes
 * its view translation, a proxy view and a flag that tells spring-chain calculation to skip this
 * item.
 */
package spring;

import android.view.View;

/**
 * An item a spring chain moves: its position and size, and the view that shows its translation.
 */
public interface SpringTarget {
    void setItemPosition(int x, int y);

    void setItemSize(int width, int height);

    void setTranslationX(float translationX);

    void setTranslationY(float translationY);

    int getItemHeight();

    int getItemWidth();

    int getItemX();

    int getItemY();

    boolean getSkipSpringChainCalc();

    void setItemHeight(int itemHeight);

    void setItemWidth(int itemWidth);

    void setItemX(int itemX);

    void setItemY(int itemY);

    void setProxyView(View view);

    void setSkipSpringChainCalc(boolean skipSpringChainCalc);
}
