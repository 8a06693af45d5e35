/*
 * Passes each dump file name through unchanged, so joinToString joins the names as they are.
 */
package com.oplus.logkit.collect.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class DumpKeyIdentity
extends Lambda<CharSequence>
implements Function1<String, CharSequence> {
    /**
     * One shared instance serves every join.
     */
    public static final DumpKeyIdentity INSTANCE = new DumpKeyIdentity();

    public DumpKeyIdentity() {
        super(1);
    }

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull String string2) {
        return string2;
    }
}
