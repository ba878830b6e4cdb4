/*
 * Picks one extension implementation from a list of candidate beans, first by a per-tenant route
 * configuration and otherwise by scenes read from the current context. fetch tries fetchByRoute
 * and falls back to fetchByScene only on a null result. The route step checks the tenant code,
 * definition code and implementation code against RouteConfigContext, while the scene step pools
 * scenes from every DynamicSceneProvider and asks SceneMatcher about each candidate's declared
 * scenes. Candidates are examined in list order, so the earliest one that qualifies wins.
 */
package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.core.annotation.AnnotationUtils;

public class AnnotationAwareFetcher implements ExtensionAutoProxy.ObjectFetcher {

    private final ContextService contextService;
    private final RouteConfigContext routeConfigService;
    private final List<DynamicSceneProvider> sceneProviders;
    private final SceneMatcher sceneMatcher;

    public AnnotationAwareFetcher(ContextService contextService, RouteConfigContext routeConfigService, List<DynamicSceneProvider> sceneProviders, SceneMatcher sceneMatcher) {

        this.contextService = contextService;
        this.routeConfigService = routeConfigService;
        this.sceneProviders = sceneProviders;
        this.sceneMatcher = sceneMatcher;
    }

    @Override
    public Object fetch(List<Object> candidates) {
        // A null result means no candidate carries both annotations with a configured route. The
        // scene step never returns null: it either picks a candidate or throws.
        Object result = fetchByRoute(candidates);
        if (result != null) {
            return result;
        } else {
            return fetchByScene(candidates);
        }
    }

    public Object fetchByRoute(List<Object> candidates) {

        Optional<Object> first = candidates.stream().filter(x -> {
            boolean candidateClass = AnnotationUtils.isCandidateClass(x.getClass(), XExtension.class);
            if (!candidateClass) return false;

            XExtension annotation = AnnotationUtils.getAnnotation(x.getClass(), XExtension.class);
            if(annotation == null) return false;

            String epImplCode = annotation.value();


            // The definition is looked up on the class's interfaces, including those its superclasses
            // declare.
            XExtensionDefinition xExtensionDefinition = AnnotationUtils.findAnnotation(x.getClass(), XExtensionDefinition.class);
            if(xExtensionDefinition == null) return false;

            String epCode = xExtensionDefinition.value();
            // Concatenating with the empty string turns a missing tenant code into the text "null"
            // instead of a null reference, so the route lookup is still made.
            String tenantCode = contextService.get(ContextKeys.StringKeys.TENANTCODE_KEY) + "";
            return routeConfigService.isMatchConfig(tenantCode, epCode, epImplCode);
        }).findFirst();
        return first.orElse(null);
    }

    public Object fetchByScene(List<Object> candidates) {

        // Scenes from all providers are flattened into one list before filtering, so the context
        // is read once per call rather than once per candidate.
        List<Scene> sceneViaContext = sceneProviders.stream().flatMap(x -> x.getSceneViaContext(contextService.getAll()).stream()).collect(Collectors.toList());

        //如果标注了isDefault,则记录下来，如果没有其它匹配成功，则返回该第一个默认项
        List<Object> defaultCandidates = new ArrayList<>();
        // findFirst stops at the first match, so the defaults list is complete only when nothing
        // matches, which is the only case that reads it. The filter's side effect relies on this
        // stream being sequential.
        Optional<Object> first = candidates.stream().filter(x -> {
            boolean candidateClass = AnnotationUtils.isCandidateClass(x.getClass(), XExtension.class);
            if (!candidateClass) return false;

            XExtension annotation = AnnotationUtils.getAnnotation(x.getClass(), XExtension.class);
            if (annotation == null) return false;

            OnScene[] scenes = annotation.scenes();
            boolean isDefault = annotation.isDefault();
            if (isDefault) {
                defaultCandidates.add(x);
            }
            return sceneMatcher.isMatch(scenes, sceneViaContext);
        }).findFirst();

        if (first.isPresent()) {
            return first.get();
        } else {
            if (defaultCandidates.isEmpty()) {
                throw new RuntimeException("No candidates");
            } else {
                // With candidates A (default) and B (default) and no scene match, A is returned
                // because defaults are recorded in candidate order.
                return defaultCandidates.get(0);
            }
        }
    }
}
