package com.calnelor.tech.metadata.runtime.event;

import com.calnelor.ultraman.config.event.ChangeList;

/**
 * One change of a config node, with the node's type, handed to the listeners of that type and to
 * the publisher.
 */
public class ConfigChangedEvent {
    private final String type;
    private final ChangeList changeList;

    public ConfigChangedEvent(String type, ChangeList changeList) {
        this.type = type;
        this.changeList = changeList;
    }

    public String getType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    public <N extends com.calnelor.ultraman.config.ConfigNode> ChangeList<N> getChangeList() {
        return changeList;
    }
}
