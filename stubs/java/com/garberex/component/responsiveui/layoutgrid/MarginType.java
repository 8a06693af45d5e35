// Stand-in for the vendor responsive-UI library's page margin kinds.
package com.garberex.component.responsiveui.layoutgrid;

public enum MarginType {
    MARGIN_SMALL, MARGIN_LARGE
}
