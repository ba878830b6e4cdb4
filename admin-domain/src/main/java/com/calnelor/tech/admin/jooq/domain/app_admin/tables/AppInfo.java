/*
 * Describes the app_admin.app_info table to jOOQ: its eight text columns, its schema, primary key
 * and index, and the record class that rows map to. A single reference instance APP_INFO is built
 * at class load. The alias constructors and as() wrap an existing instance under a new SQL name,
 * while rename() builds an unaliased table with a different name. Only the id column is declared
 * non-nullable; it is VARCHAR(50) with a literal default, and every other column is a nullable
 * VARCHAR(255).
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.AppInfoRecord;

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
 * Instances are immutable table descriptors; aliasing or renaming returns a new AppInfo instead of
 * changing this one.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class AppInfo extends TableImpl<AppInfoRecord> {

    /**
     * The reference instance of <code>app_admin.app_info</code>
     */
    public static final AppInfo APP_INFO = new AppInfo();
    private static final long serialVersionUID = 1800500226;
    /**
     * The column <code>app_admin.app_info.id</code>.
     */
    public final TableField<AppInfoRecord, String> ID = createField("id", org.jooq.impl.SQLDataType.VARCHAR(50).nullable(false).defaultValue(org.jooq.impl.DSL.inline("", org.jooq.impl.SQLDataType.VARCHAR)), this, "");
    /**
     * The column <code>app_admin.app_info.app_code</code>.
     */
    public final TableField<AppInfoRecord, String> APP_CODE = createField("app_code", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_type</code>.
     */
    public final TableField<AppInfoRecord, String> APP_TYPE = createField("app_type", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_group</code>.
     */
    public final TableField<AppInfoRecord, String> APP_GROUP = createField("app_group", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_language</code>.
     */
    public final TableField<AppInfoRecord, String> APP_LANGUAGE = createField("app_language", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_name</code>.
     */
    public final TableField<AppInfoRecord, String> APP_NAME = createField("app_name", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_arch</code>.
     */
    public final TableField<AppInfoRecord, String> APP_ARCH = createField("app_arch", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");
    /**
     * The column <code>app_admin.app_info.app_id</code>.
     */
    public final TableField<AppInfoRecord, String> APP_ID = createField("app_id", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * Create a <code>app_admin.app_info</code> table reference
     */
    public AppInfo() {
        // Passing null as the aliased table makes this the base table itself rather than an alias
        // of another.
        this(DSL.name("app_info"), null);
    }

    /**
     * Create an aliased <code>app_admin.app_info</code> table reference
     */
    public AppInfo(String alias) {
        // Always aliases the shared APP_INFO instance, not the caller's instance; use as() to
        // alias a specific one.
        this(DSL.name(alias), APP_INFO);
    }

    /**
     * Create an aliased <code>app_admin.app_info</code> table reference
     */
    public AppInfo(Name alias) {
        this(alias, APP_INFO);
    }

    private AppInfo(Name alias, Table<AppInfoRecord> aliased) {
        this(alias, aliased, null);
    }

    private AppInfo(Name alias, Table<AppInfoRecord> aliased, Field<?>[] parameters) {
        // Forwards no explicit schema and an empty table comment; the schema comes from
        // getSchema() instead.
        super(alias, null, aliased, parameters, "");
    }

    @Override
    public Schema getSchema() {
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Arrays.asList builds a new fixed-size list on each call, so callers cannot add to it.
        return Arrays.<Index>asList(Indexes.APP_INFO_PRIMARY);
    }

    @Override
    public UniqueKey<AppInfoRecord> getPrimaryKey() {
        return Keys.KEY_APP_INFO_PRIMARY;
    }

    @Override
    public List<UniqueKey<AppInfoRecord>> getKeys() {
        // Only the primary key is listed, so jOOQ knows of no other unique constraint on this
        // table.
        return Arrays.<UniqueKey<AppInfoRecord>>asList(Keys.KEY_APP_INFO_PRIMARY);
    }

    @Override
    public Class<AppInfoRecord> getRecordType() {
        return AppInfoRecord.class;
    }

    @Override
    public AppInfo as(String alias) {
        // Unlike the public alias constructors, the aliased table passed on here is this instance.
        return new AppInfo(DSL.name(alias), this);
    }

    @Override
    public AppInfo as(Name alias) {
        return new AppInfo(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AppInfo rename(String name) {
        // Null aliased table: the result is a plain table under the new name, not an alias of
        // app_info.
        return new AppInfo(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AppInfo rename(Name name) {
        return new AppInfo(name, null);
    }
}
