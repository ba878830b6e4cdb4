package com.calnelor.tech.spring.plugin.runtime.impl;

import com.calnelor.tech.base.anno.KV;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.spring.plugin.runtime.SceneMatcher;

import java.util.List;
import java.util.Objects;

/**
 * A scene is a name with a "value" in its metadata (see TenantSceneProvider). An @OnScene matches
 * when each of its KV(k, v) pairs is a scene of the context (name k, value v); several @OnScene
 * are alternatives. A component's own scenes match when each is among the context's. Nothing
 * declared never matches.
 */
public class DefaultSceneMatcher implements SceneMatcher {

    @Override
    public boolean isMatch(OnScene[] onScenes, List<Scene> sceneViaContext) {
        if (onScenes == null || sceneViaContext == null) {
            return false;
        }
        for (OnScene onScene : onScenes) {
            KV[] pairs = onScene.value().length > 0 ? onScene.value() : onScene.scenes();
            boolean all = pairs.length > 0;
            for (KV kv : pairs) {
                all = all && sceneViaContext.stream().anyMatch(s -> kv.k().equals(s.name()) && kv.v().equals(valueOf(s)));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isMatch(List<Scene> expectedScenes, List<Scene> sceneViaContext) {
        if (expectedScenes == null || expectedScenes.isEmpty() || sceneViaContext == null) {
            return false;
        }
        return expectedScenes.stream().allMatch(expected -> sceneViaContext.stream()
                .anyMatch(s -> Objects.equals(expected.name(), s.name()) && Objects.equals(valueOf(expected), valueOf(s))));
    }

    private String valueOf(Scene scene) {
        Metadata metadata = scene.currentMetadata();
        return metadata == null ? null : metadata.getString("value", null);
    }
}
