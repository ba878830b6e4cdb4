package com.calnelor.tech.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Component classes by kind, kept in a map. Raw KindRegistry, so a class loaded by scanning
 * (Class&lt;?&gt;) can be registered.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultKindRegistry implements KindRegistry {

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
