/*
 * Runtime retention keeps the annotation readable through reflection, and the TYPE target allows
 * it only on classes and interfaces.
 */
package app.router2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Page path of an activity; LogKitRouter reads it by reflection to build its path table. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String value();
}
