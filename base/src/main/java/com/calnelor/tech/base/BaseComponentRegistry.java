/*
 * Registry contract for components: create builds one from Metadata, keyed by kind or by a unique
 * name plus its own name, while register and unRegister add or drop entries by name. The find
 * methods look components up by class, either as a list or a single result, optionally narrowed by
 * a kind string and a list of scenes.
 */
package com.calnelor.tech.base;

import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.metadata.spec.Metadata;

import java.util.List;

public interface BaseComponentRegistry {

    <T extends BaseComponent> T create(final String kind, final Class<T> clazz, final Metadata metadata);

    /**
     * uniqueName keys the created component's definition; name is the component's own name.
     */
    <T extends BaseComponent> T create(final String uniqueName, final String name, final Class<T> clazz, final Metadata metadata);

    void register(final String name, final BaseComponent component);

    void unRegister(final String name);

    <T extends BaseComponent> List<T> findByKind(final Class<T> clz);

    <T extends BaseComponent> List<T> findByKindAndScenes(final Class<T> clz, final List<Scene> scene);

    <T extends BaseComponent> T findByKindAndName(final String kind, final Class<T> clz);

    <T extends BaseComponent> T findByKindAndNameWithScenes(final String kind, final Class<T> clz, final List<Scene> scene);
}
