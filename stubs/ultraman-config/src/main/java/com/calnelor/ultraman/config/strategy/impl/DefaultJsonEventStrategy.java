// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.strategy.impl;

import com.calnelor.ultraman.config.ConfigNode;
import com.calnelor.ultraman.config.EventStrategy;
import com.calnelor.ultraman.config.event.ChangeList;

/**
 * Reports each stored JSON node as one change from the previous node to the current one.
 */
public class DefaultJsonEventStrategy implements EventStrategy {
    @Override
    public <N extends ConfigNode> ChangeList<N> changeOf(N previous, N current) {
        return new ChangeList<>(previous, current);
    }
}
