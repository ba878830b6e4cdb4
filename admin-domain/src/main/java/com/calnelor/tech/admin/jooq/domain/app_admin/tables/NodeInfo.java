/*
 * Describes the app_admin.node_info table to jOOQ, mapping rows to NodeInfoRecord. A row holds a
 * name, node code, app code, env code, group name, app version, a last_time timestamp and a
 * delete_flag, keyed by a non-null VARCHAR(50) id with no identity. Here delete_flag is a TINYINT
 * read as Byte with no default, unlike the VARCHAR flag of the route tables, so filters on it take
 * a Byte. Aliases, renames and metadata lookups use the same AppAdmin, Indexes and Keys holders as
 * the other tables.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.NodeInfoRecord;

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

@SuppressWarnings("all")
public class NodeInfo extends TableImpl<NodeInfoRecord> {

    private static final long serialVersionUID = 1195863755;

    /**
     * The reference instance of <code>app_admin.node_info</code>
     */
    public static final NodeInfo NODE_INFO = new NodeInfo();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<NodeInfoRecord> getRecordType() {
        // Fetches and newRecord calls on this table yield this record type.
        return NodeInfoRecord.class;
    }

    /**
     * The column <code>app_admin.node_info.id</code>.
     */
    public final TableField<NodeInfoRecord, String> ID = createField("id", org.jooq.impl.SQLDataType.VARCHAR(50).nullable(false).defaultValue(org.jooq.impl.DSL.inline("", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>app_admin.node_info.name</code>.
     */
    public final TableField<NodeInfoRecord, String> NAME = createField("name", org.jooq.impl.SQLDataType.VARCHAR(50), this, "");

    /**
     * The column <code>app_admin.node_info.node_code</code>.
     */
    public final TableField<NodeInfoRecord, String> NODE_CODE = createField("node_code", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.node_info.app_code</code>.
     */
    public final TableField<NodeInfoRecord, String> APP_CODE = createField("app_code", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.node_info.env_code</code>.
     */
    public final TableField<NodeInfoRecord, String> ENV_CODE = createField("env_code", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.node_info.last_time</code>.
     */
    public final TableField<NodeInfoRecord, Timestamp> LAST_TIME = createField("last_time", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>app_admin.node_info.app_version</code>.
     */
    public final TableField<NodeInfoRecord, String> APP_VERSION = createField("app_version", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>app_admin.node_info.delete_flag</code>.
     */
    public final TableField<NodeInfoRecord, Byte> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.TINYINT, this, "");

    /**
     * The column <code>app_admin.node_info.group_name</code>.
     */
    public final TableField<NodeInfoRecord, String> GROUP_NAME = createField("group_name", org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * Create a <code>app_admin.node_info</code> table reference
     */
    public NodeInfo() {
        // Base reference with a null aliased table, and each instance creates its own column
        // fields bound to itself.
        this(DSL.name("node_info"), null);
    }

    /**
     * Create an aliased <code>app_admin.node_info</code> table reference
     */
    public NodeInfo(String alias) {
        // Aliases the shared NODE_INFO, so the SQL keeps node_info and adds the alias.
        this(DSL.name(alias), NODE_INFO);
    }

    /**
     * Create an aliased <code>app_admin.node_info</code> table reference
     */
    public NodeInfo(Name alias) {
        this(alias, NODE_INFO);
    }

    private NodeInfo(Name alias, Table<NodeInfoRecord> aliased) {
        // This table takes no parameters, so null is passed.
        this(alias, aliased, null);
    }

    private NodeInfo(Name alias, Table<NodeInfoRecord> aliased, Field<?>[] parameters) {
        // A null schema here is resolved through getSchema.
        super(alias, null, aliased, parameters, "");
    }

    @Override
    public Schema getSchema() {
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Only the primary-key index is reported.
        return Arrays.<Index>asList(Indexes.NODE_INFO_PRIMARY);
    }

    @Override
    public UniqueKey<NodeInfoRecord> getPrimaryKey() {
        // jOOQ matches a record's row by this key on id for updates, deletes and refreshes.
        return Keys.KEY_NODE_INFO_PRIMARY;
    }

    @Override
    public List<UniqueKey<NodeInfoRecord>> getKeys() {
        return Arrays.<UniqueKey<NodeInfoRecord>>asList(Keys.KEY_NODE_INFO_PRIMARY);
    }

    @Override
    public NodeInfo as(String alias) {
        // Wraps this instance, so chained aliases nest.
        return new NodeInfo(DSL.name(alias), this);
    }

    @Override
    public NodeInfo as(Name alias) {
        return new NodeInfo(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public NodeInfo rename(String name) {
        // Returns an unaliased table under the new name, keeping the columns and keys.
        return new NodeInfo(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public NodeInfo rename(Name name) {
        // The Name is used as built, so a qualified name is not collapsed into one identifier.
        return new NodeInfo(name, null);
    }
}
