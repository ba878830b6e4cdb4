/*
 * Single-method sink for broadcasting config change events beyond local listeners.
 */
package com.calnelor.tech.metadata.runtime;

import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;

public interface ConfigEventPublisher {
    void publish(ConfigChangedEvent changeEvent);
}
