// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.storage;

import com.calnelor.ultraman.config.ConfigNode;
import com.calnelor.ultraman.config.event.ChangeList;

/**
 * Keeps the latest node per id.
 */
public interface ConfigurationStorage<N extends ConfigNode> {

    /**
     * Stores the node and returns its change, or null when the change is discarded.
     */
    ChangeList<N> save(N node);

    N get(String id);
}
