/*
 * Describes the app_admin.ep_business_level table to jOOQ, labelled business level by its table
 * comment. Each row is a node with a code, a name and an integer level. It carries P_ID, which its
 * column comment calls the parent node id, and the id of the extension point definition it belongs
 * to. The remaining columns match ep_business_identity: a Long status, creator and updater ids and
 * names, CURRENT_TIMESTAMP-defaulted timestamps and a two-character delete flag with a literal
 * default. The id is a database-assigned identity; one reference instance EP_BUSINESS_LEVEL is
 * shared, while aliases and renames are new instances.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpBusinessLevelRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.TableImpl;

/**
 * Because P_ID and ID are both BIGINT mapped to Long, a parent lookup is a self-join on two
 * aliases. For example, with child = EP_BUSINESS_LEVEL.as("c") and parent =
 * EP_BUSINESS_LEVEL.as("p"), the condition is child.P_ID.eq(parent.ID); nothing here computes
 * LEVEL from P_ID.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class EpBusinessLevel extends TableImpl<EpBusinessLevelRecord> {

    /**
     * The reference instance of <code>app_admin.ep_business_level</code>
     */
    public static final EpBusinessLevel EP_BUSINESS_LEVEL = new EpBusinessLevel();
    private static final long serialVersionUID = 1119888857;
    /**
     * The column <code>app_admin.ep_business_level.id</code>. id
     */
    public final TableField<EpBusinessLevelRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");
    /**
     * The column <code>app_admin.ep_business_level.p_id</code>. 父节点ID
     */
    public final TableField<EpBusinessLevelRecord, Long> P_ID = createField("p_id", org.jooq.impl.SQLDataType.BIGINT, this, "父节点ID");
    /**
     * The column <code>app_admin.ep_business_level.level</code>. 节点层级
     */
    public final TableField<EpBusinessLevelRecord, Integer> LEVEL = createField("level", org.jooq.impl.SQLDataType.INTEGER, this, "节点层级");
    /**
     * The column <code>app_admin.ep_business_level.node_code</code>. 节点代码
     */
    public final TableField<EpBusinessLevelRecord, String> NODE_CODE = createField("node_code", org.jooq.impl.SQLDataType.VARCHAR(50), this, "节点代码");
    /**
     * The column <code>app_admin.ep_business_level.node_name</code>. 节点名称
     */
    public final TableField<EpBusinessLevelRecord, String> NODE_NAME = createField("node_name", org.jooq.impl.SQLDataType.VARCHAR(200), this, "节点名称");
    /**
     * The column <code>app_admin.ep_business_level.ep_definition_id</code>.
     * 扩展点定义ID
     */
    public final TableField<EpBusinessLevelRecord, Long> EP_DEFINITION_ID = createField("ep_definition_id", org.jooq.impl.SQLDataType.BIGINT, this, "扩展点定义ID");
    /**
     * The column <code>app_admin.ep_business_level.status</code>. 状态
     */
    public final TableField<EpBusinessLevelRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");
    /**
     * The column <code>app_admin.ep_business_level.create_user</code>.
     * 创建人ID
     */
    public final TableField<EpBusinessLevelRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");
    /**
     * The column <code>app_admin.ep_business_level.update_user</code>.
     * 修改人ID
     */
    public final TableField<EpBusinessLevelRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");
    /**
     * The column <code>app_admin.ep_business_level.delete_flag</code>.
     * 删除标记
     */
    public final TableField<EpBusinessLevelRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");
    /**
     * The column <code>app_admin.ep_business_level.update_user_name</code>.
     * 修改人名字
     */
    public final TableField<EpBusinessLevelRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");
    /**
     * The column <code>app_admin.ep_business_level.update_time</code>. 修改时间
     */
    public final TableField<EpBusinessLevelRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");
    /**
     * The column <code>app_admin.ep_business_level.create_time</code>.
     * 创建时间
     */
    public final TableField<EpBusinessLevelRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");
    /**
     * The column app_admin.ep_business_level.create_user_name. 创建人名字
     */
    public final TableField<EpBusinessLevelRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * Create a <code>app_admin.ep_business_level</code> table reference
     */
    public EpBusinessLevel() {
        // Null aliased table: this is the base table, rendered as ep_business_level.
        this(DSL.name("ep_business_level"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_business_level</code> table
     * reference
     */
    public EpBusinessLevel(String alias) {
        // Always aliases the shared reference instance; e.g. new EpBusinessLevel("p") yields a
        // table referred to as p, whose columns are qualified as p.id, p.p_id and so on.
        this(DSL.name(alias), EP_BUSINESS_LEVEL);
    }

    /**
     * Create an aliased <code>app_admin.ep_business_level</code> table
     * reference
     */
    public EpBusinessLevel(Name alias) {
        this(alias, EP_BUSINESS_LEVEL);
    }

    private EpBusinessLevel(Name alias, Table<EpBusinessLevelRecord> aliased) {
        // Forwards null parameters, as this table is not parameterised.
        this(alias, aliased, null);
    }

    private EpBusinessLevel(Name alias, Table<EpBusinessLevelRecord> aliased, Field<?>[] parameters) {
        // The last argument is the table comment, held in jOOQ's table metadata.
        super(alias, null, aliased, parameters, "业务层次");
    }

    @Override
    public Schema getSchema() {
        // Every instance, aliased or renamed, reports the same app_admin schema.
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Only the primary-key index is listed, in a new fixed-size list per call.
        return Arrays.<Index>asList(Indexes.EP_BUSINESS_LEVEL_PRIMARY);
    }

    @Override
    public Identity<EpBusinessLevelRecord, Long> getIdentity() {
        // Identity on ID lets jOOQ fill in the database-assigned id when a new record is stored.
        return Keys.IDENTITY_EP_BUSINESS_LEVEL;
    }

    @Override
    public UniqueKey<EpBusinessLevelRecord> getPrimaryKey() {
        return Keys.KEY_EP_BUSINESS_LEVEL_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpBusinessLevelRecord>> getKeys() {
        // Holds just the primary key, the same object getPrimaryKey returns.
        return Arrays.<UniqueKey<EpBusinessLevelRecord>>asList(Keys.KEY_EP_BUSINESS_LEVEL_PRIMARY);
    }

    @Override
    public Class<EpBusinessLevelRecord> getRecordType() {
        // Rows fetched from this table or its aliases are built as this record class.
        return EpBusinessLevelRecord.class;
    }

    @Override
    public EpBusinessLevel as(String alias) {
        // Passes this instance as the aliased table, unlike the public constructors, which pass
        // EP_BUSINESS_LEVEL.
        return new EpBusinessLevel(DSL.name(alias), this);
    }

    @Override
    public EpBusinessLevel as(Name alias) {
        return new EpBusinessLevel(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpBusinessLevel rename(String name) {
        // Null aliased table: the result is a fresh unaliased table under the new name, with the
        // same columns, keys and schema.
        return new EpBusinessLevel(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpBusinessLevel rename(Name name) {
        // Same as the String form, but takes an already-built Name instead of wrapping one with
        // DSL.name.
        return new EpBusinessLevel(name, null);
    }
}
