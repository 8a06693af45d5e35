/*
 * Supplies the zero-argument factory that the repository's synchronized lazy holder calls to build
 * the shared LogCategoryRepository.
 */
package com.oplus.logkit.dependence.repository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class InstanceCreator extends Lambda<LogCategoryRepository> implements Function0<LogCategoryRepository> {
    public static final InstanceCreator INSTANCE = new InstanceCreator();

    public InstanceCreator() {
        // Arity 0 tells Lambda that this function takes no arguments, which matches Function0.
        super(0);
    }

    @Override
    @NotNull
    public final LogCategoryRepository invoke() {
        return new LogCategoryRepository();
    }
}
