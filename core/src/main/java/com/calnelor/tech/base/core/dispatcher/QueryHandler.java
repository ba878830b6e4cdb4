package com.calnelor.tech.base.core.dispatcher;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument bean method as the answer to queries of its parameter type (and, when
 * set, of the query name).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QueryHandler {

    String queryName() default "";

    int order() default 0;
}
