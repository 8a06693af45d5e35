/*
 * Maps a MediaFile to its path, so a list of selected files can be joined into one comma-separated
 * string of paths.
 */
package com.oplus.logkit.collect.activity;

import com.oplus.logkit.dependence.model.MediaFile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class MediaFilePathMapper
extends Lambda<CharSequence>
implements Function1<MediaFile, CharSequence> {
    public static final MediaFilePathMapper INSTANCE = new MediaFilePathMapper();

    public MediaFilePathMapper() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull MediaFile mediaFile) {
        // Returns the path exactly as getPath gives it.
        String string2 = mediaFile.getPath();
        return string2;
    }
}
