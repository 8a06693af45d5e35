/*
 * Mutable 2D vector whose arithmetic methods change this instance in place and return it, so calls
 * chain, as in v.set(a).subtract(b).multiplyScalar(s); copy with the Vec2(Vec2) constructor first
 * when an operand must stay unchanged.
 */
package physics;

/**
 * A 2D column vector.
 */
public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
        this(0,0);
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2(Vec2 v) {
        this.x = v.x;
        this.y = v.y;
    }

    public final Vec2 addScalar(float s) {
        x += s;
        y += s;
        return this;
    }

    public final Vec2 add(Vec2 v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public final Vec2 divideScalar(float s) {
        x /= s;
        y /= s;
        return this;
    }

    /**
     * Divides component by component, so a zero in v yields infinity or NaN under float rules.
     */
    public final Vec2 divide(Vec2 v) {
        x /= v.x;
        y /= v.y;
        return this;
    }

    public final float length() {
        return MathUtils.sqrt(x * x + y * y);
    }

    public final float lengthSquared() {
        return x * x + y * y;
    }

    public final Vec2 multiplyScalar(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public final Vec2 multiply(Vec2 Vec2) {
        x *= Vec2.x;
        y *= Vec2.y;
        return this;
    }

    public final Vec2 negate() {
        x = -x;
        y = -y;
        return this;
    }

    public final Vec2 setAll(float s) {
        y = x = s;
        return this;
    }

    public final Vec2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final Vec2 set(Vec2 v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public final void setZero() {
        y = x = 0.0f;
    }

    public final Vec2 subtractScalar(float s) {
        x -= s;
        y -= s;
        return this;
    }

    public final Vec2 subtract(Vec2 v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public final Vec2 normalize() {
        // Divides each component by its own magnitude, leaving only its sign: (3, -4) becomes (1,
        // -1), and a zero component becomes NaN from 0/0.
        x /= MathUtils.abs(x);
        y /= MathUtils.abs(y);
        return this;
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
