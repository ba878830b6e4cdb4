package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * Filters and paging of /app/list. Empty filters match everything; the name matches as a substring. Non-positive paging falls back to page 1 of 20.
 */
@Data
public class AppQueryRequest {

    private int pageNo;

    private int pageSize;

    private String appName;

    private String appCode;

    private String appArch;

    private String appGroup;

    private String appLanguage;

    private String appType;
}
