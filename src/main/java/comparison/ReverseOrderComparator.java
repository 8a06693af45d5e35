/*
 * Provides a singleton comparator that swaps its arguments before calling compareTo, which gives
 * descending natural order. Its reversed returns NaturalOrderComparator's shared instance.
 */
package comparison;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Compares two [Comparable] objects in reverse natural order.
 */
public final class ReverseOrderComparator implements Comparator<Comparable<Object>> {
    @NotNull
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    @Override
    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        // Swapping the operands flips the sign. For 3 and 5, 5.compareTo(3) is positive, so 3
        // sorts after 5.
        return b.compareTo(a);
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator)NaturalOrderComparator.INSTANCE;
    }
}
