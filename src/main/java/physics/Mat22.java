package physics;

/**
 * A 2x2 matrix stored as two column vectors.
 */
public class Mat22 {
    public final Vec2 col1 = new Vec2();
    public final Vec2 col2 = new Vec2();

    /**
     * Multiply a matrix times a vector.
     *
     * @param matrix the matrix
     * @param vector the vector
     * @param result the result vector
     */
    public final static void multiplyInto(Mat22 matrix, Vec2 vector, Vec2 result) {
        // Both components are computed before anything is written, so result may be the same
        // object as vector.
        final float vx = matrix.col1.x * vector.x + matrix.col2.x * vector.y;
        final float vy = matrix.col1.y * vector.x + matrix.col2.y * vector.y;
        result.x = vx;
        result.y = vy;
    }

    /**
     * Invert.
     *
     * @return this matrix
     */
    public final Mat22 invert() {
        final float a = col1.x;
        final float b = col2.x;
        final float c = col1.y;
        final float d = col2.y;
        // For [[2,0],[0,4]], det is 8 and the inverse is [[0.5,0],[0,0.25]]. The matrix is changed
        // in place.
        float det = a * d - b * c;
        // A zero determinant stays zero, so every entry becomes zero.
        if (0f != det) {
            det = 1f / det;
        }
        col1.x = det * d;
        col2.x = -det * b;

        col1.y = -det * c;
        col2.y = det * a;
        return this;
    }
}
