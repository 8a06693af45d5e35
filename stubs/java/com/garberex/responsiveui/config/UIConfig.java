// Stand-in for the vendor responsive-UI library's screen state: fold status and orientation
// (Configuration.ORIENTATION_PORTRAIT = 1 / ORIENTATION_LANDSCAPE = 2).
package com.garberex.responsiveui.config;

public class UIConfig {
    public enum Status {
        FOLD, UNFOLD, UNKNOWN
    }

    private final Status status;
    private final int orientation;

    public UIConfig(Status status, int orientation) {
        this.status = status;
        this.orientation = orientation;
    }

    public Status getStatus() {
        return status;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "UIConfig{status=" + status + ", orientation=" + orientation + "}";
    }
}
