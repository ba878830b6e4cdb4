package com.calnelor.tech.base.trait;

/**
 * Empty marker interface declaring no methods.
 */
public interface SceneAware {
}
