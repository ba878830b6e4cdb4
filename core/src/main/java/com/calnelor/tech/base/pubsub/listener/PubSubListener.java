package com.calnelor.tech.base.pubsub.listener;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.KindComponentListener;
import com.calnelor.tech.base.pubsub.PubSubRegistry;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

/**
 * Creates a PubSub component for each "pubsub.*" resource: its class from the PubSubRegistry by
 * spec.type, named metadata.name, initialised from spec.metadata.
 */
public class PubSubListener extends KindComponentListener {

    public PubSubListener(PubSubRegistry pubSubRegistry, BaseComponentRegistry baseComponentRegistry, YAMLMapper yamlMapper) {
        super(pubSubRegistry, baseComponentRegistry, yamlMapper);
    }
}
