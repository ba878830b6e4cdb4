/*
 * Runtime-readable class annotation that tags a type with a module name and an optional set of
 * OnScene values it supports.
 */
package com.calnelor.tech.base.extension;

import com.calnelor.tech.base.anno.OnScene;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
@Inherited
@Documented
public @interface XExtension {

    /**
     * 模块名字
     * @return
     */
    String value();

    /**
     * 支持的场景
     * @return
     */
    OnScene[] scenes() default {};
}
