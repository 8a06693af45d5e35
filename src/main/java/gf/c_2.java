/*
 * Declares four abstract builder methods plus a nested helper whose static a fills in a default
 * InvocationKind before forwarding to c.
 */
package gf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.SinceKotlin;
import kotlin.Function;
import kotlin.contracts.InvocationKind;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface c_2 {

    /**
     * This nested a_2 shadows the top-level gf.a_2 inside c_2, which is why the return types spell
     * out gf.a_2.
     */
    final class a_2 {
        // Falls back to the UNKNOWN kind when bit 1 of the mask is set
        public static gf.a_2 a(c_2 contractBuilder, Function kFunction, InvocationKind invocationKind, int mask, Object obj) {
            // A non-null trailing obj is refused outright. Example: mask 3 gives 3 & 2 = 2, so
            // UNKNOWN replaces the passed kind; mask 1 keeps it.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            }
            if ((mask & 2) != 0) {
                invocationKind = InvocationKind.UNKNOWN;
            }
            return contractBuilder.c(kFunction, invocationKind);
        }
    }

    @NotNull
    @kotlin.internal.ContractsDsl
    <R> gf.a_2 c(@NotNull Function<? extends R> lambda, @NotNull InvocationKind kind);

    @NotNull
    @kotlin.internal.ContractsDsl
    h_2 a();

    @NotNull
    @kotlin.internal.ContractsDsl
    h_2 b(@Nullable Object value);

    @NotNull
    @kotlin.internal.ContractsDsl
    i_2 d();
}
