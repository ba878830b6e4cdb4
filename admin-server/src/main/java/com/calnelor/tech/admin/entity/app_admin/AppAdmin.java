/*
 * Describes the app_admin database schema for jOOQ as one shared instance that exposes its five
 * table singletons, both as instance fields and through getTables. Table classes such as
 * ExtensionRegistry return APP_ADMIN from getSchema, which ties each table back to this schema.
 * This schema in turn reports DefaultCatalog as its catalog.
 */
package com.calnelor.tech.admin.entity.app_admin;

import com.calnelor.tech.admin.entity.DefaultCatalog;
import com.calnelor.tech.admin.entity.app_admin.tables.AppInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.ExtensionRegistry;
import com.calnelor.tech.admin.entity.app_admin.tables.NodeInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfig;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfigValue;

import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

public class AppAdmin extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>app_admin</code>
     */
    public static final AppAdmin APP_ADMIN = new AppAdmin();

    /**
     * The table <code>app_admin.app_info</code>.
     */
    public final AppInfo APP_INFO = AppInfo.APP_INFO;

    /**
     * The table <code>app_admin.extension_registry</code>.
     */
    public final ExtensionRegistry EXTENSION_REGISTRY = ExtensionRegistry.EXTENSION_REGISTRY;

    /**
     * The table <code>app_admin.node_info</code>.
     */
    public final NodeInfo NODE_INFO = NodeInfo.NODE_INFO;

    /**
     * The table <code>app_admin.persistent_config</code>.
     */
    public final PersistentConfig PERSISTENT_CONFIG = PersistentConfig.PERSISTENT_CONFIG;

    /**
     * The table <code>app_admin.persistent_config_value</code>.
     */
    public final PersistentConfigValue PERSISTENT_CONFIG_VALUE = PersistentConfigValue.PERSISTENT_CONFIG_VALUE;

    /**
     * No further instances allowed
     */
    private AppAdmin() {
        // The catalog argument is null here; the getCatalog override below supplies the catalog
        // instead.
        super("app_admin", null);
    }


    @Override
    public Catalog getCatalog() {
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    @Override
    public final List<Table<?>> getTables() {
        // Arrays.asList builds a new fixed-size list on each call, so callers cannot add or remove
        // tables from it; a table must be listed here for the schema to report it.
        return Arrays.asList(
            AppInfo.APP_INFO,
            ExtensionRegistry.EXTENSION_REGISTRY,
            NodeInfo.NODE_INFO,
            PersistentConfig.PERSISTENT_CONFIG,
            PersistentConfigValue.PERSISTENT_CONFIG_VALUE);
    }
}
