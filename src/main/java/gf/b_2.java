/*
 * Empty interface extending e_2; j_2's method a returns this type.
 */
package gf;

import kotlin.SinceKotlin;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface b_2 extends e_2 {
}
