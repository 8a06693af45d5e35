package gf;

import ye.g1_2;

/**
 * Adds no members to j_2. i_2 is its sibling.
 */
@f_2
@nf.b_2
@g1_2(version = "1.3")
public interface h_2 extends j_2 {
}
