/*
 * Enumerates two template markers, each carrying its literal key string.
 */
package com.calnelor.tech.metadata.utils;

public enum TemplateKeys {
    MAPPING("<<"),
    ARRAYS("<<a");

    String keyStr;

    TemplateKeys(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getKeyStr() {
        return keyStr;
    }
}
