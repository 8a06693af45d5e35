/*
 * Adds nothing to j_2; it inherits a(boolean) returning b_2.
 */
package gf;

import kotlin.SinceKotlin;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface i_2 extends j_2 {
}
