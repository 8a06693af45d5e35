/*
 * Static float helpers for the physics code: min, max, sign-flip absolute value, a StrictMath
 * square root, and an equality test with a fixed 1E-7 tolerance.
 */
package physics;

/**
 * MathUtils class, just utilities, no ojbect.
 */
public class MathUtils {
    public static final float PI = 3.1415927f;

    public static float min( float a, float b) {
        return a < b ? a : b;
    }

    public static float max( float a, float b) {
        return a > b ? a : b;
    }

    public static boolean nearlyEqual( float a, float b) {
        return Math.abs(a - b) < 1E-7;
    }

    public static float abs( float a) {
        return a > 0.0f ? a : -a;
    }

    public static float sqrt( float a) {
        return (float)StrictMath.sqrt(a);
    }
}
