package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * An app as listed by /app/list; appId and appCode both carry the app's code.
 */
@Data
public class AppInfo {

    private String id;

    private String appId;

    private String appCode;

    private String appName;

    private String appArch;

    private String appGroup;

    private String appType;

    private String appLanguage;
}
