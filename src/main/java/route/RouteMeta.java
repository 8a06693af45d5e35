/*
 * Carries the class a route path resolved to; the field and its getter return the same reference,
 * which may be null.
 */
package route;

import androidx.annotation.Nullable;

/**
 * What a route path resolves to: the class registered under it.
 */
public final class RouteMeta {
    @Nullable
    public final Class<?> targetClass;

    public RouteMeta(@Nullable Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    @Nullable
    public Class<?> getTargetClass() {
        return targetClass;
    }
}
