/*
 * Declares jOOQ key metadata for the tables of app_admin: identities on the ID column of the seven
 * ep_ tables, and a single-column key on ID for twelve tables. Two private holder classes build
 * these objects with Internal.createIdentity and Internal.createUniqueKey, from each table
 * singleton and its ID field. The public constants re-expose the same objects. Reading any
 * constant initializes Keys, which reads both holders, so every identity and key, and each table
 * class they name, is created at once. Where a table reports one of these keys as its primary key,
 * jOOQ identifies an UpdatableRecord's row by the ID value.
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
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.AppInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpBusinessIdentityRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpBusinessLevelRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpDefinitionRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpImplPublishRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpImplRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpTenantRoutePublishRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpTenantRouteRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.ExtensionRegistryRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.NodeInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigValueRecord;

import org.jooq.Identity;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.Internal;

/**
 * A class modelling identities and primary keys of tables of the <code>app_admin</code> 
 * schema
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Keys {

    // IDENTITY definitions
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpBusinessIdentityRecord, Long> IDENTITY_EP_BUSINESS_IDENTITY = Identities0.IDENTITY_EP_BUSINESS_IDENTITY;
    // The identity ties ep_business_level to its ID column and gives the Long type of that
    // column's values. jOOQ uses an identity to treat the column as filled by the database on
    // insert.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpBusinessLevelRecord, Long> IDENTITY_EP_BUSINESS_LEVEL = Identities0.IDENTITY_EP_BUSINESS_LEVEL;
    // ep_definition's identity is built from the same table singleton and ID field as its unique
    // key below, so both objects describe one column.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpDefinitionRecord, Long> IDENTITY_EP_DEFINITION = Identities0.IDENTITY_EP_DEFINITION;
    // ep_impl has both an identity and a primary key on ID. Its ID is therefore both generated by
    // the database and the value that identifies the row.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpImplRecord, Long> IDENTITY_EP_IMPL = Identities0.IDENTITY_EP_IMPL;
    // ep_impl_publish has its own identity, bound to its own table and not to ep_impl.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpImplPublishRecord, Long> IDENTITY_EP_IMPL_PUBLISH = Identities0.IDENTITY_EP_IMPL_PUBLISH;
    // ep_tenant_route's identity follows the same pattern: the table singleton plus its Long ID
    // field.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpTenantRouteRecord, Long> IDENTITY_EP_TENANT_ROUTE = Identities0.IDENTITY_EP_TENANT_ROUTE;
    // The seven identities cover only the ep_ tables. app_info, extension_registry, node_info,
    // persistent_config and persistent_config_value appear only among the keys below, so jOOQ is
    // not told that their ID is an identity column.
    @SuppressWarnings({ "unchecked", "cast", "rawtypes" })
    public static final Identity<EpTenantRoutePublishRecord, Long> IDENTITY_EP_TENANT_ROUTE_PUBLISH = Identities0.IDENTITY_EP_TENANT_ROUTE_PUBLISH;

    // UNIQUE and PRIMARY KEY definitions
    public static final UniqueKey<AppInfoRecord> KEY_APP_INFO_PRIMARY = UniqueKeys0.KEY_APP_INFO_PRIMARY;
    // Each key constant is the exact object the holder built, read once when Keys initializes. A
    // comparison against it therefore matches the holder's instance.
    public static final UniqueKey<EpBusinessIdentityRecord> KEY_EP_BUSINESS_IDENTITY_PRIMARY = UniqueKeys0.KEY_EP_BUSINESS_IDENTITY_PRIMARY;
    public static final UniqueKey<EpBusinessLevelRecord> KEY_EP_BUSINESS_LEVEL_PRIMARY = UniqueKeys0.KEY_EP_BUSINESS_LEVEL_PRIMARY;
    public static final UniqueKey<EpDefinitionRecord> KEY_EP_DEFINITION_PRIMARY = UniqueKeys0.KEY_EP_DEFINITION_PRIMARY;
    // ep_impl's key covers ID alone, the same column its identity points at.
    public static final UniqueKey<EpImplRecord> KEY_EP_IMPL_PRIMARY = UniqueKeys0.KEY_EP_IMPL_PRIMARY;
    public static final UniqueKey<EpImplPublishRecord> KEY_EP_IMPL_PUBLISH_PRIMARY = UniqueKeys0.KEY_EP_IMPL_PUBLISH_PRIMARY;
    // ep_tenant_route and ep_tenant_route_publish each have their own key on their own table's ID.
    public static final UniqueKey<EpTenantRouteRecord> KEY_EP_TENANT_ROUTE_PRIMARY = UniqueKeys0.KEY_EP_TENANT_ROUTE_PRIMARY;
    public static final UniqueKey<EpTenantRoutePublishRecord> KEY_EP_TENANT_ROUTE_PUBLISH_PRIMARY = UniqueKeys0.KEY_EP_TENANT_ROUTE_PUBLISH_PRIMARY;
    public static final UniqueKey<ExtensionRegistryRecord> KEY_EXTENSION_REGISTRY_PRIMARY = UniqueKeys0.KEY_EXTENSION_REGISTRY_PRIMARY;
    // node_info's key is on ID, with no matching identity above.
    public static final UniqueKey<NodeInfoRecord> KEY_NODE_INFO_PRIMARY = UniqueKeys0.KEY_NODE_INFO_PRIMARY;
    public static final UniqueKey<PersistentConfigRecord> KEY_PERSISTENT_CONFIG_PRIMARY = UniqueKeys0.KEY_PERSISTENT_CONFIG_PRIMARY;
    // persistent_config and persistent_config_value each have a separate single-column key.
    // Nothing here links the two tables to each other.
    public static final UniqueKey<PersistentConfigValueRecord> KEY_PERSISTENT_CONFIG_VALUE_PRIMARY = UniqueKeys0.KEY_PERSISTENT_CONFIG_VALUE_PRIMARY;

    // -------------------------------------------------------------------------
    // IDENTITY definitions
    // -------------------------------------------------------------------------

    private static class Identities0 {
        /**
         * The arguments are the table and the ID field the database fills. createIdentity's
         * generic types come from that field, so Long in the declared type must match the field's
         * Java type or the assignment does not compile.
         */
        public static Identity<EpBusinessIdentityRecord, Long> IDENTITY_EP_BUSINESS_IDENTITY = Internal.createIdentity(EpBusinessIdentity.EP_BUSINESS_IDENTITY, EpBusinessIdentity.EP_BUSINESS_IDENTITY.ID);
        public static Identity<EpBusinessLevelRecord, Long> IDENTITY_EP_BUSINESS_LEVEL = Internal.createIdentity(EpBusinessLevel.EP_BUSINESS_LEVEL, EpBusinessLevel.EP_BUSINESS_LEVEL.ID);
        public static Identity<EpDefinitionRecord, Long> IDENTITY_EP_DEFINITION = Internal.createIdentity(EpDefinition.EP_DEFINITION, EpDefinition.EP_DEFINITION.ID);
        /**
         * Creating an identity reads the table's static instance, which initializes that table
         * class if it is not already initialized.
         */
        public static Identity<EpImplRecord, Long> IDENTITY_EP_IMPL = Internal.createIdentity(EpImpl.EP_IMPL, EpImpl.EP_IMPL.ID);
        public static Identity<EpImplPublishRecord, Long> IDENTITY_EP_IMPL_PUBLISH = Internal.createIdentity(EpImplPublish.EP_IMPL_PUBLISH, EpImplPublish.EP_IMPL_PUBLISH.ID);
        public static Identity<EpTenantRouteRecord, Long> IDENTITY_EP_TENANT_ROUTE = Internal.createIdentity(EpTenantRoute.EP_TENANT_ROUTE, EpTenantRoute.EP_TENANT_ROUTE.ID);
        /**
         * This is the last of the seven identities. The holder defines none for tables outside the
         * ep_ group.
         */
        public static Identity<EpTenantRoutePublishRecord, Long> IDENTITY_EP_TENANT_ROUTE_PUBLISH = Internal.createIdentity(EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH, EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.ID);
    }

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    private static class UniqueKeys0 {
        /**
         * The arguments are the owning table, the key name, and the key columns. The name follows
         * the pattern KEY_<table>_PRIMARY, and with only ID in the array a row is identified by
         * its ID value alone. For example, two app_info rows whose ID is 5 would have the same
         * key.
         */
        public static final UniqueKey<AppInfoRecord> KEY_APP_INFO_PRIMARY = Internal.createUniqueKey(AppInfo.APP_INFO, "KEY_app_info_PRIMARY", new TableField[] { AppInfo.APP_INFO.ID });
        public static final UniqueKey<EpBusinessIdentityRecord> KEY_EP_BUSINESS_IDENTITY_PRIMARY = Internal.createUniqueKey(EpBusinessIdentity.EP_BUSINESS_IDENTITY, "KEY_ep_business_identity_PRIMARY", new TableField[] { EpBusinessIdentity.EP_BUSINESS_IDENTITY.ID });
        public static final UniqueKey<EpBusinessLevelRecord> KEY_EP_BUSINESS_LEVEL_PRIMARY = Internal.createUniqueKey(EpBusinessLevel.EP_BUSINESS_LEVEL, "KEY_ep_business_level_PRIMARY", new TableField[] { EpBusinessLevel.EP_BUSINESS_LEVEL.ID });
        public static final UniqueKey<EpDefinitionRecord> KEY_EP_DEFINITION_PRIMARY = Internal.createUniqueKey(EpDefinition.EP_DEFINITION, "KEY_ep_definition_PRIMARY", new TableField[] { EpDefinition.EP_DEFINITION.ID });
        /**
         * Key names differ per table here, unlike the index names in Indexes, which all read
         * PRIMARY.
         */
        public static final UniqueKey<EpImplRecord> KEY_EP_IMPL_PRIMARY = Internal.createUniqueKey(EpImpl.EP_IMPL, "KEY_ep_impl_PRIMARY", new TableField[] { EpImpl.EP_IMPL.ID });
        public static final UniqueKey<EpImplPublishRecord> KEY_EP_IMPL_PUBLISH_PRIMARY = Internal.createUniqueKey(EpImplPublish.EP_IMPL_PUBLISH, "KEY_ep_impl_publish_PRIMARY", new TableField[] { EpImplPublish.EP_IMPL_PUBLISH.ID });
        public static final UniqueKey<EpTenantRouteRecord> KEY_EP_TENANT_ROUTE_PRIMARY = Internal.createUniqueKey(EpTenantRoute.EP_TENANT_ROUTE, "KEY_ep_tenant_route_PRIMARY", new TableField[] { EpTenantRoute.EP_TENANT_ROUTE.ID });
        public static final UniqueKey<EpTenantRoutePublishRecord> KEY_EP_TENANT_ROUTE_PUBLISH_PRIMARY = Internal.createUniqueKey(EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH, "KEY_ep_tenant_route_publish_PRIMARY", new TableField[] { EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.ID });
        /**
         * extension_registry gets a key from the same call with only its own table, name and ID
         * field swapped in.
         */
        public static final UniqueKey<ExtensionRegistryRecord> KEY_EXTENSION_REGISTRY_PRIMARY = Internal.createUniqueKey(ExtensionRegistry.EXTENSION_REGISTRY, "KEY_extension_registry_PRIMARY", new TableField[] { ExtensionRegistry.EXTENSION_REGISTRY.ID });
        public static final UniqueKey<NodeInfoRecord> KEY_NODE_INFO_PRIMARY = Internal.createUniqueKey(NodeInfo.NODE_INFO, "KEY_node_info_PRIMARY", new TableField[] { NodeInfo.NODE_INFO.ID });
        public static final UniqueKey<PersistentConfigRecord> KEY_PERSISTENT_CONFIG_PRIMARY = Internal.createUniqueKey(PersistentConfig.PERSISTENT_CONFIG, "KEY_persistent_config_PRIMARY", new TableField[] { PersistentConfig.PERSISTENT_CONFIG.ID });
        /**
         * Building each key reads its table singleton and ID column, so the first access to this
         * holder initializes all twelve table classes named in it.
         */
        public static final UniqueKey<PersistentConfigValueRecord> KEY_PERSISTENT_CONFIG_VALUE_PRIMARY = Internal.createUniqueKey(PersistentConfigValue.PERSISTENT_CONFIG_VALUE, "KEY_persistent_config_value_PRIMARY", new TableField[] { PersistentConfigValue.PERSISTENT_CONFIG_VALUE.ID });
    }
}
