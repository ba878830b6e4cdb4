/*
 * Maps kind strings to component classes and lists every known kind.
 */
package com.calnelor.tech.base;

public interface KindRegistry<T extends BaseComponent> {

    void register(final String kind, final Class<T> cls);

    String[] getTypes();

    Class<T> getTypeCls(final String type);
}
