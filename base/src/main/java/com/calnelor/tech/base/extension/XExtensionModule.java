/*
 * Extension point type whose implementations report a name through name().
 */
package com.calnelor.tech.base.extension;

public interface XExtensionModule extends XExtensionPoint {
    String name();
}
