/*
 * Describes the persistent_config_value table of the app_admin schema to jOOQ, with typed columns
 * for a value body, its owning config_id, audit users and times, and a revision counter.
 * PERSISTENT_CONFIG_VALUE is the shared default reference. Aliases built by the constructors or
 * as() wrap an underlying table, while rename() yields an unaliased table. Schema, primary index
 * and primary key come from AppAdmin, Indexes and Keys.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables;

import com.calnelor.tech.admin.jooq.domain.app_admin.AppAdmin;
import com.calnelor.tech.admin.jooq.domain.app_admin.Indexes;
import com.calnelor.tech.admin.jooq.domain.app_admin.Keys;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigValueRecord;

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

public class PersistentConfigValue extends TableImpl<PersistentConfigValueRecord> {
	private static final long serialVersionUID = 429953144L;

	/**
	 * Created with a null aliased table at class initialization, and used as the underlying table
	 * by the public alias constructors.
	 */
	public static final PersistentConfigValue PERSISTENT_CONFIG_VALUE = new PersistentConfigValue();

	@Override
	public Class<PersistentConfigValueRecord> getRecordType() {
		return PersistentConfigValueRecord.class;
	}

	/**
	 * Columns are registered on this instance in declaration order, which fixes the field order of
	 * PersistentConfigValueRecord.
	 */
	public final TableField<PersistentConfigValueRecord, String> ID = createField("id",
			SQLDataType.VARCHAR(50).nullable(false).defaultValue(DSL.inline("", SQLDataType.VARCHAR)), this, "");

	/**
	 * Same type and length as the id column; nothing in this class links the two as a foreign key,
	 * because getKeys lists only the primary key.
	 */
	public final TableField<PersistentConfigValueRecord, String> CONFIG_ID = createField("config_id",
			SQLDataType.VARCHAR(50), this, "");

	/**
	 * Mapped as CLOB but read into a Java String, so the whole value is held in memory when a row
	 * is fetched.
	 */
	public final TableField<PersistentConfigValueRecord, String> VALUE = createField("value", SQLDataType.CLOB, this,
			"");

	public final TableField<PersistentConfigValueRecord, String> CREATE_USER = createField("create_user",
			SQLDataType.VARCHAR(255), this, "");

	public final TableField<PersistentConfigValueRecord, Timestamp> CREATE_TIME = createField("create_time",
			SQLDataType.TIMESTAMP, this, "");

	/**
	 * Unlike the other non-key columns, revision is non-null with a literal default of 0, so a
	 * record must carry an Integer here before it is stored.
	 */
	public final TableField<PersistentConfigValueRecord, Integer> REVISION = createField("revision",
			SQLDataType.INTEGER.nullable(false).defaultValue(DSL.inline("0", SQLDataType.INTEGER)), this, "");

	public final TableField<PersistentConfigValueRecord, Timestamp> UPDATE_TIME = createField("update_time",
			SQLDataType.TIMESTAMP, this, "");

	public final TableField<PersistentConfigValueRecord, String> UPDATE_USER = createField("update_user",
			SQLDataType.VARCHAR(255), this, "");

	public PersistentConfigValue() {
		this(DSL.name("persistent_config_value"), null);
	}

	public PersistentConfigValue(String alias) {
		this(DSL.name(alias), PERSISTENT_CONFIG_VALUE);
	}

	public PersistentConfigValue(Name alias) {
		this(alias, PERSISTENT_CONFIG_VALUE);
	}

	/**
	 * Defaults parameters to null for every non-parameterized reference.
	 */
	private PersistentConfigValue(Name alias, Table<PersistentConfigValueRecord> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * Passes no explicit schema; getSchema below supplies AppAdmin.APP_ADMIN.
	 */
	private PersistentConfigValue(Name alias, Table<PersistentConfigValueRecord> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, "");
	}

	@Override
	public Schema getSchema() {
		return AppAdmin.APP_ADMIN;
	}

	@Override
	public List<Index> getIndexes() {
		return Arrays.<Index>asList(Indexes.PERSISTENT_CONFIG_VALUE_PRIMARY);
	}

	@Override
	public UniqueKey<PersistentConfigValueRecord> getPrimaryKey() {
		// The same key object is returned as the sole element of getKeys, so both methods agree on
		// one unique key.
		return Keys.KEY_PERSISTENT_CONFIG_VALUE_PRIMARY;
	}

	@Override
	public List<UniqueKey<PersistentConfigValueRecord>> getKeys() {
		return Arrays.<UniqueKey<PersistentConfigValueRecord>>asList(Keys.KEY_PERSISTENT_CONFIG_VALUE_PRIMARY);
	}

	@Override
	public PersistentConfigValue as(String alias) {
		// Uses this as the aliased table, so aliasing an alias nests rather than restarting from
		// PERSISTENT_CONFIG_VALUE.
		return new PersistentConfigValue(DSL.name(alias), this);
	}

	@Override
	public PersistentConfigValue as(Name alias) {
		return new PersistentConfigValue(alias, this);
	}

	@Override
	public PersistentConfigValue rename(String name) {
		// Null aliased table: the result is a standalone table named by the argument, not an
		// alias.
		return new PersistentConfigValue(DSL.name(name), null);
	}

	@Override
	public PersistentConfigValue rename(Name name) {
		return new PersistentConfigValue(name, null);
	}
}
