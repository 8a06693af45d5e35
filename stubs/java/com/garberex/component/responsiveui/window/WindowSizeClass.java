// Stand-in for the vendor responsive-UI library's window size class (its width class).
package com.garberex.component.responsiveui.window;

public class WindowSizeClass {
    private final WindowWidthSizeClass widthSizeClass;

    public WindowSizeClass(WindowWidthSizeClass widthSizeClass) {
        this.widthSizeClass = widthSizeClass;
    }

    public WindowWidthSizeClass getWindowWidthSizeClass() {
        return widthSizeClass;
    }
}
