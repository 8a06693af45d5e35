/*
 * Declares a runtime-retained method annotation carrying one required string key, readable by
 * reflection; the Kotlin target also admits property getters and setters.
 */
package com.oplus.logkit.dependence.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Target(ElementType.METHOD)//声明这是一个方法注解
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER})
public @interface DynamicAnnotation {
    String key();
}
