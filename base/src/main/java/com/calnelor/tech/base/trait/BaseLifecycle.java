/*
 * Marker interface with no members of its own.
 */
package com.calnelor.tech.base.trait;

public interface BaseLifecycle {

}
