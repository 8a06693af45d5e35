package gf;

import wf.l_2;

import xf.l0_2;

import ye.g1_2;
import ye.m2_2;

public final class d_2 {
    @f_2
    @nf.b_2
    @nf.f_2
    @g1_2(version = "1.3")
    public static final void a(l_2<? super c_2, m2_2> builder) {
        // builder goes only to l0_2.p and is never invoked here.
        l0_2.p(builder, "builder");
    }
}
