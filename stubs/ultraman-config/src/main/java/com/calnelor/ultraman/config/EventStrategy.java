// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config;

import com.calnelor.ultraman.config.event.ChangeList;

/**
 * Builds the change list emitted when a stored node is replaced by a new one.
 */
public interface EventStrategy {
    <N extends ConfigNode> ChangeList<N> changeOf(N previous, N current);
}
