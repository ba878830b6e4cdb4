package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * A config stored for an app and env, identified by its code; value is the pushed content.
 */
@Data
public class ConfigNode {

    private String id;

    private String code;

    private String name;

    private String type;

    private String env;

    private String value;

    private String description;
}
