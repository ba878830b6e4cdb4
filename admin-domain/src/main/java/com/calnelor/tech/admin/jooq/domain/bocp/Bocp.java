/*
 * Describes the jOOQ schema bocp as a single shared instance, placed in the default catalog and
 * listing one table, app.
 */
package com.calnelor.tech.admin.jooq.domain.bocp;

import com.calnelor.tech.admin.jooq.domain.DefaultCatalog;
import com.calnelor.tech.admin.jooq.domain.bocp.tables.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * The schema <code>bocp</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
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


    /**
     * {@inheritDoc}
     */
    @Override
    public Catalog getCatalog() {
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    @Override
    public final List<Table<?>> getTables() {
        // A new ArrayList is built on every call, so callers may change the returned list without
        // affecting the schema.
        List result = new ArrayList();
        result.addAll(getTables0());
        return result;
    }

    // Arrays.asList gives a fixed-size list, and getTables copies it before handing it out.
    private final List<Table<?>> getTables0() {
        return Arrays.<Table<?>>asList(
            App.APP);
    }
}
