package com.calnelor.tech.admin.entity.bocp;

import com.calnelor.tech.admin.entity.bocp.tables.App;

/**
 *  Table 列表
 */

public class Tables {

    /**
     * The table <code>bocp.app</code>.
     */
    public static final App APP = App.APP;

}
