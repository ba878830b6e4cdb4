// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.storage.impl;

import com.calnelor.ultraman.config.ConfigNode;
import com.calnelor.ultraman.config.EventStrategy;
import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.storage.ConfigurationStorage;
import com.calnelor.ultraman.config.strategy.DiscardStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory storage keyed by node id. A node the discard strategy rejects (tested old against new)
 * is neither stored nor reported.
 */
public class DefaultInMemoryConfigurationStorage<N extends ConfigNode> implements ConfigurationStorage<N> {
    private final Map<String, N> nodes = new ConcurrentHashMap<>();
    private final EventStrategy eventStrategy;
    private final DiscardStrategy discardStrategy;

    public DefaultInMemoryConfigurationStorage(EventStrategy eventStrategy, DiscardStrategy discardStrategy) {
        this.eventStrategy = eventStrategy;
        this.discardStrategy = discardStrategy;
    }

    @Override
    public synchronized ChangeList<N> save(N node) {
        N previous = nodes.get(node.id());
        if (discardStrategy != null && discardStrategy.test(previous, node)) {
            return null;
        }
        nodes.put(node.id(), node);
        return eventStrategy.changeOf(previous, node);
    }

    @Override
    public N get(String id) {
        return nodes.get(id);
    }
}
