/*
 * Method marker kept at runtime and read by reflection, holding one action name; a RouteAction on
 * the same method is checked before it.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the action a component method handles; StitchManager.findActionMethod matches it after
 * RouteAction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionRoute {
    String value();
}
