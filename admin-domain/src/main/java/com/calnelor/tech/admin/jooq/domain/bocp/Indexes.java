/*
 * Declares the unique index named PRIMARY on the app table's ID column, exposed through a public
 * constant that copies it from a nested holder class.
 */
package com.calnelor.tech.admin.jooq.domain.bocp;

import com.calnelor.tech.admin.jooq.domain.bocp.tables.App;

import org.jooq.Index;
import org.jooq.OrderField;
import org.jooq.impl.Internal;

/**
 * A class modelling indexes of tables in bocp.
 */
public class Indexes {

    // -------------------------------------------------------------------------
    // INDEX definitions
    // -------------------------------------------------------------------------

    public static final Index APP_PRIMARY = Indexes0.APP_PRIMARY;

    private static class Indexes0 {
        /**
         * The last argument true marks the index unique, and ID is its sole column.
         */
        public static Index APP_PRIMARY = Internal.createIndex("PRIMARY", App.APP, new OrderField[] { App.APP.ID }, true);
    }
}
