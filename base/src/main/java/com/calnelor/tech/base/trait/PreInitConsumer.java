/*
 * Named functional form of a Consumer of Object, so it can be a lambda.
 */
package com.calnelor.tech.base.trait;

import java.util.function.Consumer;

@FunctionalInterface
public interface PreInitConsumer extends Consumer<Object> {
}
