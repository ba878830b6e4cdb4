/*
 * Resolves scenes from a context map, filters scene lists and scores an OnScene against them.
 */
package com.calnelor.tech.base.scene;

import com.calnelor.tech.base.anno.OnScene;

import java.util.List;
import java.util.Map;

public interface DynamicSceneProvider {

    /**
     * Score returned when nothing matches.
     */
    int NOT_MATCHED = -1;

    List<Scene> getSceneViaContext(final Map<String, Object> context);

    List<Scene> filterScene(final List<Scene> scenes);

    int matchScore(final OnScene onScene, final List<Scene> scenes);
}
