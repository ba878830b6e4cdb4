package com.calnelor.tech.base.trait;

import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;

import java.util.List;
import java.util.function.Function;

/**
 * Implemented by components that work out their scenes from the given scene providers.
 */
public interface SceneAware {
    Function<List<DynamicSceneProvider>, List<Scene>> scenes();
}
