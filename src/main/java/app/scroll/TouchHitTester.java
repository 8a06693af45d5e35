/*
 * Checks whether a point, given as raw and local coordinates, is inside.
 */
package app.scroll;

public interface TouchHitTester {

    boolean isPointInside(float rawX, float rawY, float x, float y);
}
