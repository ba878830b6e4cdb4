/*
 * Holds one configuration point's name, its current metadata and its annotations, and derives
 * scenes from those annotations. Metadata is set by init and replaced whole by refresh, so
 * enabled() and currentMetadata() always reflect the last value given. Annotations arrive through
 * initAnnotation and are handed out read-only.
 */
package com.calnelor.tech.business.configpoint;

import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.metadata.spec.Metadata;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GeneralConfigPoint implements ConfigPoint {

    private String version;

    private String name;


    private List<Scene> scenes;

    private Map<String, Object> annotations;

    /**
     * volatile so a refresh made on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile Metadata metadata;

    @Override
    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
    }

    private void setVersion(Metadata metadata) {

    }


    @Override
    public Metadata currentMetadata() {
        return metadata;
    }

    @Override
    public void refresh(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void initAnnotation(Map<String, Object> anno) {
        annotations = anno;
    }

    @Override
    public Map<String, Object> getAnnotations() {
        // Gives an unmodifiable view of the stored map, or an empty map before initAnnotation has
        // run or when it was given null.
        return Optional.ofNullable(annotations).map(Collections::unmodifiableMap).orElseGet(Collections::emptyMap);
    }

    @Override
    public Function<List<DynamicSceneProvider>, List<Scene>> scenes() {
        // Each call builds a new function; when applied, every provider is asked for scenes using
        // the annotations current at that moment, and the results are joined in provider order.
        return providers -> providers.stream()
                .flatMap(provider -> provider.getSceneViaContext(
                        this.getAnnotations()).stream())
                .collect(Collectors.toList());
    }

}
