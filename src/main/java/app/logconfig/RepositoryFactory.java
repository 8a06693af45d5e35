/*
 * Supplies the initializer for LogConfigRepository.instanceLazy; invoke builds a new repository on
 * every call, so there is a single instance only because the lazy holder calls it once.
 */
package app.logconfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RepositoryFactory extends Lambda<LogConfigRepository> implements Function0<LogConfigRepository> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final LogConfigRepository invoke() {
        return new LogConfigRepository();
    }
}
