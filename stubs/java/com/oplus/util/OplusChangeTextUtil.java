// Stand-in for the device framework's text-size helper: scales a text size by the font scale,
// capped by a level (1..5, larger allows more growth).
package com.oplus.util;

public final class OplusChangeTextUtil {
    private static final float[] MAX_SCALE = {1.0f, 1.0f, 1.15f, 1.3f, 1.45f, 1.6f};

    private OplusChangeTextUtil() {}

    public static float getSuitableFontSize(float size, float scale, int level) {
        if (level < 1) {
            return size;
        }
        float max = MAX_SCALE[Math.min(level, MAX_SCALE.length - 1)];
        float base = size / scale;
        return base * Math.min(scale, max);
    }
}
