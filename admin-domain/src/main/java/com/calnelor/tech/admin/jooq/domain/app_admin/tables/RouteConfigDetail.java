/*
 * Describes route_config_detail in the app_admin schema to jOOQ, with typed columns that join
 * extension-point definitions, implementations, environment, tenant and a filter condition.
 * ROUTE_CONFIG_DETAIL is the shared default reference. Aliases built by the public constructors or
 * as() wrap an underlying table, and rename() yields a standalone one. Unlike the two table
 * classes beside it, it names no index, primary key or unique key, and it passes "VIEW" as its
 * table comment, so records read through it have no key to update by.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.RouteConfigDetailRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Only getSchema is overridden among the metadata lookups; index and key queries fall through to
 * TableImpl.
 */
public class RouteConfigDetail extends TableImpl<RouteConfigDetailRecord> {
	private static final long serialVersionUID = 963274322L;

	/**
	 * The reference instance of <code>app_admin.route_config_detail</code>
	 */
	public static final RouteConfigDetail ROUTE_CONFIG_DETAIL = new RouteConfigDetail();

	/**
	 * Lets jOOQ instantiate RouteConfigDetailRecord for each fetched row of this table.
	 */
	@Override
	public Class<RouteConfigDetailRecord> getRecordType() {
		return RouteConfigDetailRecord.class;
	}

	/**
	 * The column <code>app_admin.route_config_detail.definition_code</code>.
	 * 扩展点代码
	 */
	public final TableField<RouteConfigDetailRecord, String> DEFINITION_CODE = createField("definition_code",
			SQLDataType.VARCHAR(100), this, "扩展点代码");

	/**
	 * The column <code>app_admin.route_config_detail.definition_app_id</code>.
	 * 奥特曼应用ID
	 */
	public final TableField<RouteConfigDetailRecord, Long> DEFINITION_APP_ID = createField("definition_app_id",
			SQLDataType.BIGINT, this, "奥特曼应用ID");

	/**
	 * The column <code>app_admin.route_config_detail.impl_code</code>.
	 * 扩展点实现代码
	 */
	public final TableField<RouteConfigDetailRecord, String> IMPL_CODE = createField("impl_code",
			SQLDataType.VARCHAR(100), this, "扩展点实现代码");

	/**
	 * The column <code>app_admin.route_config_detail.impl_type</code>.
	 * 扩展点实现类型
	 */
	public final TableField<RouteConfigDetailRecord, Integer> IMPL_TYPE = createField("impl_type", SQLDataType.INTEGER,
			this, "扩展点实现类型");

	/**
	 * The column <code>app_admin.route_config_detail.impl_app_id</code>.
	 * 应用ID
	 */
	public final TableField<RouteConfigDetailRecord, Long> IMPL_APP_ID = createField("impl_app_id", SQLDataType.BIGINT,
			this, "应用ID");

	/**
	 * The column <code>app_admin.route_config_detail.impl_env</code>. 环境
	 */
	public final TableField<RouteConfigDetailRecord, Integer> IMPL_ENV = createField("impl_env", SQLDataType.INTEGER,
			this, "环境");

	/**
	 * The column <code>app_admin.route_config_detail.tenant_code</code>.
	 * 租户代码
	 */
	public final TableField<RouteConfigDetailRecord, String> TENANT_CODE = createField("tenant_code",
			SQLDataType.VARCHAR(200), this, "租户代码");

	/**
	 * The column <code>app_admin.route_config_detail.filter_condition</code>.
	 * 业务身份扩展定义
	 */
	public final TableField<RouteConfigDetailRecord, String> FILTER_CONDITION = createField("filter_condition",
			SQLDataType.CLOB, this, "业务身份扩展定义");

	/**
	 * Create a <code>app_admin.route_config_detail</code> table reference
	 */
	public RouteConfigDetail() {
		// The base reference uses the bare name route_config_detail; schema qualification comes
		// from getSchema.
		this(DSL.name("route_config_detail"), null);
	}

	/**
	 * Create an aliased <code>app_admin.route_config_detail</code> table reference
	 */
	public RouteConfigDetail(String alias) {
		// Wraps the static reference, so the alias keeps its columns but renders under the given
		// name.
		this(DSL.name(alias), ROUTE_CONFIG_DETAIL);
	}

	/**
	 * Create an aliased <code>app_admin.route_config_detail</code> table reference
	 */
	public RouteConfigDetail(Name alias) {
		this(alias, ROUTE_CONFIG_DETAIL);
	}

	private RouteConfigDetail(Name alias, Table<RouteConfigDetailRecord> aliased) {
		// Supplies null parameters for every non-parameterized reference.
		this(alias, aliased, null);
	}

	private RouteConfigDetail(Name alias, Table<RouteConfigDetailRecord> aliased, Field<?>[] parameters) {
		// The final argument is the table comment, set here to "VIEW"; each column comment is
		// passed to createField in the same way.
		super(alias, null, aliased, parameters, "VIEW");
	}

	@Override
	public Schema getSchema() {
		// Every instance, whether aliased or renamed, reports the same app_admin schema.
		return AppAdmin.APP_ADMIN;
	}

	@Override
	public RouteConfigDetail as(String alias) {
		// Aliases this instance itself, so an alias of an alias nests one inside the other.
		return new RouteConfigDetail(DSL.name(alias), this);
	}

	@Override
	public RouteConfigDetail as(Name alias) {
		// Same as the String overload, but takes an already built Name, so no conversion through
		// DSL.name happens here.
		return new RouteConfigDetail(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public RouteConfigDetail rename(String name) {
		// Null aliased table: the result is a standalone table under the new name, not an alias.
		return new RouteConfigDetail(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public RouteConfigDetail rename(Name name) {
		// Builds a standalone table from an already constructed Name, mirroring the String
		// overload.
		return new RouteConfigDetail(name, null);
	}
}
