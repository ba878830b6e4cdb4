/*
 * Describes the app_admin.extension_registry table to jOOQ, mapping rows to
 * ExtensionRegistryRecord. Each row records an extension point, a service provider, an extension
 * name, class name, router and description, a raw value of up to 5000 characters, an enabled flag
 * stored as TINYINT, a revision number and two timestamps. The primary key is a non-null
 * VARCHAR(50) id, and no identity is declared, so jOOQ fetches no generated key after an insert.
 * Aliasing, renaming and metadata lookups follow the same pattern as the other app_admin tables,
 * using the Keys, Indexes and AppAdmin holders.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.ExtensionRegistryRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.TableImpl;

/**
 * Unlike the route tables, these timestamps carry no default in this metadata. The enabled flag
 * maps to Byte, so conditions on it take a Byte value.
 */
@SuppressWarnings("all")
public class ExtensionRegistry extends TableImpl<ExtensionRegistryRecord> {

    /**
     * Serialization version of this table class, and a mismatch fails deserialization.
     */
    private static final long serialVersionUID = -115350582;

    /**
     * The reference instance of <code>app_admin.extension_registry</code>
     */
    public static final ExtensionRegistry EXTENSION_REGISTRY = new ExtensionRegistry();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ExtensionRegistryRecord> getRecordType() {
        // jOOQ instantiates this class for each fetched row.
        return ExtensionRegistryRecord.class;
    }

    /**
     * The column <code>app_admin.extension_registry.id</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> ID = createField("id", org.jooq.impl.SQLDataType.VARCHAR(50).nullable(false).defaultValue(org.jooq.impl.DSL.inline("", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>app_admin.extension_registry.enabled</code>.
     */
    public final TableField<ExtensionRegistryRecord, Byte> ENABLED = createField("enabled", org.jooq.impl.SQLDataType.TINYINT, this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_point</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_POINT = createField("extension_point", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.service_provider</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> SERVICE_PROVIDER = createField("service_provider", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_raw_value</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_RAW_VALUE = createField("extension_raw_value", org.jooq.impl.SQLDataType.VARCHAR(5000), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_name</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_NAME = createField("extension_name", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_desc</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_DESC = createField("extension_desc", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.create_time</code>.
     */
    public final TableField<ExtensionRegistryRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>app_admin.extension_registry.update_time</code>.
     */
    public final TableField<ExtensionRegistryRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_router</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_ROUTER = createField("extension_router", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.revision</code>.
     */
    public final TableField<ExtensionRegistryRecord, Integer> REVISION = createField("revision", org.jooq.impl.SQLDataType.INTEGER, this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_classname</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_CLASSNAME = createField("extension_classname", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * Create a <code>app_admin.extension_registry</code> table reference
     */
    public ExtensionRegistry() {
        // Builds the base reference with a null aliased table, and the column fields are then
        // created per instance and bound to it.
        this(DSL.name("extension_registry"), null);
    }

    /**
     * Create an aliased <code>app_admin.extension_registry</code> table
     * reference
     */
    public ExtensionRegistry(String alias) {
        // Aliases the shared EXTENSION_REGISTRY, so the SQL keeps the real table name and adds the
        // alias.
        this(DSL.name(alias), EXTENSION_REGISTRY);
    }

    /**
     * Create an aliased <code>app_admin.extension_registry</code> table
     * reference
     */
    public ExtensionRegistry(Name alias) {
        this(alias, EXTENSION_REGISTRY);
    }

    private ExtensionRegistry(Name alias, Table<ExtensionRegistryRecord> aliased) {
        // No table parameters are used, so the array is null.
        this(alias, aliased, null);
    }

    private ExtensionRegistry(Name alias, Table<ExtensionRegistryRecord> aliased, Field<?>[] parameters) {
        // The schema is null here and comes from getSchema instead.
        super(alias, null, aliased, parameters, "");
    }

    @Override
    public Schema getSchema() {
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // The primary-key index is the only index this class reports.
        return Arrays.<Index>asList(Indexes.EXTENSION_REGISTRY_PRIMARY);
    }

    @Override
    public UniqueKey<ExtensionRegistryRecord> getPrimaryKey() {
        // jOOQ uses this key on id to find the row for a record update, delete or refresh. With no
        // identity, the id must already be in the record for that lookup to match.
        return Keys.KEY_EXTENSION_REGISTRY_PRIMARY;
    }

    @Override
    public List<UniqueKey<ExtensionRegistryRecord>> getKeys() {
        // Reports only the primary key as unique.
        return Arrays.<UniqueKey<ExtensionRegistryRecord>>asList(Keys.KEY_EXTENSION_REGISTRY_PRIMARY);
    }

    @Override
    public ExtensionRegistry as(String alias) {
        // Aliasing wraps this instance, so a chained as() nests aliases.
        return new ExtensionRegistry(DSL.name(alias), this);
    }

    @Override
    public ExtensionRegistry as(Name alias) {
        return new ExtensionRegistry(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ExtensionRegistry rename(String name) {
        // Gives a new unaliased table under the name, not an alias of this one.
        return new ExtensionRegistry(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ExtensionRegistry rename(Name name) {
        return new ExtensionRegistry(name, null);
    }
}
