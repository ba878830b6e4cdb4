package com.calnelor.tech.base.binding;

import com.calnelor.tech.base.BaseComponent;

/**
 * Common type of input and output bindings; BindingRegistrar registers its implementations under
 * "bindings." plus their name.
 */
public interface Binding extends BaseComponent {

    @Override
    default String kind() {
        return "Binding";
    }
}
