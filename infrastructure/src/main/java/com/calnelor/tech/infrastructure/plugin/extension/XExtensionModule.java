/*
 * An extension point that also exposes a module name.
 */
package com.calnelor.tech.infrastructure.plugin.extension;

public interface XExtensionModule extends XExtensionPoint{

  String name();
}
