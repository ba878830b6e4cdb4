/*
 * A marker interface extending pf4j's ExtensionPoint, so its implementations can be found as pf4j
 * extensions.
 */
package com.calnelor.tech.infrastructure.plugin.extension;

import org.pf4j.ExtensionPoint;

public interface XExtensionPoint extends ExtensionPoint {
}
