/*
 * Gathers one handle per table of the app_admin schema as static constants, so queries can import
 * a single class instead of each table class. Every constant here is assigned the reference
 * instance its table class already holds, so Tables.APP_INFO and AppInfo.APP_INFO are the same
 * object. Reading any constant first triggers that table class's static initialisation.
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
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.RouteConfigDetail;

/**
 * Convenience access to all tables in app_admin
 */
public class Tables {

    /**
     * The table <code>app_admin.app_info</code>.
     */
    public static final AppInfo APP_INFO = AppInfo.APP_INFO;

    /**
     * 业务身份配置
     */
    public static final EpBusinessIdentity EP_BUSINESS_IDENTITY = EpBusinessIdentity.EP_BUSINESS_IDENTITY;

    /**
     * 业务层次
     */
    public static final EpBusinessLevel EP_BUSINESS_LEVEL = EpBusinessLevel.EP_BUSINESS_LEVEL;

    /**
     * Like the documented constants above, this reuses the table class's own static instance
     * rather than constructing a new one.
     */
    public static final EpDefinition EP_DEFINITION = EpDefinition.EP_DEFINITION;

    public static final EpImpl EP_IMPL = EpImpl.EP_IMPL;

    public static final EpImplPublish EP_IMPL_PUBLISH = EpImplPublish.EP_IMPL_PUBLISH;

    public static final EpTenantRoute EP_TENANT_ROUTE = EpTenantRoute.EP_TENANT_ROUTE;

    /**
     * The publish variant is a separate table class with its own reference instance, independent
     * of EP_TENANT_ROUTE.
     */
    public static final EpTenantRoutePublish EP_TENANT_ROUTE_PUBLISH = EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH;

    /**
     * The table <code>app_admin.extension_registry</code>.
     */
    public static final ExtensionRegistry EXTENSION_REGISTRY = ExtensionRegistry.EXTENSION_REGISTRY;

    /**
     * The table <code>app_admin.node_info</code>.
     */
    public static final NodeInfo NODE_INFO = NodeInfo.NODE_INFO;

    public static final PersistentConfig PERSISTENT_CONFIG = PersistentConfig.PERSISTENT_CONFIG;

    public static final PersistentConfigValue PERSISTENT_CONFIG_VALUE = PersistentConfigValue.PERSISTENT_CONFIG_VALUE;

    /**
     * Adding a table means adding one more line of this same form, pointing at that class's
     * reference instance.
     */
    public static final RouteConfigDetail ROUTE_CONFIG_DETAIL = RouteConfigDetail.ROUTE_CONFIG_DETAIL;
}
