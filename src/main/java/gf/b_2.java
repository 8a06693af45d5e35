package gf;

import ye.g1_2;

/**
 * Adds nothing to e_2. Only its type tells it apart.
 */
@f_2
@nf.b_2
@g1_2(version = "1.3")
public interface b_2 extends e_2 {
}
