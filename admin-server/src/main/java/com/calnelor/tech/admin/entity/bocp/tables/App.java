/*
 * Defines the jOOQ table bocp.app, where each column is a typed TableField registered on the
 * instance being constructed. APP is the shared unaliased reference that Bocp, Tables and Keys
 * point to. Aliases from as() and renamed copies from rename() are new instances whose field
 * initializers rebuild every column against the new table. Columns are registered in declaration
 * order, which sets the positions AppRecord reads and writes: id at 0 through dict_version at 27.
 * Adding, removing or reordering a field therefore shifts those positions, and AppRecord must be
 * changed to match.
 */
package com.calnelor.tech.admin.entity.bocp.tables;

import com.calnelor.tech.admin.entity.bocp.Bocp;
import com.calnelor.tech.admin.entity.bocp.Keys;
import com.calnelor.tech.admin.entity.bocp.tables.records.AppRecord;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * 应用信息表
 */
public class App extends TableImpl<AppRecord> {

    /**
     * Fixed so that serialized App references stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bocp.app</code>
     */
    public static final App APP = new App();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<AppRecord> getRecordType() {
        // jOOQ uses this class when it creates records for this table, so rows selected from App
        // come back as AppRecord with its positional getters.
        return AppRecord.class;
    }

    /**
     * 主键
     */
    public final TableField<AppRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * 项目ID
     */
    public final TableField<AppRecord, Long> PROJECT_ID = createField(DSL.name("project_id"), SQLDataType.BIGINT, this, "项目ID");

    /**
     * 全局ID
     */
    public final TableField<AppRecord, Long> UNIQUE_ID = createField(DSL.name("unique_id"), SQLDataType.BIGINT, this, "全局ID");

    /**
     * 租户ID
     */
    public final TableField<AppRecord, Long> TENANT_ID = createField(DSL.name("tenant_id"), SQLDataType.BIGINT, this, "租户ID");

    /**
     * 租户CODE
     */
    public final TableField<AppRecord, String> TENANT_CODE = createField(DSL.name("tenant_code"), SQLDataType.VARCHAR(55), this, "租户CODE");

    /**
     * 用户中心应用ID
     */
    public final TableField<AppRecord, Long> AUTH_APP_ID = createField(DSL.name("auth_app_id"), SQLDataType.BIGINT, this, "用户中心应用ID");

