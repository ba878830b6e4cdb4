package com.calnelor.tech.base.pubsub;

import com.calnelor.tech.base.DefaultKindRegistry;

/**
 * PubSub classes by kind ("pubsub.rabbitmq", ...).
 */
public class PubSubRegistry extends DefaultKindRegistry {
}
