/*
 * Describes the app_admin schema as a jOOQ schema object. One shared instance exposes each of its
 * thirteen tables as a field, names itself app_admin and points back to the default catalog.
 * getTables hands out those same table singletons in a fixed order, as a new list on each call.
 * Constructing the instance reads every table class's static singleton, so accessing
 * AppAdmin.APP_ADMIN first initializes all thirteen table classes.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin;

import com.calnelor.tech.admin.jooq.domain.DefaultCatalog;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.AppInfo;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpBusinessIdentity;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpBusinessLevel;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpDefinition;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpImpl;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpImplPublish;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpTenantRoute;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpTenantRoutePublish;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.ExtensionRegistry;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.NodeInfo;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.PersistentConfig;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.PersistentConfigValue;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.RouteConfigDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * The schema <code>app_admin</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AppAdmin extends SchemaImpl {

    // Java serialization checks this version tag, so changing it stops previously serialized
    // AppAdmin objects from deserializing.
    private static final long serialVersionUID = -175097282;

    /**
     * The reference instance of <code>app_admin</code>
     */
    public static final AppAdmin APP_ADMIN = new AppAdmin();

    /**
     * The table <code>app_admin.app_info</code>.
     */
    public final AppInfo APP_INFO = AppInfo.APP_INFO;

    /**
     * The table <code>app_admin.ep_business_identity</code>.
     */
    public final EpBusinessIdentity EP_BUSINESS_IDENTITY = EpBusinessIdentity.EP_BUSINESS_IDENTITY;

    /**
     * The table <code>app_admin.ep_business_level</code>.
     */
    public final EpBusinessLevel EP_BUSINESS_LEVEL = EpBusinessLevel.EP_BUSINESS_LEVEL;

    /**
     * The table <code>app_admin.ep_definition</code>.
     */
    public final EpDefinition EP_DEFINITION = EpDefinition.EP_DEFINITION;

    /**
     * The table <code>app_admin.ep_impl</code>.
     */
    public final EpImpl EP_IMPL = EpImpl.EP_IMPL;

    /**
     * The table <code>app_admin.ep_impl_publish</code>.
     */
    public final EpImplPublish EP_IMPL_PUBLISH = EpImplPublish.EP_IMPL_PUBLISH;

    /**
     * The table <code>app_admin.ep_tenant_route</code>.
     */
    public final EpTenantRoute EP_TENANT_ROUTE = EpTenantRoute.EP_TENANT_ROUTE;

    /**
     * The table <code>app_admin.ep_tenant_route_publish</code>.
     */
    public final EpTenantRoutePublish EP_TENANT_ROUTE_PUBLISH = EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH;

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
     * The table <code>app_admin.route_config_detail</code>.
     */
    public final RouteConfigDetail ROUTE_CONFIG_DETAIL = RouteConfigDetail.ROUTE_CONFIG_DETAIL;

    /**
     * No further instances allowed
     */
    private AppAdmin() {
        // Passes the schema name app_admin and null as the schema's catalog. The catalog callers
        // see comes from the getCatalog override below instead.
        super("app_admin", null);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Catalog getCatalog() {
        // The catalog is looked up on each call and not stored in a field. Building the AppAdmin
        // instance therefore never touches DefaultCatalog, whose own construction reads
        // AppAdmin.APP_ADMIN.
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    // Each call returns a new list holding the thirteen table singletons from getTables0. Two
    // calls never share the same list object.
    @Override
    public final List<Table<?>> getTables() {
        // A raw ArrayList is used here. The class-level suppression keeps the unchecked and
        // raw-type warnings quiet.
        List result = new ArrayList();
        // Copying out of the fixed-size Arrays.asList view gives callers a list they can add to or
        // remove from without affecting later calls.
        result.addAll(getTables0());
        return result;
    }

    // The order of this list is the order getTables reports. To add a table to the schema, add its
    // singleton here as well as a public field above, because nothing keeps the two in step.
    private final List<Table<?>> getTables0() {
        // The explicit Table<?> type argument gives the list the element type getTables declares,
        // even though the tables have different record types.
        return Arrays.<Table<?>>asList(
            AppInfo.APP_INFO,
            EpBusinessIdentity.EP_BUSINESS_IDENTITY,
            EpBusinessLevel.EP_BUSINESS_LEVEL,
            EpDefinition.EP_DEFINITION,
            EpImpl.EP_IMPL,
            EpImplPublish.EP_IMPL_PUBLISH,
            EpTenantRoute.EP_TENANT_ROUTE,
            EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH,
            ExtensionRegistry.EXTENSION_REGISTRY,
            NodeInfo.NODE_INFO,
            PersistentConfig.PERSISTENT_CONFIG,
            PersistentConfigValue.PERSISTENT_CONFIG_VALUE,
            RouteConfigDetail.ROUTE_CONFIG_DETAIL);
    }
}
