package comparison;

import java.util.Comparator;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Comparator-based minimum and maximum. Unlike the Comparable forms, a and the elements are not
 * null-checked, so nulls pass through if the comparator accepts them.
 */
public class ComparatorMinMaxKt extends MinMaxKt {
    /**
     * Returns the largest of [a] and the values provided in [other] according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final <T> T maxWith(T a, @NotNull T[] other, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(other, "other");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        T max = a;

        for (T e:other)
        {
            // Replaces only on a strict less-than, so the earliest of equal maxima is kept. An
            // empty other returns a.
            if (comparator.compare(max, e) < 0) {
                max = e;
            }
        }
        return max;
    }

    /**
     * Returns the largest of [a], [b] and [c] according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T> T maxWith(T a, T b, T c, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        // b and c are compared first and a last, but ties still resolve to the earliest argument.
        return maxWith(a, maxWith(b, c, comparator), comparator);
    }

    /**
     * Returns the larger of two values according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T> T maxWith(T a, T b, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        return comparator.compare(a, b) < 0 ? b : a;
    }

    /**
     * Returns the smallest of [a] and the values provided in [other] according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.4"
    )
    public static final <T> T minWith(T a, @NotNull T[] other, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(other, "other");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        T min = a;

        for (T e:other)
        {
            // Replaces only when strictly greater, keeping the earliest of equal minima. An empty
            // other returns a.
            if (comparator.compare(min, e) > 0) {
                min = e;
            }
        }
        return min;
    }

    /**
     * Returns the smallest of [a], [b] and [c] according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.1"
    )

    public static final <T> T minWith(T a, T b, T c, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        return minWith(a, minWith(b, c, comparator), comparator);
    }

    /**
     * Returns the smaller of two values according to the specified [comparator].
     */
    @SinceKotlin(
            version = "1.1"
    )
    public static final <T> T minWith(T a, T b, @NotNull Comparator<? super T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        return comparator.compare(a, b) > 0 ? b : a;
    }


}
