// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config;

/**
 * Turns one raw source item into a node; null means the item is skipped.
 */
public interface ConfigConverter<S, N extends ConfigNode> {
    N convert(S source);
}
