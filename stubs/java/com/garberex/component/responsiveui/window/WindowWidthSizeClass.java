// Stand-in for the vendor responsive-UI library's window width classes: Compact (< 600dp),
// Medium (600dp to < 840dp), Expanded (>= 840dp).
package com.garberex.component.responsiveui.window;

public enum WindowWidthSizeClass {
    Compact, Medium, Expanded;

    public static WindowWidthSizeClass fromWidthDp(float widthDp) {
        if (widthDp < 600f) {
            return Compact;
        }
        return widthDp < 840f ? Medium : Expanded;
    }
}
