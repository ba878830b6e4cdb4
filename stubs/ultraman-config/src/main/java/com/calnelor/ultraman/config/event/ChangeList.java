// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.event;

import com.calnelor.ultraman.config.ConfigNode;

/**
 * One change of a node: the stored node before (null on first load) and the current one.
 */
public class ChangeList<N extends ConfigNode> {
    private final N previous;
    private final N current;

    public ChangeList(N previous, N current) {
        this.previous = previous;
        this.current = current;
    }

    /**
     * The type of the changed node.
     */
    public String getType() {
        return current.type();
    }

    public N getPrevious() {
        return previous;
    }

    public N getCurrent() {
        return current;
    }
}
