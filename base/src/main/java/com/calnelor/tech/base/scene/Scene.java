/*
 * Scene component whose default kind is "Scene" and whose default name setter does nothing.
 */
package com.calnelor.tech.base.scene;

import com.calnelor.tech.base.BaseComponent;

public interface Scene extends BaseComponent {

    default String kind() {
        return Scene.class.getSimpleName();
    }

    default void name(final String name) {
    }
}
