// Stand-in for the device framework's unit-conversion helper: formats a byte count with a unit.
package com.oplus.util;

import android.content.Context;

import java.util.Locale;

public class OplusUnitConversionUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    public OplusUnitConversionUtils(Context context) {
    }

    public String getUnitValue(long size) {
        if (size < 0) {
            throw new IllegalArgumentException("size < 0: " + size);
        }
        double v = size;
        int u = 0;
        while (v >= 1024 && u < UNITS.length - 1) {
            v /= 1024;
            u++;
        }
        return u == 0 ? size + UNITS[0] : String.format(Locale.US, "%.2f%s", v, UNITS[u]);
    }
}
