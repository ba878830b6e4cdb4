/*
 * Provides the one catalog object that groups the app_admin and bocp schemas into a single root
 * for jOOQ metadata. Building DEFAULT_CATALOG reads AppAdmin.APP_ADMIN and Bocp.BOCP, so both
 * schema classes are initialized before the catalog can be used.
 */
package com.calnelor.tech.admin.jooq.domain;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.bocp.Bocp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Schema;
import org.jooq.impl.CatalogImpl;

/**
 * The default catalog holding all schemas.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DefaultCatalog extends CatalogImpl {

    // Java serialization checks this version tag, so changing it stops previously serialized
    // catalogs from deserializing.
    private static final long serialVersionUID = 380102886;

    /**
     * The reference instance of <code></code>
     */
    public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

    /**
     * The schema <code>app_admin</code>.
     */
    public final AppAdmin APP_ADMIN = AppAdmin.APP_ADMIN;

    /**
     * The schema <code>bocp</code>.
     */
    public final Bocp BOCP = Bocp.BOCP;

    /**
     * No further instances allowed
     */
    private DefaultCatalog() {
        super("");
    }

    // Returns the same two schema singletons on every call, app_admin first, then bocp.
    @Override
    public final List<Schema> getSchemas() {
        // Copies the fixed-size Arrays.asList view into a new ArrayList, so a caller can add or
        // remove entries without changing what later calls return.
        List result = new ArrayList();
        result.addAll(getSchemas0());
        return result;
    }

    private final List<Schema> getSchemas0() {
        return Arrays.<Schema>asList(
            AppAdmin.APP_ADMIN,
            Bocp.BOCP);
    }
}
