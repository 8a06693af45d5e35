package app.logconfig;

import li.NotNull;

import wf.Function0;

import xf.Lambda;

/**
 * Initializer for the lazy singleton. Each invoke builds a new repository.
 */
public final class TaskInfoRepositoryFactory extends Lambda implements Function0<TaskInfoRepository> {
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
