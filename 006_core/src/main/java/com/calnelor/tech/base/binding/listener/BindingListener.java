package com.calnelor.tech.base.binding.listener;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.BindingRegistry;
import com.calnelor.tech.base.binding.InputBinding;
import com.calnelor.tech.metadata.runtime.ConfigEventListener;
import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import io.vavr.control.Either;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates a binding component for each "bindings.*" resource: its class from the BindingRegistry
 * by spec.type, named metadata.name, initialised from spec.metadata. An input binding so created
 * starts reading, each message handed to its dispatcher.
 */
public class BindingListener implements ConfigEventListener {

    private final Logger log = LoggerFactory.getLogger(BindingListener.class);

    private final BindingRegistry bindingRegistry;

    private final BaseComponentRegistry baseComponentRegistry;

    private final YAMLMapper yamlMapper;

    public BindingListener(BindingRegistry bindingRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        this.bindingRegistry = bindingRegistry;
        this.baseComponentRegistry = baseComponentRegistry;
        this.yamlMapper = yamlMapper;
    }

    @Override
    public String[] types() {
        return bindingRegistry.getTypes();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onConfigChanged(ConfigChangedEvent configChangedEvent) {
        JsonConfigNode current = (JsonConfigNode) configChangedEvent.getChangeList().getCurrent();
        JsonNode origin = (JsonNode) current.getOrigin();
        String type = origin.get("spec").get("type").asText();
        String name = origin.get("metadata").get("name").asText();
        Class<? extends BaseComponent> cls = bindingRegistry.getTypeCls(type);
        try {
            Metadata metadata = new Metadata(yamlMapper.writeValueAsString(origin.get("spec").get("metadata")));
            BaseComponent component = baseComponentRegistry.create(name, cls, metadata);
            if (component instanceof InputBinding) {
                InputBinding inputBinding = (InputBinding) component;
                Either<String, String> reading = inputBinding.read(message -> inputBinding.getDispatcher().apply(message));
                log.info("binding {} reading: {}", name, reading);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
