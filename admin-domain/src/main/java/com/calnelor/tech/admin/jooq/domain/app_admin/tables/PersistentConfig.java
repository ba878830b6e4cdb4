/*
 * Describes the persistent_config table of the app_admin schema to jOOQ, so queries can use typed
 * columns instead of raw SQL names. The shared PERSISTENT_CONFIG instance is the default
 * reference. The public alias constructors and as() build copies that point back to an underlying
 * table, while rename() builds an unaliased table under a new name. Schema, index and key lookups
 * are answered from AppAdmin, Indexes and Keys.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigRecord;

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
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class PersistentConfig extends TableImpl<PersistentConfigRecord> {
	private static final long serialVersionUID = 1330364883L;

	/**
	 * Built during class initialization with a null aliased table. The alias constructors below
	 * pass this instance as their underlying table, so it must already exist when they run, which
	 * it does once the class has loaded.
	 */
	public static final PersistentConfig PERSISTENT_CONFIG = new PersistentConfig();

	@Override
	public Class<PersistentConfigRecord> getRecordType() {
		return PersistentConfigRecord.class;
	}

	/**
	 * Each createField call registers its column on the instance being built, so the declaration
	 * order of these fields is the column order of the table and its records. Only id and
	 * create_user are declared non-null with a literal default.
	 */
	public final TableField<PersistentConfigRecord, String> ID = createField("id",
			SQLDataType.VARCHAR(50).nullable(false).defaultValue(DSL.inline("", SQLDataType.VARCHAR)), this, "");

	public final TableField<PersistentConfigRecord, String> NAME = createField("name", SQLDataType.VARCHAR(50), this,
			"");

	/**
	 * Queries use the quoted SQL name, not the Java field name, so this column is always
	 * referenced as craete_time.
	 */
	public final TableField<PersistentConfigRecord, Timestamp> CRAETE_TIME = createField("craete_time",
			SQLDataType.TIMESTAMP, this, "");

	public final TableField<PersistentConfigRecord, String> CREATE_USER = createField("create_user",
			SQLDataType.VARCHAR(255).nullable(false).defaultValue(DSL.inline("", SQLDataType.VARCHAR)), this, "");

	public final TableField<PersistentConfigRecord, String> APP_CODE = createField("app_code",
			SQLDataType.VARCHAR(255), this, "");

	public final TableField<PersistentConfigRecord, String> ENV_CODE = createField("env_code",
			SQLDataType.VARCHAR(255), this, "");

	public final TableField<PersistentConfigRecord, String> CONFIG_TYPE = createField("config_type",
			SQLDataType.VARCHAR(255), this, "");

	public final TableField<PersistentConfigRecord, String> CONFIG_CODE = createField("config_code",
			SQLDataType.VARCHAR(255), this, "");

	public final TableField<PersistentConfigRecord, String> DESCRIPTION = createField("description",
			SQLDataType.VARCHAR(255), this, "");

	/**
	 * Unaliased reference under the table's own name; PERSISTENT_CONFIG is created through this
	 * constructor.
	 */
	public PersistentConfig() {
		this(DSL.name("persistent_config"), null);
	}

	public PersistentConfig(String alias) {
		this(DSL.name(alias), PERSISTENT_CONFIG);
	}

	public PersistentConfig(Name alias) {
		this(alias, PERSISTENT_CONFIG);
	}

	private PersistentConfig(Name alias, Table<PersistentConfigRecord> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * Every constructor ends here. The schema argument is null and parameters are null because the
	 * table takes none; getSchema is overridden below to return AppAdmin.APP_ADMIN.
	 */
	private PersistentConfig(Name alias, Table<PersistentConfigRecord> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, "");
	}

	@Override
	public Schema getSchema() {
		return AppAdmin.APP_ADMIN;
	}

	@Override
	public List<Index> getIndexes() {
		// Arrays.asList builds a new fixed-size list on each call, holding only the primary index.
		return Arrays.<Index>asList(Indexes.PERSISTENT_CONFIG_PRIMARY);
	}

	@Override
	public UniqueKey<PersistentConfigRecord> getPrimaryKey() {
		return Keys.KEY_PERSISTENT_CONFIG_PRIMARY;
	}

	@Override
	public List<UniqueKey<PersistentConfigRecord>> getKeys() {
		return Arrays.<UniqueKey<PersistentConfigRecord>>asList(Keys.KEY_PERSISTENT_CONFIG_PRIMARY);
	}

	@Override
	public PersistentConfig as(String alias) {
		// Wraps this instance rather than PERSISTENT_CONFIG, so aliases chain. For example,
		// PERSISTENT_CONFIG.as("a").as("b") yields b aliasing a, which in turn aliases the base
		// table.
		return new PersistentConfig(DSL.name(alias), this);
	}

	@Override
	public PersistentConfig as(Name alias) {
		return new PersistentConfig(alias, this);
	}

	@Override
	public PersistentConfig rename(String name) {
		// A null aliased table makes the result a plain table under the new name, not an alias of
		// this one.
		return new PersistentConfig(DSL.name(name), null);
	}

	@Override
	public PersistentConfig rename(Name name) {
		return new PersistentConfig(name, null);
	}
}
