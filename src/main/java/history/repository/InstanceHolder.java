/*
 * Factory handed to the SYNCHRONIZED lazy holder in LogCacheRepository. Each invoke builds a new
 * repository, so only the lazy wrapper keeps it to one instance.
 */
package history.repository;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InstanceHolder extends Lambda<LogCacheRepository> implements Function0<LogCacheRepository> {
    public static final InstanceHolder INSTANCE = new InstanceHolder();

    public InstanceHolder() {
        super(0);
    }

    @Override
    @NotNull
    public final LogCacheRepository invoke() {
        return new LogCacheRepository();
    }
}
