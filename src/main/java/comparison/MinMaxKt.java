package comparison;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Typed minimum and maximum helpers. Each overload keeps its argument type, and the vararg forms
 * fold left starting from a.
 */
public class MinMaxKt extends MinMaxBase {
    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final byte maxOf(byte a, byte b) {
        // Math.max works on ints here. The cast back is lossless because the result is one of the
        // two bytes, e.g. maxOf(-1, 5) gives 5.
        return (byte)Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final byte maxOf(byte a, byte b, byte c) {
        return (byte)Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final byte maxOf(byte a, @NotNull byte... other) {
        // A null array fails here with the parameter name. An empty array returns a unchanged.
        Intrinsics.checkNotNullParameter(other, "other");
        byte max = a;
        byte[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            byte item = arr[i];
            // Each step compares the running maximum with the next item, so a = 3 and other = {7,
            // -2} gives 7.
            max = (byte)Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final double maxOf(double a, double b) {
        // Math.max returns NaN if either value is NaN and ranks 0.0 above -0.0, e.g. maxOf(-0.0,
        // 0.0) gives 0.0.
        return Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final double maxOf(double a, double b, double c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final double maxOf(double a, @NotNull double... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        double max = a;
        double[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            double item = arr[i];
            // One NaN anywhere in other makes the result NaN, and it stays NaN for the rest of the
            // loop.
            max = Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final float maxOf(float a, float b) {
        // Same NaN and signed-zero rules as the double overload.
        return Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final float maxOf(float a, float b, float c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final float maxOf(float a, @NotNull float... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        float max = a;
        float[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            float item = arr[i];
            max = Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final int maxOf(int a, int b) {
        return Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final int maxOf(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final int maxOf(int a, @NotNull int... other) {
        // A null array is rejected. An empty one returns a.
        Intrinsics.checkNotNullParameter(other, "other");
        int max = a;
        int[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            int item = arr[i];
            max = Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final long maxOf(long a, long b) {
        return Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final long maxOf(long a, long b, long c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final long maxOf(long a, @NotNull long... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        long max = a;
        long[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            long item = arr[i];
            max = Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the larger of two values according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.1"
    )
    public static <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Ties return a, so among equal values the first argument wins. compareTo must not receive
        // null, hence the checks above.
        return a.compareTo(b) < 0 ? b : a;
    }

    /**
     * Returns the largest of three values according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T b,@NotNull T c) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(c, "c");
        // b and c are compared first, then a against that winner. Ties still favour the earlier
        // argument.
        return maxOf(a, maxOf(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other] according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.4"
    )
    public static final <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T... other) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(other, "other");

        T max = a;
        for (T element : other)
        {
            // A null element in other fails in the two-argument check under the name b.
            max = maxOf(max, element);
        }

        return max;
    }

    /**
     * Returns the larger of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final short maxOf(short a, short b) {
        // Computed as int and narrowed back. Nothing is lost because the result equals one of the
        // inputs.
        return (short)Math.max(a, b);
    }

    /**
     * Returns the largest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final short maxOf(short a, short b, short c) {
        return (short)Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the largest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final short maxOf(short a, @NotNull short... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        short max = a;
        short[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            short item = arr[i];
            max = (short)Math.max(max, item);
        }

        return max;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final byte minOf(byte a, byte b) {
        // Same int promotion as the byte maxOf. minOf(-128, 5) gives -128 with no narrowing loss.
        return (byte)Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final byte minOf(byte a, byte b, byte c) {
        return (byte)Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final byte minOf(byte a, @NotNull byte... other) {
        // An empty other returns a. A null array fails before the loop.
        Intrinsics.checkNotNullParameter(other, "other");
        byte min = a;
        byte[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            byte item = arr[i];
            min = (byte)Math.min(min, item);
        }

        return min;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final double minOf(double a, double b) {
        // Math.min returns NaN if either value is NaN and ranks -0.0 below 0.0, e.g. minOf(0.0,
        // -0.0) gives -0.0.
        return Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final double minOf(double a, double b, double c) {
        return Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final double minOf(double a, @NotNull double... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        double min = a;
        double[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            double item = arr[i];
            // A single NaN in other makes the result NaN.
            min = Math.min(min, item);
        }

        return min;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final float minOf(float a, float b) {
        return Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final float minOf(float a, float b, float c) {
        return Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final float minOf(float a, @NotNull float... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        float min = a;
        float[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            float item = arr[i];
            min = Math.min(min, item);
        }

        return min;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final int minOf(int a, int b) {
        return Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final int minOf(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final int minOf(int a, @NotNull int... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int min = a;
        int[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            int item = arr[i];
            min = Math.min(min, item);
        }

        return min;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final long minOf(long a, long b) {
        return Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final long minOf(long a, long b, long c) {
        return Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final long minOf(long a, @NotNull long... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        long min = a;
        long[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            long item = arr[i];
            min = Math.min(min, item);
        }

        return min;
    }

    /**
     * Returns the smaller of two values according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Ties return a, matching maxOf, so among equal values the first argument is kept.
        return a.compareTo(b) > 0 ? b : a;
    }

    /**
     * Returns the smallest of three values according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T b, @NotNull T c) {
        // There are no null checks of its own. Nulls are rejected by the two-argument overload it
        // calls.
        return minOf(a, minOf(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other] according to the natural order of their type.
     */
    @NotNull
    @SinceKotlin(
            version = "1.4"
    )
    public static final <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T... other) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(other, "other");

        T min = a;
        for (T element : other)
        {
            // Folds left, so the earliest of several equal minima is returned. A null element
            // fails in the two-argument check.
            min = minOf(min, element);
        }

        return min;
    }

    /**
     * Returns the smaller of two values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final short minOf(short a, short b) {
        return (short)Math.min(a, b);
    }

    /**
     * Returns the smallest of three values.
     */
    @InlineOnly
    @SinceKotlin(
            version = "1.1"
    )
    public static final short minOf(short a, short b, short c) {
        return (short)Math.min(a, Math.min(b, c));
    }

    /**
     * Returns the smallest of [a] and the values provided in [other].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final short minOf(short a, @NotNull short... other) {
        Intrinsics.checkNotNullParameter(other, "other");
        short min = a;
        short[] arr = other;
        int len = other.length;

        for(int i = 0; i < len; ++i) {
            short item = arr[i];
            // Narrowing back to short is lossless because the minimum is one of the inputs.
            min = (short)Math.min(min, item);
        }

        return min;
    }


}
