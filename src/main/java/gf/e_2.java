/*
 * Empty root interface; a_2, b_2 and j_2 extend it directly.
 */
package gf;

import kotlin.SinceKotlin;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface e_2 {
}
