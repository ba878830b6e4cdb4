/*
 * Holds one row of app_admin.ep_tenant_route_publish as twelve positional values, indexed 0 to 11
 * in the table's column order, and relies on the jOOQ UpdatableRecordImpl base to insert, update
 * and reload it. Each named getter and setter fixes one column to one index. The Record12
 * component, value and chained value(...) methods delegate to those accessors, so every access
 * path reads and writes the same slots. The fieldN methods return the matching column objects from
 * EP_TENANT_ROUTE_PUBLISH, with fieldN pairing to index N-1. Both constructors leave the record
 * detached, so it needs a jOOQ configuration before it can be stored or refreshed.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpTenantRoutePublish;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The twelve type arguments follow the column indexes. Position 4 is the Integer env column,
 * position 8 is the Long create_user column and position 11 is the Long update_user column, with
 * delete_flag and create_user_name between them.
 */
public class EpTenantRoutePublishRecord extends UpdatableRecordImpl<EpTenantRoutePublishRecord> implements Record12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> {

	/**
	 * Identifies this class's serialized form; Java serialization rejects a stream whose class was
	 * written with a different value.
	 */
	private static final long serialVersionUID = -1730313552;

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.id</code>.
	 */
	public Long getId() {
		return (Long) get(0);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.ep_tenant_route_id</code>.
	 */
	public void setEpTenantRouteId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.ep_tenant_route_id</code>.
	 */
	public Long getEpTenantRouteId() {
		// ep_tenant_route_id at index 1 and app_id at index 2 are both Long. An index swapped in
		// either accessor would therefore still compile, and it would quietly return the other
		// column.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.app_id</code>.
	 */
	public void setAppId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.app_id</code>.
	 */
	public Long getAppId() {
		return (Long) get(2);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.env</code>.
	 */
	public void setEnv(Integer value) {
		set(3, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.env</code>.
	 */
	public Integer getEnv() {
		// env is the only Integer column in this record; status at index 4 is a Long.
		return (Integer) get(3);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.status</code>.
	 */
	public void setStatus(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.status</code>.
	 */
	public Long getStatus() {
		// status is a boxed Long, so Long.valueOf(2).equals(2) is false, because 2 boxes to an
		// Integer. Compare with 2L or unbox first.
		return (Long) get(4);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.create_time</code>.
	 */
	public void setCreateTime(Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.create_time</code>.
	 */
	public Timestamp getCreateTime() {
		return (Timestamp) get(5);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.update_time</code>.
	 */
	public void setUpdateTime(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.update_time</code>.
	 */
	public Timestamp getUpdateTime() {
		// create_time and update_time are adjacent at indexes 5 and 6, ahead of all the user
		// columns.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.create_user</code>.
	 */
	public void setCreateUser(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.create_user</code>.
	 */
	public Long getCreateUser() {
		return (Long) get(7);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.delete_flag</code>.
	 */
	public void setDeleteFlag(String value) {
		set(8, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.delete_flag</code>.
	 */
	public String getDeleteFlag() {
		// delete_flag is a String, not a boolean, so callers test it by string value. It reads
		// null if the column was never set on this record or holds NULL.
		return (String) get(8);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.create_user_name</code>.
	 */
	public void setCreateUserName(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.create_user_name</code>.
	 */
	public String getCreateUserName() {
		return (String) get(9);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.update_user</code>.
	 */
	public void setUpdateUser(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.update_user</code>.
	 */
	public Long getUpdateUser() {
		// The user columns are not paired by index: create_user is at 7, create_user_name at 9,
		// update_user at 10 and update_user_name at 11. delete_flag sits at 8, between create_user
		// and create_user_name.
		return (Long) get(10);
	}

	/**
	 * Setter for <code>app_admin.ep_tenant_route_publish.update_user_name</code>.
	 */
	public void setUpdateUserName(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>app_admin.ep_tenant_route_publish.update_user_name</code>.
	 */
	public String getUpdateUserName() {
		return (String) get(11);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The base key() builds a record of the table's primary key columns. The unchecked cast to
		// Record1<Long> is correct only while that key is one Long column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record12 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> fieldsRow() {
		// Gives the column descriptors as one typed row, the same twelve columns that field1 to
		// field12 return one at a time.
		return (Row12) super.fieldsRow();
	}

	/**
	 * Returns this record's current values in index order; for example, the value from setEnv
	 * appears as the fourth entry, because env is at index 3.
	 */
	@Override
	public Row12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> valuesRow() {
		return (Row12) super.valuesRow();
	}

	/**
	 * fieldN counts from 1 while indexes start at 0, so field1 names the column that get(0)
	 * accesses.
	 */
	public Field<Long> field1() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.ID;
	}

	public Field<Long> field2() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.EP_TENANT_ROUTE_ID;
	}

	public Field<Long> field3() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.APP_ID;
	}

	public Field<Integer> field4() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.ENV;
	}

	public Field<Long> field5() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.STATUS;
	}

	public Field<Timestamp> field6() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.CREATE_TIME;
	}

	public Field<Timestamp> field7() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.UPDATE_TIME;
	}

	public Field<Long> field8() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.CREATE_USER;
	}

	public Field<String> field9() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.DELETE_FLAG;
	}

	public Field<String> field10() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.CREATE_USER_NAME;
	}

	public Field<Long> field11() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.UPDATE_USER;
	}

	public Field<String> field12() {
		return EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH.UPDATE_USER_NAME;
	}

	/**
	 * componentN reads through the same named getter as valueN, so for any position both return
	 * whatever getX returns.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getEpTenantRouteId();
	}

	@Override
	public Long component3() {
		return getAppId();
	}

	@Override
	public Integer component4() {
		return getEnv();
	}

	@Override
	public Long component5() {
		return getStatus();
	}

	@Override
	public Timestamp component6() {
		return getCreateTime();
	}

	@Override
	public Timestamp component7() {
		return getUpdateTime();
	}

	@Override
	public Long component8() {
		return getCreateUser();
	}

	@Override
	public String component9() {
		return getDeleteFlag();
	}

	@Override
	public String component10() {
		return getCreateUserName();
	}

	@Override
	public Long component11() {
		return getUpdateUser();
	}

	@Override
	public String component12() {
		return getUpdateUserName();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getEpTenantRouteId();
	}

	@Override
	public Long value3() {
		return getAppId();
	}

	@Override
	public Integer value4() {
		return getEnv();
	}

	@Override
	public Long value5() {
		return getStatus();
	}

	@Override
	public Timestamp value6() {
		return getCreateTime();
	}

	@Override
	public Timestamp value7() {
		return getUpdateTime();
	}

	@Override
	public Long value8() {
		return getCreateUser();
	}

	@Override
	public String value9() {
		return getDeleteFlag();
	}

	@Override
	public String value10() {
		return getCreateUserName();
	}

	@Override
	public Long value11() {
		return getUpdateUser();
	}

	@Override
	public String value12() {
		return getUpdateUserName();
	}

	/**
	 * Each one-argument valueN writes through its setter and returns this for chaining. For
	 * example, value4(1).value5(2L) sets env at index 3 and status at index 4; passing a plain int
	 * 2 to value5 would not compile, because an int cannot box to Long.
	 */
	@Override
	public EpTenantRoutePublishRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value2(Long value) {
		setEpTenantRouteId(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value3(Long value) {
		setAppId(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value4(Integer value) {
		setEnv(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value5(Long value) {
		setStatus(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value6(Timestamp value) {
		setCreateTime(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value7(Timestamp value) {
		setUpdateTime(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value8(Long value) {
		setCreateUser(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value9(String value) {
		setDeleteFlag(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value10(String value) {
		setCreateUserName(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value11(Long value) {
		setUpdateUser(value);
		return this;
	}

	@Override
	public EpTenantRoutePublishRecord value12(String value) {
		setUpdateUserName(value);
		return this;
	}

	/**
	 * Assigns all twelve columns in parameter order through value1 to value12. A null argument
	 * therefore replaces the current value at that position; it is not skipped.
	 */
	@Override
	public EpTenantRoutePublishRecord values(Long value1, Long value2, Long value3, Integer value4, Long value5, Timestamp value6, Timestamp value7, Long value8, String value9, String value10, Long value11, String value12) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		value12(value12);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached EpTenantRoutePublishRecord
	 */
	public EpTenantRoutePublishRecord() {
		// Binds the empty record to EP_TENANT_ROUTE_PUBLISH for its field list, key and index
		// layout; every value starts as null.
		super(EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH);
	}

	/**
	 * Create a detached, initialised EpTenantRoutePublishRecord
	 */
	public EpTenantRoutePublishRecord(Long id, Long epTenantRouteId, Long appId, Integer env, Long status, Timestamp createTime, Timestamp updateTime, Long createUser, String deleteFlag, String createUserName, Long updateUser, String updateUserName) {
		// Arguments go straight to set by index in column order; for example, the seventh
		// argument, updateTime, lands at index 6. The leading id, epTenantRouteId and appId
		// arguments are all Long, so swapping any two of them compiles and stores them in the
		// wrong columns.
		super(EpTenantRoutePublish.EP_TENANT_ROUTE_PUBLISH);

		set(0, id);
		set(1, epTenantRouteId);
		set(2, appId);
		set(3, env);
		set(4, status);
		set(5, createTime);
		set(6, updateTime);
		set(7, createUser);
		set(8, deleteFlag);
		set(9, createUserName);
		set(10, updateUser);
		set(11, updateUserName);
	}
}