    /**
     * 应用名称
     */
    public final TableField<AppRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(128), this, "应用名称");

    /**
     * 应用CODE
     */
    public final TableField<AppRecord, String> CODE = createField(DSL.name("code"), SQLDataType.VARCHAR(128), this, "应用CODE");

    /**
     * 别名信息
     */
    public final TableField<AppRecord, String> ALIAS = createField(DSL.name("alias"), SQLDataType.VARCHAR(128), this, "别名信息");

    /**
     * 说明信息
     */
    public final TableField<AppRecord, String> REMARK = createField(DSL.name("remark"), SQLDataType.VARCHAR(512), this, "说明信息");

    /**
     * 代码地址信息
     */
    public final TableField<AppRecord, String> URL = createField(DSL.name("url"), SQLDataType.VARCHAR(256), this, "代码地址信息");

    /**
     * 版本信息
     */
    public final TableField<AppRecord, String> VERSION = createField(DSL.name("version"), SQLDataType.VARCHAR(64), this, "版本信息");

    /**
     * 应用状态
     */
    public final TableField<AppRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR(64), this, "应用状态");

    /**
     * 创建用户
     */
    public final TableField<AppRecord, Long> CREATE_USER = createField(DSL.name("create_user"), SQLDataType.BIGINT, this, "创建用户");

    /**
     * 创建时间
     */
    public final TableField<AppRecord, LocalDateTime> CREATE_TIME = createField(DSL.name("create_time"), SQLDataType.LOCALDATETIME(0), this, "创建时间");

    /**
     * 更新用户
     */
    public final TableField<AppRecord, Long> UPDATE_USER = createField(DSL.name("update_user"), SQLDataType.BIGINT, this, "更新用户");

    /**
     * 更新时间
     */
    public final TableField<AppRecord, LocalDateTime> UPDATE_TIME = createField(DSL.name("update_time"), SQLDataType.LOCALDATETIME(0), this, "更新时间");

    /**
     * 删除标识
     */
    public final TableField<AppRecord, String> DELETE_FLAG = createField(DSL.name("delete_flag"), SQLDataType.VARCHAR(64), this, "删除标识");

    /**
     * 创建用户名字
     */
    public final TableField<AppRecord, String> CREATE_USER_NAME = createField(DSL.name("create_user_name"), SQLDataType.VARCHAR(100), this, "创建用户名字");

    /**
     * 更新用户名字
     */
    public final TableField<AppRecord, String> UPDATE_USER_NAME = createField(DSL.name("update_user_name"), SQLDataType.VARCHAR(100), this, "更新用户名字");

    /**
     * 负责人
     */
    public final TableField<AppRecord, String> MANAGER = createField(DSL.name("manager"), SQLDataType.VARCHAR(100), this, "负责人");

    /**
     * 类型
     */
    public final TableField<AppRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR(10), this, "类型");

    /**
     * LOGO
     */
    public final TableField<AppRecord, String> LOGO = createField(DSL.name("logo"), SQLDataType.VARCHAR(255), this, "LOGO");

    /**
     * 主题
     */
    public final TableField<AppRecord, String> THEME = createField(DSL.name("theme"), SQLDataType.VARCHAR(255), this, "主題");

    /**
     * 来源应用ID
     */
    public final TableField<AppRecord, Long> ORIGIN_APP_ID = createField(DSL.name("origin_app_id"), SQLDataType.BIGINT, this, "来源应用ID");

    /**
     * 应用分支CODE
     */
    public final TableField<AppRecord, String> BRANCH_CODE = createField(DSL.name("branch_code"), SQLDataType.VARCHAR(64), this, "应用分支CODE");

    /**
     * 模块版本
     */
    public final TableField<AppRecord, String> MODULE_VERSION = createField(DSL.name("module_version"), SQLDataType.VARCHAR(64), this, "模块版本");

    /**
     * 字典版本
     */
    public final TableField<AppRecord, String> DICT_VERSION = createField(DSL.name("dict_version"), SQLDataType.VARCHAR(64), this, "字典版本");

    /**
     * Shorthand used by the public constructors and by as(), passing no table-valued function
     * parameters.
     */
    private App(Name alias, Table<AppRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * All other constructors except the foreign-key path one end here. Schema is passed as null
     * because getSchema supplies it, and the comment is fixed as empty and the options as a plain
     * table.
     */
    private App(Name alias, Table<AppRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>bocp.app</code> table reference
     */
    public App(String alias) {
        // Alias from a plain string wrapping the shared APP, so new App("a") refers to bocp.app
        // under the name a.
        this(DSL.name(alias), APP);
    }

    /**
     * Create an aliased <code>bocp.app</code> table reference
     */
    public App(Name alias) {
        // Same as the string form, but takes an already built Name, so no quoting or parsing of
        // the alias text happens here.
        this(alias, APP);
    }

    /**
     * Create a <code>bocp.app</code> table reference
     */
    public App() {
        // Creates the unaliased table named app; aliased is null, so getSchema returns BOCP. APP
        // itself is built through this constructor.
        this(DSL.name("app"), null);
    }

    /**
     * Represents this table reached from child through key, as jOOQ uses for implicit join paths;
     * the result is based on APP.
     */
    public <O extends org.jooq.Record> App(Table<O> child, ForeignKey<O, AppRecord> key) {
        super(child, key, APP);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema, so it is referred to by its alias alone.
        // Unaliased tables, including APP and renamed copies, report BOCP.
        return aliased() ? null : Bocp.BOCP;
    }

    @Override
    public UniqueKey<AppRecord> getPrimaryKey() {
        // The primary key is the id column alone, defined in Keys; AppRecord, being an
        // UpdatableRecord, locates its row by this key when stored, updated or deleted.
        return Keys.KEY_APP_PRIMARY;
    }

    @Override
    public App as(String alias) {
        // Returns a new instance and leaves this one unchanged. Its column fields are new objects
        // bound to the alias, so queries on APP.as("a") should use that alias's ID rather than
        // APP.ID.
        return new App(DSL.name(alias), this);
    }

    @Override
    public App as(Name alias) {
        // Name form of as, with the same new-instance behaviour.
        return new App(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public App rename(String name) {
        // Unlike as, the new table has no aliased target, so getSchema still returns BOCP and it
        // names a different table in the same schema; rename("app_copy") refers to bocp.app_copy
        // with the same columns.
        return new App(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public App rename(Name name) {
        // Name form of rename, again producing an unaliased table in schema bocp.
        return new App(name, null);
    }

}
