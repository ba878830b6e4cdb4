/*
 * Lets an object receive the BaseComponentRegistry it should work with.
 */
package com.calnelor.tech.base;

public interface RegistryAware {

    void setRegistry(final BaseComponentRegistry registry);
}
