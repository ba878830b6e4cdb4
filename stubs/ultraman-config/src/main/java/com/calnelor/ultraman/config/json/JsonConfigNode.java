// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.json;

import com.calnelor.ultraman.config.ConfigNode;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * A node whose content is a Jackson tree.
 */
public abstract class JsonConfigNode extends ConfigNode {

    @Override
    public abstract JsonNode getOrigin();
}
