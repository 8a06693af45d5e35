/*
 * Empty interface extending j_2, so its only member is a(boolean).
 */
package gf;

import kotlin.SinceKotlin;

@f_2
@kotlin.internal.ContractsDsl
@SinceKotlin(version = "1.3")
public interface h_2 extends j_2 {
}
