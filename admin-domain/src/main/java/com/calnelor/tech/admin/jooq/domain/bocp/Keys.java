package com.calnelor.tech.admin.jooq.domain.bocp;

import com.calnelor.tech.admin.jooq.domain.bocp.tables.App;
import com.calnelor.tech.admin.jooq.domain.bocp.tables.records.AppRecord;

import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.Internal;

/**
 * A class modelling the unique and primary keys of tables of the <code>bocp</code> 
 * schema
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<AppRecord> KEY_APP_PRIMARY = UniqueKeys0.KEY_APP_PRIMARY;

    // The primary key covers only App.APP.ID. AppRecord.key() casts to Record1 because of this, so
    // adding a second key column would break that cast.
    private static class UniqueKeys0 {
        public static final UniqueKey<AppRecord> KEY_APP_PRIMARY = Internal.createUniqueKey(App.APP, "KEY_app_PRIMARY", new TableField[] { App.APP.ID });
    }
}
