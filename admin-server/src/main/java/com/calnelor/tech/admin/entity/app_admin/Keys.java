/*
 * Declares the primary keys of the five app_admin tables as shared constants, each built through
 * jOOQ's Internal.createUniqueKey from a table singleton, a key name and the key columns. Every
 * key here covers only the ID column of its table. The table classes hand these constants back
 * from getPrimaryKey, as ExtensionRegistry does with KEY_EXTENSION_REGISTRY_PRIMARY, and no
 * foreign keys are declared.
 */
package com.calnelor.tech.admin.entity.app_admin;

import com.calnelor.tech.admin.entity.app_admin.tables.AppInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.ExtensionRegistry;
import com.calnelor.tech.admin.entity.app_admin.tables.NodeInfo;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfig;
import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfigValue;
import com.calnelor.tech.admin.entity.app_admin.tables.records.AppInfoRecord;
import com.calnelor.tech.admin.entity.app_admin.tables.records.ExtensionRegistryRecord;
import com.calnelor.tech.admin.entity.app_admin.tables.records.NodeInfoRecord;
import com.calnelor.tech.admin.entity.app_admin.tables.records.PersistentConfigRecord;
import com.calnelor.tech.admin.entity.app_admin.tables.records.PersistentConfigValueRecord;

import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;

/**
 * A class modelling foreign key relationships and constraints of tables in
 * app_admin.
 */
public class Keys {

    // -------------------------------------------------------------------------
    // UNIQUE and PRIMARY KEY definitions
    // -------------------------------------------------------------------------

    public static final UniqueKey<AppInfoRecord> KEY_APP_INFO_PRIMARY = Internal.createUniqueKey(AppInfo.APP_INFO, DSL.name("KEY_app_info_PRIMARY"), new TableField[] { AppInfo.APP_INFO.ID }, true);
    /**
     * This is a single-column key on extension_registry.id, which is why
     * ExtensionRegistryRecord.key() can cast its key to Record1<String>; the final true argument
     * marks the key as enforced.
     */
    public static final UniqueKey<ExtensionRegistryRecord> KEY_EXTENSION_REGISTRY_PRIMARY = Internal.createUniqueKey(ExtensionRegistry.EXTENSION_REGISTRY, DSL.name("KEY_extension_registry_PRIMARY"), new TableField[] { ExtensionRegistry.EXTENSION_REGISTRY.ID }, true);
    public static final UniqueKey<NodeInfoRecord> KEY_NODE_INFO_PRIMARY = Internal.createUniqueKey(NodeInfo.NODE_INFO, DSL.name("KEY_node_info_PRIMARY"), new TableField[] { NodeInfo.NODE_INFO.ID }, true);
    /**
     * As in the other keys, the column array is a raw TableField[], so the compiler does not check
     * each field's record type against the table's record type.
     */
    public static final UniqueKey<PersistentConfigRecord> KEY_PERSISTENT_CONFIG_PRIMARY = Internal.createUniqueKey(PersistentConfig.PERSISTENT_CONFIG, DSL.name("KEY_persistent_config_PRIMARY"), new TableField[] { PersistentConfig.PERSISTENT_CONFIG.ID }, true);
    public static final UniqueKey<PersistentConfigValueRecord> KEY_PERSISTENT_CONFIG_VALUE_PRIMARY = Internal.createUniqueKey(PersistentConfigValue.PERSISTENT_CONFIG_VALUE, DSL.name("KEY_persistent_config_value_PRIMARY"), new TableField[] { PersistentConfigValue.PERSISTENT_CONFIG_VALUE.ID }, true);
}
