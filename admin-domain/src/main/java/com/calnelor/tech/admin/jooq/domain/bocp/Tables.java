package com.calnelor.tech.admin.jooq.domain.bocp;

import com.calnelor.tech.admin.jooq.domain.bocp.tables.App;

/**
 * Convenience access to all tables in bocp
 */
public class Tables {

    /**
     * app
     */
    public static final App APP = com.calnelor.tech.admin.jooq.domain.bocp.tables.App.APP;
}
