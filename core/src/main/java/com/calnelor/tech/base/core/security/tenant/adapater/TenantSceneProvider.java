package com.calnelor.tech.base.core.security.tenant.adapater;

import com.calnelor.tech.base.anno.KV;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.metadata.spec.Metadata;
import com.typesafe.config.ConfigFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.core.annotation.AnnotationUtils;

/**
 * Scenes from the tenant and business level of a context (entries TENANTCODE_KEY and
 * BUSINESS_LEVEL): each scene's name is the key and its metadata "value" the entry's value.
 */
public class TenantSceneProvider implements DynamicSceneProvider {

    private static final List<String> KEYS = Arrays.asList(
            ContextKeys.StringKeys.TENANTCODE_KEY.name(), ContextKeys.StringKeys.BUSINESS_LEVEL.name());

    @Override
    public List<Scene> getSceneViaContext(Map<String, Object> context) {
        if (context == null) {
            return Collections.emptyList();
        }
        List<Scene> scenes = new ArrayList<>();
        KEYS.forEach(key -> {
            Object value = context.get(key);
            if (value != null) {
                scenes.add(new ContextScene(key, value.toString()));
            }
        });
        return scenes;
    }

    @Override
    public List<Scene> filterScene(List<Scene> scenes) {
        return scenes.stream().filter(s -> KEYS.contains(s.name())).collect(Collectors.toList());
    }

    /**
     * The number of the annotation's pairs, when every pair is among the scenes; NOT_MATCHED when
     * one is not.
     */
    @Override
    public int matchScore(OnScene onScene, List<Scene> scenes) {
        KV[] pairs = AnnotationUtils.synthesizeAnnotation(onScene, null).value();
        boolean all = Arrays.stream(pairs).allMatch(kv -> scenes.stream()
                .anyMatch(s -> kv.k().equals(s.name()) && kv.v().equals(s.currentMetadata().getString("value"))));
        return all ? pairs.length : NOT_MATCHED;
    }

    /**
     * A scene named by its context key, holding the value under "value".
     */
    public static class ContextScene implements Scene {

        private final String name;

        private Metadata metadata;

        public ContextScene(String name, String value) {
            this.name = name;
            this.metadata = new Metadata(ConfigFactory.parseMap(Collections.singletonMap("value", value)));
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public void init(Metadata metadata) {
            this.metadata = metadata;
        }

        @Override
        public Metadata currentMetadata() {
            return metadata;
        }

        @Override
        public String toString() {
            return name + "=" + metadata.getString("value");
        }
    }
}
