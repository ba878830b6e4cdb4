/*
 * Runtime annotation for methods, carrying a business name (value, with business declared as its
 * alias), a TagExtractor type and fixed key/value tags.
 */
package com.calnelor.tech.replay.anno;

import com.calnelor.tech.replay.report.http.TagExtractor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ReplayLog {


    String value() default "";

    Class<? extends TagExtractor> tagExtractor() default TagExtractor.class;

    @AliasFor("value")
    String business() default "";

    /**
     * There is no default, so every use must list its tags, even if only as an empty array.
     */
    Tag[] tags();

}
