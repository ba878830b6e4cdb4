/*
 * Describes the app_admin.ep_business_identity table to jOOQ; its table comment labels it business
 * identity configuration. Each row pairs an extension point definition id and an extension point
 * implementation id with a free-text CLOB filter condition. It also holds a status and audit
 * columns for creator, updater, their names and timestamps, and a delete flag. The numeric id is
 * an identity column, so the database assigns it and getIdentity lets jOOQ read it back after
 * inserts. As with the other table classes, one shared reference instance exists, alias
 * constructors and as() wrap an instance under a new name, and rename() yields an unaliased copy.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpBusinessIdentityRecord;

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
 * Columns use mixed Java types: the definition, status and user ids map to Long, while EP_IMPL_ID
 * maps to String as VARCHAR(20) and FILTER_CONDITION maps a CLOB to String.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class EpBusinessIdentity extends TableImpl<EpBusinessIdentityRecord> {

    /**
     * The reference instance of <code>app_admin.ep_business_identity</code>
     */
    public static final EpBusinessIdentity EP_BUSINESS_IDENTITY = new EpBusinessIdentity();
    private static final long serialVersionUID = 299162777;
    /**
     * The column <code>app_admin.ep_business_identity.id</code>. id
     */
    public final TableField<EpBusinessIdentityRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");
    /**
     * The column <code>app_admin.ep_business_identity.ep_definition_id</code>.
     * 扩展点定义ID
     */
    public final TableField<EpBusinessIdentityRecord, Long> EP_DEFINITION_ID = createField("ep_definition_id", org.jooq.impl.SQLDataType.BIGINT, this, "扩展点定义ID");
    /**
     * The column <code>app_admin.ep_business_identity.filter_condition</code>.
     * 业务身份扩展定义
     */
    public final TableField<EpBusinessIdentityRecord, String> FILTER_CONDITION = createField("filter_condition", org.jooq.impl.SQLDataType.CLOB, this, "业务身份扩展定义");
    /**
     * The column <code>app_admin.ep_business_identity.ep_impl_id</code>.
     * 扩展点实现ID
     */
    public final TableField<EpBusinessIdentityRecord, String> EP_IMPL_ID = createField("ep_impl_id", org.jooq.impl.SQLDataType.VARCHAR(20), this, "扩展点实现ID");
    /**
     * The column <code>app_admin.ep_business_identity.status</code>. 状态
     */
    public final TableField<EpBusinessIdentityRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");
    /**
     * The column <code>app_admin.ep_business_identity.create_user_name</code>.
     * 创建人名字
     */
    public final TableField<EpBusinessIdentityRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");
    /**
     * The column <code>app_admin.ep_business_identity.update_time</code>. 修改时间
     */
    public final TableField<EpBusinessIdentityRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");
    /**
     * The column <code>app_admin.ep_business_identity.update_user</code>.
     * 修改人ID
     */
    public final TableField<EpBusinessIdentityRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");
    /**
     * The column <code>app_admin.ep_business_identity.create_user</code>.
     * 创建人ID
     */
    public final TableField<EpBusinessIdentityRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");
    /**
     * The column <code>app_admin.ep_business_identity.delete_flag</code>.
     * 删除标记
     */
    public final TableField<EpBusinessIdentityRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");
    /**
     * The column <code>app_admin.ep_business_identity.create_time</code>.
     * 创建时间
     */
    public final TableField<EpBusinessIdentityRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");
    /**
     * The column <code>app_admin.ep_business_identity.update_user_name</code>.
     * 修改人名字
     */
    public final TableField<EpBusinessIdentityRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * Create a <code>app_admin.ep_business_identity</code> table reference
     */
    public EpBusinessIdentity() {
        // Null aliased table, so this instance stands for the table itself under its plain name.
        this(DSL.name("ep_business_identity"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_business_identity</code> table
     * reference
     */
    public EpBusinessIdentity(String alias) {
        // Always aliases the shared reference instance regardless of which instance the caller
        // holds.
        this(DSL.name(alias), EP_BUSINESS_IDENTITY);
    }

    /**
     * Create an aliased <code>app_admin.ep_business_identity</code> table
     * reference
     */
    public EpBusinessIdentity(Name alias) {
        this(alias, EP_BUSINESS_IDENTITY);
    }

    private EpBusinessIdentity(Name alias, Table<EpBusinessIdentityRecord> aliased) {
        // Three-argument form with null parameters, since this table takes no parameters.
        this(alias, aliased, null);
    }

    private EpBusinessIdentity(Name alias, Table<EpBusinessIdentityRecord> aliased, Field<?>[] parameters) {
        // The last argument is the table comment, stored with the table in jOOQ's metadata.
        super(alias, null, aliased, parameters, "业务身份配置");
    }

    @Override
    public Schema getSchema() {
        // Ties this table, and every alias of it, to the app_admin schema for qualified names.
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // A fresh fixed-size list per call holding only the primary-key index.
        return Arrays.<Index>asList(Indexes.EP_BUSINESS_IDENTITY_PRIMARY);
    }

    @Override
    public Identity<EpBusinessIdentityRecord, Long> getIdentity() {
        // Exposes the identity so that storing a new record fetches the database-assigned id back
        // into ID.
        return Keys.IDENTITY_EP_BUSINESS_IDENTITY;
    }

    @Override
    public UniqueKey<EpBusinessIdentityRecord> getPrimaryKey() {
        // Same key object that getKeys returns as its only element.
        return Keys.KEY_EP_BUSINESS_IDENTITY_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpBusinessIdentityRecord>> getKeys() {
        // Only the primary key is declared unique; no other column combination is known to jOOQ as
        // unique.
        return Arrays.<UniqueKey<EpBusinessIdentityRecord>>asList(Keys.KEY_EP_BUSINESS_IDENTITY_PRIMARY);
    }

    @Override
    public Class<EpBusinessIdentityRecord> getRecordType() {
        // jOOQ instantiates this record class for each fetched row of this table.
        return EpBusinessIdentityRecord.class;
    }

    @Override
    public EpBusinessIdentity as(String alias) {
        // Aliases this very instance, unlike the public alias constructors.
        return new EpBusinessIdentity(DSL.name(alias), this);
    }

    @Override
    public EpBusinessIdentity as(Name alias) {
        return new EpBusinessIdentity(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpBusinessIdentity rename(String name) {
        // Null aliased table yields a plain table under the new name, with the same column
        // definitions.
        return new EpBusinessIdentity(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpBusinessIdentity rename(Name name) {
        return new EpBusinessIdentity(name, null);
    }
}
