/*
 * Serves as the initializer for TaskInfoRepository's lazy singleton: invoke() builds a new
 * TaskInfoRepository, and the Lazy calls it to create the instance on first access.
 */
package app.logconfig;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TaskInfoRepositoryFactory extends Lambda<TaskInfoRepository> implements Function0<TaskInfoRepository> {
    public static final TaskInfoRepositoryFactory INSTANCE = new TaskInfoRepositoryFactory();

    public TaskInfoRepositoryFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final TaskInfoRepository invoke() {
        return new TaskInfoRepository();
    }
}
