/*
 * Holds values under typed keys and converts the whole set to and from a string-keyed map.
 */
package com.calnelor.tech.base.core.context;

import java.util.Map;

public interface ContextService {

    interface ContextKey<T> {

        /**
         * Returns null unless a key overrides it.
         */
        default Class<T> type() {
            return null;
        }

        String name();
    }

    <T> void set(ContextKey<T> key, T value);

    <T> T get(ContextKey<T> key);

    Map<String, Object> getAll();

    void fromMap(Map<String, Object> values);

    void clear();

}
