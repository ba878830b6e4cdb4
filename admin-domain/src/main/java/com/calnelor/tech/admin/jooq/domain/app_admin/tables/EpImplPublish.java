/*
 * Describes the app_admin.ep_impl_publish table to jOOQ, including columns ep_impl_id, app_id, an
 * INTEGER env and a BIGINT status, together with its schema, primary index, identity and primary
 * key from the shared AppAdmin, Indexes and Keys holders. EP_IMPL_PUBLISH is the shared reference
 * instance that the alias constructors wrap; as() wraps the current instance, and rename() makes
 * an unaliased copy under a new name. Every path reaches TableImpl through the private
 * three-argument constructor. Defaults declared here are CURRENT_TIMESTAMP for create_time and
 * update_time and "0" for delete_flag.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpImplPublishRecord;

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
 * 扩展点发布管理
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EpImplPublish extends TableImpl<EpImplPublishRecord> {

    // Keep this serialization id unchanged so instances serialized earlier can still be read.
    private static final long serialVersionUID = -890279137;

    /**
     * The reference instance of <code>app_admin.ep_impl_publish</code>
     */
    public static final EpImplPublish EP_IMPL_PUBLISH = new EpImplPublish();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<EpImplPublishRecord> getRecordType() {
        // Fetched rows of this table are created as EpImplPublishRecord objects.
        return EpImplPublishRecord.class;
    }

    /**
     * The column <code>app_admin.ep_impl_publish.id</code>.
     */
    public final TableField<EpImplPublishRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");

    /**
     * The column <code>app_admin.ep_impl_publish.ep_impl_id</code>.
     */
    public final TableField<EpImplPublishRecord, Long> EP_IMPL_ID = createField("ep_impl_id", org.jooq.impl.SQLDataType.BIGINT, this, "扩展实现ID");

    /**
     * The column <code>app_admin.ep_impl_publish.app_id</code>.
     */
    public final TableField<EpImplPublishRecord, Long> APP_ID = createField("app_id", org.jooq.impl.SQLDataType.BIGINT, this, "应用ID");

    /**
     * The column <code>app_admin.ep_impl_publish.env</code>.
     */
    public final TableField<EpImplPublishRecord, Integer> ENV = createField("env", org.jooq.impl.SQLDataType.INTEGER, this, "环境");

    /**
     * The column <code>app_admin.ep_impl_publish.status</code>.
     */
    public final TableField<EpImplPublishRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");

    /**
     * The column <code>app_admin.ep_impl_publish.create_time</code>.
     */
    public final TableField<EpImplPublishRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");

    /**
     * The column <code>app_admin.ep_impl_publish.update_time</code>.
     */
    public final TableField<EpImplPublishRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");

    /**
     * The column <code>app_admin.ep_impl_publish.create_user</code>.
     */
    public final TableField<EpImplPublishRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");

    /**
     * The column <code>app_admin.ep_impl_publish.delete_flag</code>.
     */
    public final TableField<EpImplPublishRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");

    /**
     * The column <code>app_admin.ep_impl_publish.create_user_name</code>.
     */
    public final TableField<EpImplPublishRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * The column <code>app_admin.ep_impl_publish.update_user</code>.
     */
    public final TableField<EpImplPublishRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");

    /**
     * The column <code>app_admin.ep_impl_publish.update_user_name</code>.
     */
    public final TableField<EpImplPublishRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * Create a <code>app_admin.ep_impl_publish</code> table reference
     */
    public EpImplPublish() {
        // Unaliased reference named ep_impl_publish, resolved in the schema that getSchema
        // returns.
        this(DSL.name("ep_impl_publish"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_impl_publish</code> table reference
     */
    public EpImplPublish(String alias) {
        // Wraps the static EP_IMPL_PUBLISH under the alias, which depends on class initialization
        // having set that field.
        this(DSL.name(alias), EP_IMPL_PUBLISH);
    }

    /**
     * Create an aliased <code>app_admin.ep_impl_publish</code> table reference
     */
    public EpImplPublish(Name alias) {
        // Uses the caller's Name unchanged instead of building one from a String.
        this(alias, EP_IMPL_PUBLISH);
    }

    // Supplies null parameters, since this is an ordinary table rather than a table-valued
    // function.
    private EpImplPublish(Name alias, Table<EpImplPublishRecord> aliased) {
        this(alias, aliased, null);
    }

    private EpImplPublish(Name alias, Table<EpImplPublishRecord> aliased, Field<?>[] parameters) {
        // The column initializers run after this call returns, binding each column to the new
        // instance; schema is left null for getSchema to supply, and the final argument is the
        // table comment.
        super(alias, null, aliased, parameters, "扩展点发布管理");
    }

    @Override
    public Schema getSchema() {
        // Fixed schema for base, aliased and renamed instances alike.
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Each call returns a new fixed-size list that contains only the primary index.
        return Arrays.<Index>asList(Indexes.EP_IMPL_PUBLISH_PRIMARY);
    }

    @Override
    public Identity<EpImplPublishRecord, Long> getIdentity() {
        // Marks id as the generated column, so jOOQ can read its value back once an
        // EpImplPublishRecord is inserted.
        return Keys.IDENTITY_EP_IMPL_PUBLISH;
    }

    @Override
    public UniqueKey<EpImplPublishRecord> getPrimaryKey() {
        // Lets jOOQ match an attached EpImplPublishRecord to its row when updating, deleting or
        // refreshing it.
        return Keys.KEY_EP_IMPL_PUBLISH_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpImplPublishRecord>> getKeys() {
        // The primary key is the single unique key reported.
        return Arrays.<UniqueKey<EpImplPublishRecord>>asList(Keys.KEY_EP_IMPL_PUBLISH_PRIMARY);
    }

    @Override
    public EpImplPublish as(String alias) {
        // Aliases this instance directly, whether it is the base table or an earlier alias.
        return new EpImplPublish(DSL.name(alias), this);
    }

    @Override
    public EpImplPublish as(Name alias) {
        // Name form of as(); it wraps this instance in the same way.
        return new EpImplPublish(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpImplPublish rename(String name) {
        // Builds a new unaliased table in app_admin with these columns under the given name;
        // rename("ep_impl_publish_old") refers to ep_impl_publish_old.
        return new EpImplPublish(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpImplPublish rename(Name name) {
        // Name form of rename(); no aliased table is attached to the result.
        return new EpImplPublish(name, null);
    }
}
