// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config;

/**
 * One configuration item: its id (the storage key), its type and the original content it was made from.
 */
public abstract class ConfigNode {

    public abstract String id();

    public abstract String type();

    public abstract Object getOrigin();

    /**
     * Compares this node's content with another node's origin content.
     */
    public abstract DifferResult diffWithResult(Object origin);
}
