/*
 * Describes the app_admin.ep_tenant_route table to jOOQ, so queries get typed columns and rows map
 * to EpTenantRouteRecord. The shared EP_TENANT_ROUTE instance serves plain queries. The as()
 * methods and the alias constructors build copies whose columns are qualified by the alias, and
 * rename() builds an unaliased copy under a new name. Schema, index, key and identity lookups
 * return constants held by AppAdmin, Indexes and Keys. The id column is a non-null BIGINT
 * identity, and create_time, update_time and delete_flag declare database-side defaults.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpTenantRouteRecord;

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
 * 租户路由规则配置
 */
@SuppressWarnings("all")
public class EpTenantRoute extends TableImpl<EpTenantRouteRecord> {

    /**
     * jOOQ tables are Serializable, and deserializing an instance written under a different value
     * of this field fails.
     */
    private static final long serialVersionUID = 1343857962;

    /**
     * The reference instance of <code>app_admin.ep_tenant_route</code>
     */
    public static final EpTenantRoute EP_TENANT_ROUTE = new EpTenantRoute();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<EpTenantRouteRecord> getRecordType() {
        // jOOQ instantiates this class for each fetched row and for newRecord on this table.
        return EpTenantRouteRecord.class;
    }

    /**
     * The column <code>app_admin.ep_tenant_route.id</code>. id
     */
    public final TableField<EpTenantRouteRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");

    /**
     * The column <code>app_admin.ep_tenant_route.tenant_code</code>. 租户代码
     */
    public final TableField<EpTenantRouteRecord, String> TENANT_CODE = createField("tenant_code", org.jooq.impl.SQLDataType.VARCHAR(200), this, "租户代码");

    /**
     * The column <code>app_admin.ep_tenant_route.business_level_id</code>. 业务层次ID
     */
    public final TableField<EpTenantRouteRecord, Long> BUSINESS_LEVEL_ID = createField("business_level_id", org.jooq.impl.SQLDataType.BIGINT, this, "业务层次ID");

    /**
     * The column <code>app_admin.ep_tenant_route.business_identity_id</code>. 业务身份ID
     */
    public final TableField<EpTenantRouteRecord, Long> BUSINESS_IDENTITY_ID = createField("business_identity_id", org.jooq.impl.SQLDataType.BIGINT, this, "业务身份ID");

    /**
     * The column <code>app_admin.ep_tenant_route.update_user_name</code>. 修改人名字
     */
    public final TableField<EpTenantRouteRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * The column <code>app_admin.ep_tenant_route.create_user_name</code>. 创建人名字
     */
    public final TableField<EpTenantRouteRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * The column <code>app_admin.ep_tenant_route.create_user</code>. 创建人ID
     */
    public final TableField<EpTenantRouteRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");

    /**
     * The column <code>app_admin.ep_tenant_route.create_time</code>. 创建时间
     */
    public final TableField<EpTenantRouteRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");

    /**
     * The column <code>app_admin.ep_tenant_route.update_user</code>. 修改人ID
     */
    public final TableField<EpTenantRouteRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");

    /**
     * The column <code>app_admin.ep_tenant_route.update_time</code>. 修改时间
     */
    public final TableField<EpTenantRouteRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");

    /**
     * The column <code>app_admin.ep_tenant_route.delete_flag</code>. 删除标记
     */
    public final TableField<EpTenantRouteRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");

    /**
     * Create a <code>app_admin.ep_tenant_route</code> table reference
     */
    public EpTenantRoute() {
        // A null aliased table marks the base reference. After the delegated super call returns,
        // the field initializers bind each column to this object, so every instance, aliased or
        // not, owns its own columns.
        this(DSL.name("ep_tenant_route"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_tenant_route</code> table reference
     */
    public EpTenantRoute(String alias) {
        // Passing the shared instance as the aliased table makes jOOQ render the base table
        // followed by the alias, and the columns of this object are qualified with the alias.
        this(DSL.name(alias), EP_TENANT_ROUTE);
    }

    /**
     * Create an aliased <code>app_admin.ep_tenant_route</code> table reference
     */
    public EpTenantRoute(Name alias) {
        this(alias, EP_TENANT_ROUTE);
    }

    private EpTenantRoute(Name alias, Table<EpTenantRouteRecord> aliased) {
        this(alias, aliased, null);
    }

    private EpTenantRoute(Name alias, Table<EpTenantRouteRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null because getSchema supplies AppAdmin.APP_ADMIN, and the last
        // argument becomes the table comment jOOQ reports.
        super(alias, null, aliased, parameters, "租户路由规则配置");
    }

    @Override
    public Schema getSchema() {
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        return Arrays.<Index>asList(Indexes.EP_TENANT_ROUTE_PRIMARY);
    }

    @Override
    public Identity<EpTenantRouteRecord, Long> getIdentity() {
        // Binds the identity to the id column, so jOOQ can read back the database-generated id
        // after inserting a new record.
        return Keys.IDENTITY_EP_TENANT_ROUTE;
    }

    @Override
    public UniqueKey<EpTenantRouteRecord> getPrimaryKey() {
        // jOOQ builds the WHERE clause from this key when a record updates, deletes or refreshes
        // its row.
        return Keys.KEY_EP_TENANT_ROUTE_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpTenantRouteRecord>> getKeys() {
        return Arrays.<UniqueKey<EpTenantRouteRecord>>asList(Keys.KEY_EP_TENANT_ROUTE_PRIMARY);
    }

    @Override
    public EpTenantRoute as(String alias) {
        // Wraps the current instance rather than EP_TENANT_ROUTE, so an alias of an alias still
        // works; with as("r") the id column renders qualified by r.
        return new EpTenantRoute(DSL.name(alias), this);
    }

    @Override
    public EpTenantRoute as(Name alias) {
        return new EpTenantRoute(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpTenantRoute rename(String name) {
        // A null aliased table yields a plain reference under the new name that keeps these
        // columns and keys but has no tie to the original.
        return new EpTenantRoute(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpTenantRoute rename(Name name) {
        // Takes the Name as given, so a multi-part name is kept rather than becoming a single
        // identifier through DSL.name.
        return new EpTenantRoute(name, null);
    }
}
