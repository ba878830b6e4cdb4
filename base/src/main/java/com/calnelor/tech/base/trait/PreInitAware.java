/*
 * preInit hands the object a PreInitConsumer to which it can pass values.
 */
package com.calnelor.tech.base.trait;

public interface PreInitAware {
    void preInit(final PreInitConsumer consumer);
}
