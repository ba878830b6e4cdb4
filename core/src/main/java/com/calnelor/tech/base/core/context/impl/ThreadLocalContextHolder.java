/*
 * Gives each thread its own mutable context map, created empty the first time that thread asks.
 */
package com.calnelor.tech.base.core.context.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * One context map per thread.
 */
public class ThreadLocalContextHolder {

    private final ThreadLocal<Map<String, Object>> holder = ThreadLocal.withInitial(HashMap::new);

    public Map<String, Object> get() {
        return holder.get();
    }

    public void clear() {
        // After removal, the next get on this thread starts with a fresh empty map.
        holder.remove();
    }
}
