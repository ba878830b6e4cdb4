/*
 * Describes the jOOQ schema named bocp as the single shared instance BOCP. It reports
 * DefaultCatalog as its catalog and the app table as its only member, and the private constructor
 * keeps BOCP the only instance.
 */
package com.calnelor.tech.admin.entity.bocp;

import com.calnelor.tech.admin.entity.DefaultCatalog;
import com.calnelor.tech.admin.entity.bocp.tables.App;

import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

public class Bocp extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bocp</code>
     */
    public static final Bocp BOCP = new Bocp();

    /**
     * The table <code>bocp.app</code>.
     */
    public final App APP = App.APP;

    /**
     * No further instances allowed
     */
    private Bocp() {
        super("bocp", null);
    }


    @Override
    public Catalog getCatalog() {
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    @Override
    public final List<Table<?>> getTables() {
        // Each call builds a new fixed-size list holding App.APP, so callers cannot add or remove
        // entries.
        return Arrays.asList(
            App.APP);
    }
}
