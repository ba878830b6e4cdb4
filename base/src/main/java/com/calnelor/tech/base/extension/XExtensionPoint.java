/*
 * Marker interface tying this project's extensions to pf4j's ExtensionPoint, adding nothing.
 */
package com.calnelor.tech.base.extension;

import org.pf4j.ExtensionPoint;

public interface XExtensionPoint extends ExtensionPoint {
}
