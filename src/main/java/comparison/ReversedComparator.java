/*
 * Wraps a comparator and inverts its order by passing the arguments swapped. Reversing it again
 * unwraps to the held comparator instead of adding another layer.
 */
package comparison;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Reverses the order of the given [comparator].
 */
public final class ReversedComparator<T> implements Comparator<T> {
    @NotNull
    public final Comparator<T> comparator;

    @Override
    public int compare(T a, T b) {
        return this.comparator.compare(b, a);
    }

    @Override
    @NotNull
    public final Comparator<T> reversed() {
        return this.comparator;
    }

    public ReversedComparator(@NotNull Comparator<T> comparator) {
        // Rejects a null comparator at construction, so compare never dereferences null.
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        this.comparator = comparator;
    }

    @NotNull
    public final Comparator<T> getComparator() {
        return this.comparator;
    }
}
