// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.strategy;

import com.calnelor.ultraman.config.ConfigNode;

/**
 * Decides whether a new node is dropped instead of replacing the stored one.
 */
public interface DiscardStrategy {
    /**
     * @param oldNode the stored node, null when there is none
     * @param configNode the new node
     * @return true to discard the new node
     */
    boolean test(ConfigNode oldNode, ConfigNode configNode);
}
