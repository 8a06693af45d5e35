/*
 * Opt-in marker: Kotlin callers must opt in to use what it annotates, and it is kept in class
 * files but not visible at runtime.
 */
package gf;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.SinceKotlin;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.MustBeDocumented
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@RequiresOptIn
@SinceKotlin(version = "1.3")
public @interface f_2 {
}
