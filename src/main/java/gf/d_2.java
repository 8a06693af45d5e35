package gf;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.SinceKotlin;
import kotlin.Unit;

public final class d_2 {
    @f_2
    @kotlin.internal.ContractsDsl
    @kotlin.internal.InlineOnly
    @SinceKotlin(version = "1.3")
    public static final void a(Function1<? super c_2, Unit> builder) {
        // builder goes only to Intrinsics.checkNotNullParameter and is never invoked here.
        Intrinsics.checkNotNullParameter(builder, "builder");
    }
}
