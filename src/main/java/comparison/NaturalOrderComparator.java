/*
 * Provides a singleton comparator that orders Comparable values by their own compareTo. It is
 * paired with ReverseOrderComparator, so reversing either one yields the other's shared instance.
 */
package comparison;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Compares two [Comparable] objects in natural order.
 */
public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    @NotNull
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        // Returns the shared reverse instance rather than wrapping this one.
        return (Comparator)ReverseOrderComparator.INSTANCE;
    }
}
