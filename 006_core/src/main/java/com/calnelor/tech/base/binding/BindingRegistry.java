package com.calnelor.tech.base.binding;

import com.calnelor.tech.base.KindRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binding classes by kind ("bindings.janus", ...). Raw KindRegistry, so a class loaded by scanning
 * (Class&lt;?&gt;) can be registered.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BindingRegistry implements KindRegistry {

    private final Map<String, Class> kinds = new ConcurrentHashMap<>();

    @Override
    public void register(String kind, Class cls) {
        kinds.put(kind, cls);
    }

    @Override
    public String[] getTypes() {
        return kinds.keySet().toArray(new String[0]);
    }

    @Override
    public Class getTypeCls(String type) {
        return kinds.get(type);
    }
}
