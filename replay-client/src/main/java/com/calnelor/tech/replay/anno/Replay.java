/*
 * Marks a method for replay; kept at runtime so reflection can read it, with one optional string
 * value.
 */
package com.calnelor.tech.replay.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Replay {
    String value() default "";
}
