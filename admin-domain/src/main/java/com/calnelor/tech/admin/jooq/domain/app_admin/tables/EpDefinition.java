/*
 * Describes the app_admin.ep_definition table to jOOQ so queries over it can be built with typed
 * columns. It holds a shared reference instance, one TableField per column, and overrides that
 * give jOOQ the schema, primary index, identity and primary key from the AppAdmin, Indexes and
 * Keys holders. Every public constructor and every as or rename call ends in the private
 * three-argument constructor, which passes the name, the table being aliased (or null) and the
 * table comment to TableImpl. The id column is a non-null BIGINT identity; create_time and
 * update_time are declared with a CURRENT_TIMESTAMP default and delete_flag with the inline string
 * "0".
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.EpDefinitionRecord;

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
 * 扩展点定义
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class EpDefinition extends TableImpl<EpDefinitionRecord> {

    // Fixed serialization id; jOOQ query parts are Serializable, so changing it stops instances
    // written with the old value from being read back.
    private static final long serialVersionUID = -2136991595;

    /**
     * The reference instance of <code>app_admin.ep_definition</code>
     */
    public static final EpDefinition EP_DEFINITION = new EpDefinition();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<EpDefinitionRecord> getRecordType() {
        // jOOQ builds fetched rows of this table as this record class, so results come back as
        // EpDefinitionRecord rather than a generic Record.
        return EpDefinitionRecord.class;
    }

    /**
     * The column <code>app_admin.ep_definition.id</code>.
     */
    public final TableField<EpDefinitionRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "id");

    /**
     * The column <code>app_admin.ep_definition.code</code>.
     */
    public final TableField<EpDefinitionRecord, String> CODE = createField("code", org.jooq.impl.SQLDataType.VARCHAR(100), this, "扩展点代码");

    /**
     * The column <code>app_admin.ep_definition.name</code>.
     */
    public final TableField<EpDefinitionRecord, String> NAME = createField("name", org.jooq.impl.SQLDataType.VARCHAR(200), this, "扩展点名称");

    /**
     * The column <code>app_admin.ep_definition.owner</code>.
     */
    public final TableField<EpDefinitionRecord, String> OWNER = createField("owner", org.jooq.impl.SQLDataType.VARCHAR(50), this, "负责人");

    /**
     * The column <code>app_admin.ep_definition.scene_description</code>.
     */
    public final TableField<EpDefinitionRecord, String> SCENE_DESCRIPTION = createField("scene_description", org.jooq.impl.SQLDataType.CLOB, this, "触发场景说明");

    /**
     * The column <code>app_admin.ep_definition.app_id</code>.
     */
    public final TableField<EpDefinitionRecord, Long> APP_ID = createField("app_id", org.jooq.impl.SQLDataType.BIGINT, this, "奥特曼应用ID");

    /**
     * The column <code>app_admin.ep_definition.class_name</code>.
     */
    public final TableField<EpDefinitionRecord, String> CLASS_NAME = createField("class_name", org.jooq.impl.SQLDataType.CLOB, this, "全路径类名");

    /**
     * The column <code>app_admin.ep_definition.method_name</code>.
     */
    public final TableField<EpDefinitionRecord, String> METHOD_NAME = createField("method_name", org.jooq.impl.SQLDataType.VARCHAR(50), this, "方法名");

    /**
     * The column <code>app_admin.ep_definition.bo_app_id</code>.
     */
    public final TableField<EpDefinitionRecord, Long> BO_APP_ID = createField("bo_app_id", org.jooq.impl.SQLDataType.BIGINT, this, "出入参应用ID");

    /**
     * The column <code>app_admin.ep_definition.input_code</code>.
     */
    public final TableField<EpDefinitionRecord, String> INPUT_CODE = createField("input_code", org.jooq.impl.SQLDataType.VARCHAR(50), this, "奥特曼入参对象代码");

    /**
     * The column <code>app_admin.ep_definition.input_version</code>.
     */
    public final TableField<EpDefinitionRecord, String> INPUT_VERSION = createField("input_version", org.jooq.impl.SQLDataType.VARCHAR(20), this, "奥特曼入参对象版本");

    /**
     * The column <code>app_admin.ep_definition.output_code</code>.
     */
    public final TableField<EpDefinitionRecord, String> OUTPUT_CODE = createField("output_code", org.jooq.impl.SQLDataType.VARCHAR(50), this, "奥特曼出参对象代码");

    /**
     * The column <code>app_admin.ep_definition.output_version</code>.
     */
    public final TableField<EpDefinitionRecord, String> OUTPUT_VERSION = createField("output_version", org.jooq.impl.SQLDataType.VARCHAR(20), this, "奥特曼出参对象版本");

    /**
     * The column <code>app_admin.ep_definition.status</code>.
     */
    public final TableField<EpDefinitionRecord, Long> STATUS = createField("status", org.jooq.impl.SQLDataType.BIGINT, this, "状态");

    /**
     * The column <code>app_admin.ep_definition.create_user</code>.
     */
    public final TableField<EpDefinitionRecord, Long> CREATE_USER = createField("create_user", org.jooq.impl.SQLDataType.BIGINT, this, "创建人ID");

    /**
     * The column <code>app_admin.ep_definition.update_user_name</code>.
     */
    public final TableField<EpDefinitionRecord, String> UPDATE_USER_NAME = createField("update_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "修改人名字");

    /**
     * The column <code>app_admin.ep_definition.create_user_name</code>.
     */
    public final TableField<EpDefinitionRecord, String> CREATE_USER_NAME = createField("create_user_name", org.jooq.impl.SQLDataType.VARCHAR(100), this, "创建人名字");

    /**
     * The column <code>app_admin.ep_definition.create_time</code>.
     */
    public final TableField<EpDefinitionRecord, Timestamp> CREATE_TIME = createField("create_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "创建时间");

    /**
     * The column <code>app_admin.ep_definition.delete_flag</code>.
     */
    public final TableField<EpDefinitionRecord, String> DELETE_FLAG = createField("delete_flag", org.jooq.impl.SQLDataType.VARCHAR(2).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.VARCHAR)), this, "删除标记");

    /**
     * The column <code>app_admin.ep_definition.update_user</code>.
     */
    public final TableField<EpDefinitionRecord, Long> UPDATE_USER = createField("update_user", org.jooq.impl.SQLDataType.BIGINT, this, "修改人ID");

    /**
     * The column <code>app_admin.ep_definition.update_time</code>.
     */
    public final TableField<EpDefinitionRecord, Timestamp> UPDATE_TIME = createField("update_time", org.jooq.impl.SQLDataType.TIMESTAMP.defaultValue(org.jooq.impl.DSL.field("CURRENT_TIMESTAMP", org.jooq.impl.SQLDataType.TIMESTAMP)), this, "修改时间");

    /**
     * Create a <code>app_admin.ep_definition</code> table reference
     */
    public EpDefinition() {
        // The unaliased base table: a null aliased argument means SQL names it plainly as
        // ep_definition, in the schema that getSchema supplies.
        this(DSL.name("ep_definition"), null);
    }

    /**
     * Create an aliased <code>app_admin.ep_definition</code> table reference
     */
    public EpDefinition(String alias) {
        // Passes the static reference instance as the aliased table, so the result renders as
        // ep_definition under the given alias; this needs EP_DEFINITION to be assigned, which
        // holds once class initialization has finished.
        this(DSL.name(alias), EP_DEFINITION);
    }

    /**
     * Create an aliased <code>app_admin.ep_definition</code> table reference
     */
    public EpDefinition(Name alias) {
        // Same as the String form, but the caller's Name is used as given, for example an already
        // quoted or qualified name.
        this(alias, EP_DEFINITION);
    }

    // Shared step for every public path; it adds null parameters because this is a plain table,
    // not a table-valued function.
    private EpDefinition(Name alias, Table<EpDefinitionRecord> aliased) {
        this(alias, aliased, null);
    }

    // Final step of every construction path. The super call runs before the instance field
    // initializers, so each column TableField is created afterwards and bound to this instance,
    // which gives every alias its own column objects that render with the alias name. The null
    // schema argument leaves the schema to getSchema, and the last argument is the table comment.
    private EpDefinition(Name alias, Table<EpDefinitionRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, "扩展点定义");
    }

    @Override
    public Schema getSchema() {
        // Every instance, whether base, aliased or renamed, reports the app_admin schema, since
        // the constructors pass no schema of their own.
        return AppAdmin.APP_ADMIN;
    }

    @Override
    public List<Index> getIndexes() {
        // Builds a new one-element list on each call; the primary index is the only index
        // reported, and Arrays.asList gives a fixed-size list that callers cannot add to.
        return Arrays.<Index>asList(Indexes.EP_DEFINITION_PRIMARY);
    }

    @Override
    public Identity<EpDefinitionRecord, Long> getIdentity() {
        // Marks id, declared with identity(true), as the column the database generates, so jOOQ
        // can read the generated value back when it stores a new record.
        return Keys.IDENTITY_EP_DEFINITION;
    }

    @Override
    public UniqueKey<EpDefinitionRecord> getPrimaryKey() {
        // jOOQ uses this key for key-based record work such as updating, deleting or refreshing an
        // attached EpDefinitionRecord.
        return Keys.KEY_EP_DEFINITION_PRIMARY;
    }

    @Override
    public List<UniqueKey<EpDefinitionRecord>> getKeys() {
        // Only the primary key is listed, so jOOQ is told of no other unique constraint on this
        // table.
        return Arrays.<UniqueKey<EpDefinitionRecord>>asList(Keys.KEY_EP_DEFINITION_PRIMARY);
    }

    @Override
    public EpDefinition as(String alias) {
        // Wraps this instance, which may already be an alias, rather than the reference instance;
        // a.as("x") aliases a.
        return new EpDefinition(DSL.name(alias), this);
    }

    @Override
    public EpDefinition as(Name alias) {
        // Name form of the alias method, with the same wrapping of this instance.
        return new EpDefinition(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public EpDefinition rename(String name) {
        // A null aliased argument makes the result a fresh base table, not an alias:
        // rename("ep_definition_bak") refers to a table ep_definition_bak in app_admin with the
        // same columns.
        return new EpDefinition(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public EpDefinition rename(Name name) {
        // Name form of rename; the result keeps no link to this instance or to any alias it had.
        return new EpDefinition(name, null);
    }
}
