// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config.json.impl;

import com.calnelor.ultraman.config.DifferResult;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Objects;

/**
 * A JSON node identified by its name; contents compare by tree equality.
 */
public class DefaultJsonConfigNode extends JsonConfigNode {
    private final String name;
    private final String type;
    private final JsonNode origin;

    public DefaultJsonConfigNode(String name, String type, JsonNode origin) {
        this.name = name;
        this.type = type;
        this.origin = origin;
    }

    @Override
    public String id() {
        return name;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public JsonNode getOrigin() {
        return origin;
    }

    @Override
    public DifferResult diffWithResult(Object other) {
        return new DifferResult(Objects.equals(origin, other));
    }
}
