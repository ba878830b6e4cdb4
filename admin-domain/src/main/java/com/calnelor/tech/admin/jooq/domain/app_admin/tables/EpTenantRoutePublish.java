/*
 * Describes the app_admin.ep_tenant_route_publish table to jOOQ, mapping its rows to
 * EpTenantRoutePublishRecord. Each row holds an ep_tenant_route_id of the same BIGINT type as the
 * route table's id, plus an app_id, an integer env and a BIGINT status, alongside audit columns.
 * No reference to EpTenantRoute is declared here, so a join between the two tables needs an
 * explicit condition on those ids rather than onKey(). Aliases come from as() or the alias
 * constructors and wrap a base instance, while rename() gives an unaliased copy. Keys, index and
 * schema come from the Keys, Indexes and AppAdmin holders.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpTenantRoutePublishRecord;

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
 * 租户路由规则发布管理
 */
@SuppressWarnings("all")
public class EpTenantRoutePublish extends TableImpl<EpTenantRoutePublishRecord> {

    /**
     * Ties the serialized form to this class, and a reader holding a different value rejects the
     * stream.
     */
    private static final long serialVersionUID = -352683995;

    /**
     * The reference instance of <code>app_admin.ep_tenant_route_publish</code>
     */
    public static final EpTenantRoutePublish EP_TENANT_ROUTE_PUBLISH = new EpTenantRoutePublish();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<EpTenantRoutePublishRecord> getRecordType() {
        // Rows fetched from this table, or created with newRecord on it, are instances of this
        // record class.
        return EpTenantRoutePublishRecord.class;
    }

    /**
     * The column <code>app_admin.ep_tenant_route_publish.id</code>. id
     */
    public final TableField<EpTenantRoutePublishRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.ep_tenant_route_id</code>. 租户路由规则ID
     */
    public final TableField<EpTenantRoutePublishRecord, Long> EP_TENANT_ROUTE_ID = createField("ep_tenant_route_id", org.jooq.impl.SQLDataType.BIGINT, this, "租户路由规则ID");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.app_id</code>. 应用ID
     */
    public final TableField<EpTenantRoutePublishRecord, Long> APP_ID = createField("app_id", org.jooq.impl.SQLDataType.BIGINT, this, "应用ID");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.env</code>. 环境
     */
    public final TableField<EpTenantRoutePublishRecord, Integer> ENV = createField("env", org.jooq.impl.SQLDataType.INTEGER, this, "环境");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.status</code>. 状态
     */
    public final TableField<EpTenantRoutePublishRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.create_time</code>. 创建时间
     */
    public final TableField<EpTenantRoutePublishRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.update_time</code>. 修改时间
     */
    public final TableField<EpTenantRoutePublishRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.create_user</code>. 创建人ID
     */
    public final TableField<EpTenantRoutePublishRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.delete_flag</code>. 删除标记
     */
    public final TableField<EpTenantRoutePublishRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.create_user_name</code>. 创建人名字
     */
    public final TableField<EpTenantRoutePublishRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.update_user</code>. 修改人ID
     */
    public final TableField<EpTenantRoutePublishRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");

    /**
     * The column <code>app_admin.ep_tenant_route_publish.update_user_name</code>. 修改人名字
     */
    public final TableField<EpTenantRoutePublishRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * Create a <code>app_admin.ep_tenant_route_publish</code> table reference
     */
    public EpTenantRoutePublish() {
        // Starts the base, unaliased reference. The column fields are created during construction,
        // so each instance, including each alias, has its own set bound to itself.
        this(DSL.name("ep_tenant_route_publish"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_tenant_route_publish</code> table
     * reference
     */
    public EpTenantRoutePublish(String alias) {
        // The shared EP_TENANT_ROUTE_PUBLISH is the table being aliased, so the SQL names the real
        // table and then the alias.
        this(DSL.name(alias), EP_TENANT_ROUTE_PUBLISH);
    }

    /**
     * Create an aliased <code>app_admin.ep_tenant_route_publish</code> table
     * reference
     */
    public EpTenantRoutePublish(Name alias) {
        this(alias, EP_TENANT_ROUTE_PUBLISH);
    }

    private EpTenantRoutePublish(Name alias, Table<EpTenantRoutePublishRecord> aliased) {
        // Supplies a null parameter array, as this table takes no parameters.
        this(alias, aliased, null);
    }

    private EpTenantRoutePublish(Name alias, Table<EpTenantRoutePublishRecord> aliased, Field<?>[] parameters) {
        // The schema is left null here and resolved through getSchema, and the final argument is
        // the table comment.
        super(alias, null, aliased, parameters, "租户路由规则发布管理");
    }

    @Override
    public Schema getSchema() {
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Only the primary-key index is listed, in a fixed-size list.
        return Arrays.<Index>asList(Indexes.EP_TENANT_ROUTE_PUBLISH_PRIMARY);
    }

    @Override
    public Identity<EpTenantRoutePublishRecord, Long> getIdentity() {
        // Marks id as the identity column, which lets jOOQ fetch the generated id into the record
        // after an insert.
        return Keys.IDENTITY_EP_TENANT_ROUTE_PUBLISH;
    }

    @Override
    public UniqueKey<EpTenantRoutePublishRecord> getPrimaryKey() {
        // jOOQ uses this key to locate the row when a record is updated, deleted or refreshed.
        return Keys.KEY_EP_TENANT_ROUTE_PUBLISH_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpTenantRoutePublishRecord>> getKeys() {
        // No unique key other than the primary key is known to jOOQ.
        return Arrays.<UniqueKey<EpTenantRoutePublishRecord>>asList(Keys.KEY_EP_TENANT_ROUTE_PUBLISH_PRIMARY);
    }

    @Override
    public EpTenantRoutePublish as(String alias) {
        // Passes this instance as the aliased table, so aliasing an alias nests rather than
        // restarting from EP_TENANT_ROUTE_PUBLISH.
        return new EpTenantRoutePublish(DSL.name(alias), this);
    }

    @Override
    public EpTenantRoutePublish as(Name alias) {
        return new EpTenantRoutePublish(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpTenantRoutePublish rename(String name) {
        // Unlike as(), the result is not an alias but a fresh table under the given name with the
        // same columns and keys.
        return new EpTenantRoutePublish(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpTenantRoutePublish rename(Name name) {
        return new EpTenantRoutePublish(name, null);
    }
}
