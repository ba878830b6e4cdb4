package com.calnelor.tech.base.core.context.impl;

import com.calnelor.tech.base.core.context.ContextService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the context of the current thread, keyed by ContextKey.name(); setting null removes a key.
 */
public class DefaultContextServiceImpl implements ContextService {

    private final ThreadLocalContextHolder holder;

    public DefaultContextServiceImpl(ThreadLocalContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public <T> void set(ContextKey<T> key, T value) {
        if (value == null) {
            holder.get().remove(key.name());
        } else {
            holder.get().put(key.name(), value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(ContextKey<T> key) {
        return (T) holder.get().get(key.name());
    }

    /**
     * A copy, so later changes to the context do not show in it.
     */
    @Override
    public Map<String, Object> getAll() {
        return new HashMap<>(holder.get());
    }

    @Override
    public void fromMap(Map<String, Object> values) {
        if (values != null) {
            holder.get().putAll(values);
        }
    }

    @Override
    public void clear() {
        holder.clear();
    }
}
