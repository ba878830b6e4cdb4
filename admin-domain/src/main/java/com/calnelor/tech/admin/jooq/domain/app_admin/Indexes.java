/*
 * Declares one unique index per table of app_admin, each named PRIMARY and covering only that
 * table's ID column. A private nested holder builds each index with Internal.createIndex from the
 * table singleton and its ID field, and the public constants re-expose those objects. Reading any
 * public constant initializes Indexes. That in turn reads every holder field, so all twelve
 * indexes, and the table classes they refer to, are created together.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin;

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

import org.jooq.Index;
import org.jooq.OrderField;
import org.jooq.impl.Internal;

/**
 * A class modelling indexes of tables in app_admin.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Indexes {

    // -------------------------------------------------------------------------
    // INDEX definitions
    // -------------------------------------------------------------------------

    public static final Index APP_INFO_PRIMARY = Indexes0.APP_INFO_PRIMARY;
    // Each constant takes the holder's Index once, when Indexes initializes. It is the same object
    // the holder built, not a copy.
    public static final Index EP_BUSINESS_IDENTITY_PRIMARY = Indexes0.EP_BUSINESS_IDENTITY_PRIMARY;
    public static final Index EP_BUSINESS_LEVEL_PRIMARY = Indexes0.EP_BUSINESS_LEVEL_PRIMARY;
    public static final Index EP_DEFINITION_PRIMARY = Indexes0.EP_DEFINITION_PRIMARY;
    // ep_impl and ep_impl_publish each get their own index object, built against their own table
    // singleton.
    public static final Index EP_IMPL_PRIMARY = Indexes0.EP_IMPL_PRIMARY;
    public static final Index EP_IMPL_PUBLISH_PRIMARY = Indexes0.EP_IMPL_PUBLISH_PRIMARY;
    // ep_tenant_route and ep_tenant_route_publish likewise get separate index objects, even though
    // the name and column are the same for both.
    public static final Index EP_TENANT_ROUTE_PRIMARY = Indexes0.EP_TENANT_ROUTE_PRIMARY;
    public static final Index EP_TENANT_ROUTE_PUBLISH_PRIMARY = Indexes0.EP_TENANT_ROUTE_PUBLISH_PRIMARY;
    public static final Index EXTENSION_REGISTRY_PRIMARY = Indexes0.EXTENSION_REGISTRY_PRIMARY;
    // node_info's index follows the same pattern: the name PRIMARY, the ID column alone, and
    // unique.
    public static final Index NODE_INFO_PRIMARY = Indexes0.NODE_INFO_PRIMARY;
    public static final Index PERSISTENT_CONFIG_PRIMARY = Indexes0.PERSISTENT_CONFIG_PRIMARY;
    public static final Index PERSISTENT_CONFIG_VALUE_PRIMARY = Indexes0.PERSISTENT_CONFIG_VALUE_PRIMARY;

    // -------------------------------------------------------------------------
    // Index instances
    // -------------------------------------------------------------------------

    private static class Indexes0 {
        /**
         * The arguments are the index name, the owning table, the ordered columns the index
         * covers, and true for a unique index. The array holds only ID with no sort direction, so
         * the index is single-column and unique on ID.
         */
        public static Index APP_INFO_PRIMARY = Internal.createIndex("PRIMARY", AppInfo.APP_INFO, new OrderField[] { AppInfo.APP_INFO.ID }, true);
        /**
         * Every index in this holder reuses the name PRIMARY. Only the table argument tells them
         * apart, so a lookup by name alone could match any of the twelve.
         */
        public static Index EP_BUSINESS_IDENTITY_PRIMARY = Internal.createIndex("PRIMARY", EpBusinessIdentity.EP_BUSINESS_IDENTITY, new OrderField[] { EpBusinessIdentity.EP_BUSINESS_IDENTITY.ID }, true);
        public static Index EP_BUSINESS_LEVEL_PRIMARY = Internal.createIndex("PRIMARY", EpBusinessLevel.EP_BUSINESS_LEVEL, new OrderField[] { EpBusinessLevel.EP_BUSINESS_LEVEL.ID }, true);
        public static Index EP_DEFINITION_PRIMARY = Internal.createIndex("PRIMARY", EpDefinition.EP_DEFINITION, new OrderField[] { EpDefinition.EP_DEFINITION.ID }, true);
        public static Index EP_IMPL_PRIMARY = Internal.createIndex("PRIMARY", EpImpl.EP_IMPL, new OrderField[] { EpImpl.EP_IMPL.ID }, true);
        /**
         * The publish table's index is built from that table's own ID field, not from ep_impl's.
         */
        public static Index EP_IMPL_PUBLISH_PRIMARY = Internal.createIndex("PRIMARY", EpImplPublish.EP_IMPL_PUBLISH, new OrderField[] { EpImplPublish.EP_IMPL_PUBLISH.ID }, true);
        public static Index EP_TENANT_ROUTE_PRIMARY = Internal.createIndex("PRIMARY", EpTenantRoute.EP_TENANT_ROUTE, new OrderField[] { EpTenantRoute.EP_TENANT_ROUTE.ID }, true);
        public static Index EP_TENANT_ROUTE_PUBLISH_PRIMARY = Internal.createIndex("PRIMARY", EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH, new OrderField[] { EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.ID }, true);
        /**
         * Building each index reads the table's static instance and its ID field, which
         * initializes that table class if it is not already initialized.
         */
        public static Index EXTENSION_REGISTRY_PRIMARY = Internal.createIndex("PRIMARY", ExtensionRegistry.EXTENSION_REGISTRY, new OrderField[] { ExtensionRegistry.EXTENSION_REGISTRY.ID }, true);
        public static Index NODE_INFO_PRIMARY = Internal.createIndex("PRIMARY", NodeInfo.NODE_INFO, new OrderField[] { NodeInfo.NODE_INFO.ID }, true);
        public static Index PERSISTENT_CONFIG_PRIMARY = Internal.createIndex("PRIMARY", PersistentConfig.PERSISTENT_CONFIG, new OrderField[] { PersistentConfig.PERSISTENT_CONFIG.ID }, true);
        /**
         * This is the last of the twelve holder fields. Holder fields are initialized top to
         * bottom, so every index before this one exists by the time the holder's initialization
         * finishes.
         */
        public static Index PERSISTENT_CONFIG_VALUE_PRIMARY = Internal.createIndex("PRIMARY", PersistentConfigValue.PERSISTENT_CONFIG_VALUE, new OrderField[] { PersistentConfigValue.PERSISTENT_CONFIG_VALUE.ID }, true);
    }
}
