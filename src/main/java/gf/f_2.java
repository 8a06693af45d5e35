package gf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ye.c1_2;
import ye.g1_2;

@Documented
@Retention(RetentionPolicy.CLASS)
@ze.c_2
@ze.e_2(ze.a_2.BINARY)
@c1_2
@g1_2(version = "1.3")
public @interface f_2 {
}
