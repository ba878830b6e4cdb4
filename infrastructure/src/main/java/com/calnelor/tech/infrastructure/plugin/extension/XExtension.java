/*
 * A runtime annotation that names a class as an extension implementation, with optional scenes and
 * a default flag. Because of @Inherited, subclasses of an annotated class also carry it.
 */
package com.calnelor.tech.infrastructure.plugin.extension;

import com.calnelor.tech.base.anno.OnScene;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扩展实现,命名,标识
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
@Documented
public @interface XExtension {

  String value();

  OnScene[] scenes() default {};

  boolean isDefault() default false;
}
