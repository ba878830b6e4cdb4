/*
 * Decides whether the scenes an implementation declares, given as OnScene annotations or as a
 * Scene list, match the scenes derived from the current context.
 */
package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.scene.Scene;

import java.util.List;

/**
 * 场景匹配
 */
public interface SceneMatcher {
    boolean isMatch(OnScene[] onScenes, List<Scene> sceneViaContext);

    boolean isMatch(List<Scene> expectedScenes, List<Scene> sceneViaContext);
}
