/*
 * Extends e_2 with one method, a, which takes a boolean and returns b_2.
 */
package gf;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface j_2 extends e_2 {
    @f_2
    @NotNull
    @kotlin.internal.ContractsDsl
    b_2 a(boolean containsNull);
}
