package com.calnelor.tech.admin.entity.bocp;

import com.calnelor.tech.admin.entity.bocp.tables.App;
import com.calnelor.tech.admin.entity.bocp.tables.records.AppRecord;

import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;

/**
 *  Keys
 */

public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<AppRecord> KEY_APP_PRIMARY = Internal.createUniqueKey(App.APP, DSL.name("KEY_app_PRIMARY"), new TableField[] { App.APP.ID }, true);

}
