package com.calnelor.tech.base.binding.listener;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.KindComponentListener;
import com.calnelor.tech.base.binding.BindingRegistry;
import com.calnelor.tech.base.binding.InputBinding;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import io.vavr.control.Either;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates a binding component for each "bindings.*" resource: its class from the BindingRegistry
 * by spec.type, named metadata.name, initialised from spec.metadata. An input binding so created
 * starts reading, each message handed to its dispatcher.
 */
public class BindingListener extends KindComponentListener {

    private final Logger log = LoggerFactory.getLogger(BindingListener.class);

    public BindingListener(BindingRegistry bindingRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        super(bindingRegistry, baseComponentRegistry, yamlMapper);
    }

    @Override
    protected void created(String name, BaseComponent component) {
        if (component instanceof InputBinding) {
            InputBinding inputBinding = (InputBinding) component;
            Either<String, String> reading = inputBinding.read(message -> inputBinding.getDispatcher().apply(message));
            log.info("binding {} reading: {}", name, reading);
        }
    }
}
