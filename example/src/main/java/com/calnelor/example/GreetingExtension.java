package com.calnelor.example;

import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionPoint;

/**
 * The example's extension point: the implementation is chosen per call by route rule, scene or
 * default.
 */
@XExtensionDefinition("example.greeting")
public interface GreetingExtension extends XExtensionPoint {

    String greet(String name);
}
