package gf;

import li.l_2;

import ye.g1_2;

/**
 * Extends e_2 with a single method, a, which returns b_2.
 */
@f_2
@nf.b_2
@g1_2(version = "1.3")
public interface j_2 extends e_2 {
    @f_2
    @l_2
    @nf.b_2
    b_2 a(boolean containsNull);
}
