/*
 * Global physics tuning values and unit conversions, with a fixed 55 pixels-per-meter scale and a
 * mutable density used by the dp conversions. Call setDensity before relying on dpToPixels,
 * pixelsToDp or isBelowSleepThreshold, since it rewrites both density and sleepThreshold.
 */
package physics;

/**
 * Global Settings.
 */
public class PhysicsSettings {
    /**
     * dt值
     */
    public static float frameTime = 0.008333334f;
    public static final int PIXELS_PER_METER = 55;

    public static final float CONTACT_OFFSET = 2.2141f;

    public static final float MAX_TRANSLATION = 50;
    public static final float SPEED_THRESHOLD = 0.1f;

    public static float sleepThreshold = SPEED_THRESHOLD;

    public static final float SCALE = 1;

    public static final float ZERO = 0;

    public static final float UNIT = 1.0f;

    /**
     * eps值
     */
    public static final float EPSILON = 1.1920929e-07f;

    public static final float LINEAR_SLOP = 0.002f;

    public static final float ROTATION_EPSILON = 0.052f;

    public static final int VELOCITY_ITERATIONS = 4;

    /**
     * 屏幕密度
     */
    public static float density = 160f;

    public static float computeDistanceScale(float mass) {
        // Grows with the square root of mass plus a fixed offset; mass 4 gives 2 * 2.86 + 2.2141 =
        // 7.9341.
        return MathUtils.sqrt(mass) * 2.8600001f + CONTACT_OFFSET;
    }

    public static float pixelsToMeters(float pixels) {
        return pixels / PIXELS_PER_METER;
    }

    public static float metersToPixels(float meters) {
        return meters * PIXELS_PER_METER;
    }

    /**
     * 转换为像素
     *
     * @param dp dp值
     * @return 像素值
     */
    public static float dpToPixels(float dp) {
        return dp * density;
    }

    /**
     * 获取dp
     *
     * @param pixels 像素值
     * @return dp值
     */
    public static float pixelsToDp(float pixels) {
        return pixels / density;
    }

    public static boolean isBelowSleepThreshold(float speed) {
        // Strict comparison, so a speed exactly equal to the threshold is not below it.
        return speed < sleepThreshold;
    }

    /**
     * 设置屏幕密度
     *
     * @param screenDensity 屏幕密度
     */
    public static void setDensity(float screenDensity) {
        // Scales the screen density by 55 and adds 0.5; a screen density of 3 gives 165.5.
        PhysicsSettings.density = screenDensity * PIXELS_PER_METER + 0.5f;
        // Recomputed from the new density, so with density 165.5 the threshold becomes 0.1 /
        // 165.5, about 0.000604.
        sleepThreshold = pixelsToDp(SPEED_THRESHOLD);
    }

    public static void setFrameTime(float frameTime) {
        PhysicsSettings.frameTime = frameTime;
    }
}
