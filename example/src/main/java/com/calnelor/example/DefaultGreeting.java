/*
 * Default implementation of the greeting extension point, used when no route rule or scene picks
 * another.
 */
package com.calnelor.example;

import com.calnelor.tech.infrastructure.plugin.extension.XExtension;

@XExtension(value = "greeting.default", isDefault = true)
public class DefaultGreeting implements GreetingExtension {

    @Override
    public String greet(String name) {
        return "Hello, " + name;
    }
}
