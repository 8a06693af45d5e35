package gf;

import li.l_2;
import li.m_2;

import ye.g1_2;
import ye.v_2;

@f_2
@nf.b_2
@g1_2(version = "1.3")
public interface c_2 {

    final class a_2 {
        // Falls back to the UNKNOWN kind when bit 1 of the mask is set
        public static gf.a_2 a(c_2 contractBuilder, v_2 kFunction, g_2 invocationKind, int mask, Object obj) {
            // A non-null obj throws before anything else. Otherwise any mask with bit 1 set, such
            // as 2 or 3, replaces the given kind.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            }
            if ((mask & 2) != 0) {
                invocationKind = g_2.UNKNOWN;
            }
            return contractBuilder.c(kFunction, invocationKind);
        }
    }

    @l_2
    @nf.b_2
    <R> gf.a_2 c(@l_2 v_2<? extends R> lambda, @l_2 g_2 kind);

    @l_2
    @nf.b_2
    h_2 a();

    @l_2
    @nf.b_2
    h_2 b(@m_2 Object value);

    @l_2
    @nf.b_2
    i_2 d();
}
