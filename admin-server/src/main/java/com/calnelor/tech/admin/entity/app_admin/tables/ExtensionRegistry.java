/*
 * Defines the app_admin.extension_registry table for jOOQ: twelve typed columns, a primary key, a
 * schema link, and ways to derive aliased or renamed copies. createField registers the columns in
 * declaration order, and that order fixes the Row12 type of fieldsRow and the positions that
 * ExtensionRegistryRecord reads and writes. Only id is declared not null. Aliasing and renaming
 * leave this instance unchanged and return new objects built through the private constructors.
 */
package com.calnelor.tech.admin.entity.app_admin.tables;

import com.calnelor.tech.admin.entity.app_admin.AppAdmin;
import com.calnelor.tech.admin.entity.app_admin.Keys;
import com.calnelor.tech.admin.entity.app_admin.tables.records.ExtensionRegistryRecord;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Row12;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Columns are instance fields, so every alias or renamed copy gets its own set of TableField
 * objects, bound to that copy through the this argument of createField.
 */
public class ExtensionRegistry extends TableImpl<ExtensionRegistryRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>app_admin.extension_registry</code>
     */
    public static final ExtensionRegistry EXTENSION_REGISTRY = new ExtensionRegistry();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ExtensionRegistryRecord> getRecordType() {
        // Tells jOOQ which record class to create when rows of this table are fetched or new
        // records are made for it.
        return ExtensionRegistryRecord.class;
    }

    /**
     * The column <code>app_admin.extension_registry.id</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> ID = createField(DSL.name("id"), SQLDataType.VARCHAR(50).nullable(false).defaultValue(DSL.inline("", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>app_admin.extension_registry.enabled</code>.
     */
    public final TableField<ExtensionRegistryRecord, Byte> ENABLED = createField(DSL.name("enabled"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_point</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_POINT = createField(DSL.name("extension_point"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.service_provider</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> SERVICE_PROVIDER = createField(DSL.name("service_provider"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_raw_value</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_RAW_VALUE = createField(DSL.name("extension_raw_value"), SQLDataType.VARCHAR(5000), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_name</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_NAME = createField(DSL.name("extension_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_desc</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_DESC = createField(DSL.name("extension_desc"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.create_time</code>.
     */
    public final TableField<ExtensionRegistryRecord, LocalDateTime> CREATE_TIME = createField(DSL.name("create_time"), SQLDataType.LOCALDATETIME(0), this, "");

    /**
     * The column <code>app_admin.extension_registry.update_time</code>.
     */
    public final TableField<ExtensionRegistryRecord, LocalDateTime> UPDATE_TIME = createField(DSL.name("update_time"), SQLDataType.LOCALDATETIME(0), this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_router</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_ROUTER = createField(DSL.name("extension_router"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.extension_registry.revision</code>.
     */
    public final TableField<ExtensionRegistryRecord, Integer> REVISION = createField(DSL.name("revision"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>app_admin.extension_registry.extension_classname</code>.
     */
    public final TableField<ExtensionRegistryRecord, String> EXTENSION_CLASSNAME = createField(DSL.name("extension_classname"), SQLDataType.VARCHAR(255), this, "");

    private ExtensionRegistry(Name alias, Table<ExtensionRegistryRecord> aliased) {
        this(alias, aliased, null);
    }

    private ExtensionRegistry(Name alias, Table<ExtensionRegistryRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null and the table comment is empty; getSchema below supplies
        // the schema, depending on whether this reference is an alias.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>app_admin.extension_registry</code> table
     * reference
     */
    public ExtensionRegistry(String alias) {
        // Aliases built here always wrap the static EXTENSION_REGISTRY, so new
        // ExtensionRegistry("e") behaves like EXTENSION_REGISTRY.as("e").
        this(DSL.name(alias), EXTENSION_REGISTRY);
    }

    /**
     * Create an aliased <code>app_admin.extension_registry</code> table
     * reference
     */
    public ExtensionRegistry(Name alias) {
        this(alias, EXTENSION_REGISTRY);
    }

    /**
     * Create a <code>app_admin.extension_registry</code> table reference
     */
    public ExtensionRegistry() {
        // With no aliased table this is the base table itself; EXTENSION_REGISTRY is built this
        // way, and each further call yields a separate base reference with the same name.
        this(DSL.name("extension_registry"), null);
    }

    public <O extends Record> ExtensionRegistry(Table<O> child, ForeignKey<O, ExtensionRegistryRecord> key) {
        // Builds a reference that is reached from a child table through a foreign key pointing
        // here, again based on EXTENSION_REGISTRY.
        super(child, key, EXTENSION_REGISTRY);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema, so it is referred to by its alias alone; the base table and
        // any renamed copy report APP_ADMIN.
        return aliased() ? null : AppAdmin.APP_ADMIN;
    }

    @Override
    public UniqueKey<ExtensionRegistryRecord> getPrimaryKey() {
        // Returns the shared constant from Keys rather than building a key, so every alias and
        // copy shares one id key object.
        return Keys.KEY_EXTENSION_REGISTRY_PRIMARY;
    }

    @Override
    public ExtensionRegistry as(String alias) {
        // Wraps this instance, not the singleton, so aliasing an alias keeps the chain; the result
        // is a new object and this one is unchanged.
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
        // No aliased table is passed, so the result is a fresh base table with the same twelve
        // columns; for example, rename("ext_backup") still reports APP_ADMIN as its schema.
        return new ExtensionRegistry(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ExtensionRegistry rename(Name name) {
        return new ExtensionRegistry(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row12<String, Byte, String, String, String, String, String, LocalDateTime, LocalDateTime, String, Integer, String> fieldsRow() {
        // The raw cast is unchecked; it holds because exactly twelve fields were registered in the
        // order of the Row12 type parameters, with enabled as Byte and revision as Integer.
        return (Row12) super.fieldsRow();
    }
}
