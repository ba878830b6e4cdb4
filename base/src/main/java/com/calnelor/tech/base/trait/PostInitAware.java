/*
 * Exposes a no-argument doPost hook for callers to invoke on the object.
 */
package com.calnelor.tech.base.trait;

public interface PostInitAware {

    void doPost();
}
