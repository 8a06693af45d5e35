package gf;

import ye.g1_2;

/**
 * Declares no members. a_2, b_2 and j_2 extend it.
 */
@f_2
@nf.b_2
@g1_2(version = "1.3")
public interface e_2 {
}
