/*
 * Describes the app_admin.ep_impl table to jOOQ: typed columns, including a BIGINT
 * ep_definition_id and an INTEGER type, plus the schema, primary index, identity and primary key
 * taken from the shared AppAdmin, Indexes and Keys holders. The static EP_IMPL is the reference
 * instance; the alias constructors and as() build new instances that wrap a table, while rename()
 * builds an unaliased one. All of them pass through the private three-argument constructor into
 * TableImpl. The id column is a non-null BIGINT identity, and delete_flag, create_time and
 * update_time are declared with defaults of "0" and CURRENT_TIMESTAMP.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpImplRecord;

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
 * 扩展点实现
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EpImpl extends TableImpl<EpImplRecord> {

    // Serialization id for this Serializable query part; keep it fixed so serialized instances
    // stay readable.
    private static final long serialVersionUID = 860326581;

    /**
     * The reference instance of <code>app_admin.ep_impl</code>
     */
    public static final EpImpl EP_IMPL = new EpImpl();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<EpImplRecord> getRecordType() {
        // Tells jOOQ to materialize rows of this table as EpImplRecord.
        return EpImplRecord.class;
    }

    /**
     * The column <code>app_admin.ep_impl.id</code>.
     */
    public final TableField<EpImplRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");

    /**
     * The column <code>app_admin.ep_impl.ep_definition_id</code>.
     */
    public final TableField<EpImplRecord, Long> EP_DEFINITION_ID = createField("ep_definition_id", org.jooq.impl.SQLDataType.BIGINT, this, "扩展点定义ID");

    /**
     * The column <code>app_admin.ep_impl.code</code>.
     */
    public final TableField<EpImplRecord, String> CODE = createField("code", org.jooq.impl.SQLDataType.VARCHAR(100), this, "扩展点实现代码");

    /**
     * The column <code>app_admin.ep_impl.name</code>.
     */
    public final TableField<EpImplRecord, String> NAME = createField("name", org.jooq.impl.SQLDataType.VARCHAR(200), this, "扩展点实现名称");

    /**
     * The column <code>app_admin.ep_impl.owner</code>.
     */
    public final TableField<EpImplRecord, String> OWNER = createField("owner", org.jooq.impl.SQLDataType.VARCHAR(50), this, "负责人");

    /**
     * The column <code>app_admin.ep_impl.scene_description</code>.
     */
    public final TableField<EpImplRecord, String> SCENE_DESCRIPTION = createField("scene_description", org.jooq.impl.SQLDataType.CLOB, this, "使用场景说明");

    /**
     * The column <code>app_admin.ep_impl.type</code>.
     */
    public final TableField<EpImplRecord, Integer> TYPE = createField("type", org.jooq.impl.SQLDataType.INTEGER, this, "扩展点实现类型");

    /**
     * The column <code>app_admin.ep_impl.app_id</code>.
     */
    public final TableField<EpImplRecord, Long> APP_ID = createField("app_id", org.jooq.impl.SQLDataType.BIGINT, this, "奥特曼应用ID");

    /**
     * The column <code>app_admin.ep_impl.status</code>.
     */
    public final TableField<EpImplRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");

    /**
     * The column <code>app_admin.ep_impl.delete_flag</code>.
     */
    public final TableField<EpImplRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");

    /**
     * The column <code>app_admin.ep_impl.create_time</code>.
     */
    public final TableField<EpImplRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");

    /**
     * The column <code>app_admin.ep_impl.update_user</code>.
     */
    public final TableField<EpImplRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");

    /**
     * The column <code>app_admin.ep_impl.create_user</code>.
     */
    public final TableField<EpImplRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");

    /**
     * The column <code>app_admin.ep_impl.update_time</code>.
     */
    public final TableField<EpImplRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");

    /**
     * The column <code>app_admin.ep_impl.create_user_name</code>.
     */
    public final TableField<EpImplRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * The column <code>app_admin.ep_impl.update_user_name</code>.
     */
    public final TableField<EpImplRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * Create a <code>app_admin.ep_impl</code> table reference
     */
    public EpImpl() {
        // Base, unaliased reference to ep_impl; the null aliased argument is what keeps it from
        // rendering as an alias.
        this(DSL.name("ep_impl"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_impl</code> table reference
     */
    public EpImpl(String alias) {
        // Aliases the static EP_IMPL, so it must run after class initialization has assigned that
        // field.
        this(DSL.name(alias), EP_IMPL);
    }

    /**
     * Create an aliased <code>app_admin.ep_impl</code> table reference
     */
    public EpImpl(Name alias) {
        // Takes a prebuilt Name, so quoting or qualification chosen by the caller is kept.
        this(alias, EP_IMPL);
    }

    // Plain tables take no parameters, so this step fills in null before the final constructor.
    private EpImpl(Name alias, Table<EpImplRecord> aliased) {
        this(alias, aliased, null);
    }

    private EpImpl(Name alias, Table<EpImplRecord> aliased, Field<?>[] parameters) {
        // Runs before the column field initializers, which then bind each TableField to this new
        // instance; a null schema defers to getSchema, and the last argument is the table comment.
        super(alias, null, aliased, parameters, "扩展点实现");
    }

    @Override
    public Schema getSchema() {
        // The same app_admin schema is reported for base, aliased and renamed instances.
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Returns a new fixed-size list whose only entry is the primary index.
        return Arrays.<Index>asList(Indexes.EP_IMPL_PRIMARY);
    }

    @Override
    public Identity<EpImplRecord, Long> getIdentity() {
        // Links the identity id column to its key entry so jOOQ can fetch the generated id after
        // inserting an EpImplRecord.
        return Keys.IDENTITY_EP_IMPL;
    }

    @Override
    public UniqueKey<EpImplRecord> getPrimaryKey() {
        // Key jOOQ uses to locate one EpImplRecord row for update, delete or refresh.
        return Keys.KEY_EP_IMPL_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpImplRecord>> getKeys() {
        // One entry: the primary key is the only unique key declared here.
        return Arrays.<UniqueKey<EpImplRecord>>asList(Keys.KEY_EP_IMPL_PRIMARY);
    }

    @Override
    public EpImpl as(String alias) {
        // The new alias wraps this instance itself, so calling it on an alias aliases that alias.
        return new EpImpl(DSL.name(alias), this);
    }

    @Override
    public EpImpl as(Name alias) {
        // Name form of as(); same wrapping of this instance.
        return new EpImpl(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpImpl rename(String name) {
        // Gives a new base table with the same columns under another name in app_admin; for
        // example rename("ep_impl_tmp") refers to ep_impl_tmp, not to ep_impl under an alias.
        return new EpImpl(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpImpl rename(Name name) {
        // Name form of rename(); the result has no aliased table behind it.
        return new EpImpl(name, null);
    }
}
