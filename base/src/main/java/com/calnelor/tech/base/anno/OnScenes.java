/*
 * Container the compiler uses when OnScene is repeated on one method or type, kept at runtime.
 */
package com.calnelor.tech.base.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OnScenes {
    OnScene[] value();
}
