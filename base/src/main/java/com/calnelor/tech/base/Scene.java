/*
 * Declares scene components, whose kind defaults to "Scene".
 */
package com.calnelor.tech.base;

/**
 * 场景
 */
public interface Scene extends BaseComponent {

    @Override
    default String kind() {
        // Implementers inherit this value unless they override kind.
        return Scene.class.getSimpleName();
    }
}
