package com.calnelor.tech.admin.entity.app_admin;

import com.calnelor.tech.admin.entity.app_admin.tables.AppInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.ExtensionRegistry;
import com.calnelor.tech.admin.entity.app_admin.tables.NodeInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfig;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfigValue;

/**
 * Convenience access to all tables in app_admin
 */
public class Tables {

    /**
     * The table <code>app_admin.app_info</code>.
     */
    public static final AppInfo APP_INFO = AppInfo.APP_INFO;

    /**
     * The table <code>app_admin.extension_registry</code>.
     */
    public static final ExtensionRegistry EXTENSION_REGISTRY = ExtensionRegistry.EXTENSION_REGISTRY;

    /**
     * The table <code>app_admin.node_info</code>.
     */
    public static final NodeInfo NODE_INFO = NodeInfo.NODE_INFO;

    /**
     * The table <code>app_admin.persistent_config</code>.
     */
    public static final PersistentConfig PERSISTENT_CONFIG = PersistentConfig.PERSISTENT_CONFIG;

    /**
     * The table <code>app_admin.persistent_config_value</code>.
     */
    public static final PersistentConfigValue PERSISTENT_CONFIG_VALUE = PersistentConfigValue.PERSISTENT_CONFIG_VALUE;
}
