package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * A running node of an app; status is online when it reported within the last five minutes.
 */
@Data
public class AppNode {

    private String id;

    private String appId;

    private String name;

    private String nodeCode;

    private String nodeVersion;

    private String env;

    private String status;

    private String lastUpdateTime;
}
