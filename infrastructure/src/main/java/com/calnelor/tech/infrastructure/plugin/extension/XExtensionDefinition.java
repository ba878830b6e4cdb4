/*
 * A runtime annotation that declares an extension definition by its identifier. @Inherited passes
 * it to subclasses, but it does not pass from interfaces to implementing classes.
 */
package com.calnelor.tech.infrastructure.plugin.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 扩展定义,声明(唯一性标识)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
@Documented
public @interface XExtensionDefinition {

  String value();
}
