/*
 * Discard rule that drops an incoming config node when diffing the stored node against the
 * incoming node's origin reports identical content.
 */
package com.calnelor.tech.metadata.runtime;

import com.calnelor.ultraman.config.ConfigNode;
import com.calnelor.ultraman.config.DifferResult;
import com.calnelor.ultraman.config.strategy.DiscardStrategy;

public class ContentBasedDiscardStrategy implements DiscardStrategy {
    @Override
    public boolean test(ConfigNode oldNode, ConfigNode configNode) {
        // With either side missing there is nothing to compare, so the node is kept.
        if (oldNode == null || configNode == null) return false;
        DifferResult differResult = oldNode.diffWithResult(configNode.getOrigin());
        return differResult.isSame();
    }
}
