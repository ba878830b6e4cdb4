package com.calnelor.tech.base.binding;

import com.calnelor.tech.base.DefaultKindRegistry;

/**
 * Binding classes by kind ("bindings.janus", ...).
 */
public class BindingRegistry extends DefaultKindRegistry {
}
