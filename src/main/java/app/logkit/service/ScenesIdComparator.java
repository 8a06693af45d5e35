/*
 * Comparator-style Kotlin function that orders scenes by their id strings; searchScenes uses its
 * single shared instance.
 */
package app.logkit.service;

import com.oplus.logkit.dependence.data.ScenesConfig;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ScenesIdComparator extends Lambda<Integer> implements Function2<ScenesConfig, ScenesConfig, Integer> {
    public static final ScenesIdComparator INSTANCE = new ScenesIdComparator();

    public ScenesIdComparator() {
        super(2);
    }

    @Override
    @NotNull
    public final Integer invoke(ScenesConfig scenesConfig, ScenesConfig scenesConfig2) {
        return Integer.valueOf(scenesConfig.getMId().compareTo(scenesConfig2.getMId()));
    }
}
