/*
 * Runtime-readable annotation tagging a method or type with key-value scene pairs; repeats gather
 * into OnScenes.
 */
package com.calnelor.tech.base.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Repeatable(OnScenes.class)
public @interface OnScene {
    KV[] value() default {};
    // Through Spring's annotation utilities, scenes and value read as the same attribute.
    @AliasFor("value")
    KV[] scenes() default {};
}
