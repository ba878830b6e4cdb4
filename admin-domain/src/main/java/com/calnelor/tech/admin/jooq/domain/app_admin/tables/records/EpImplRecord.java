/*
 * Holds one row of the app_admin.ep_impl table as sixteen positional values, indexed 0 to 15 in
 * the table's column order, and relies on the jOOQ UpdatableRecordImpl base to insert, update or
 * reload it. Each named getter and setter ties one column to one index. The Record16 component,
 * value and chained value(...) methods all delegate to those accessors, so every access path reads
 * and writes the same slots. The fieldN methods return the matching column objects from
 * EpImpl.EP_IMPL, with fieldN paired to index N-1. Both constructors leave the record detached, so
 * it needs a jOOQ configuration before store, update or refresh can reach the database.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpImpl;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record16;
import org.jooq.Row16;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The sixteen type arguments list the column types in index order: position 7 is the Integer type
 * column, position 9 is the Long status column and position 10 is the String delete_flag column.
 * They must stay aligned with the getters, the fieldN methods and the valueN methods below, or the
 * typed Row16 views will report the wrong type for a position.
 */
public class EpImplRecord extends UpdatableRecordImpl<EpImplRecord> implements Record16<Long, Long, String, String, String, String, Integer, Long, Long, String, Timestamp, Long, Long, Timestamp, String, String> {

	/**
	 * Identifies this class's serialized form; Java serialization rejects a stream whose class was
	 * written with a different value.
	 */
	private static final long serialVersionUID = -186411473;

	/**
	 * Setter for <code>app_admin.ep_impl.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.id</code>.
	 */
	public Long getId() {
		// get(0) returns Object, so this cast depends on index 0 holding the id column as laid out
		// by the table definition. Moving a column to another index means changing both the setter
		// and the getter of that pair together.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.ep_definition_id</code>.
	 */
	public void setEpDefinitionId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.ep_definition_id</code>.
	 */
	public Long getEpDefinitionId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.code</code>.
	 */
	public void setCode(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.code</code>.
	 */
	public String getCode() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.name</code>.
	 */
	public void setName(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.name</code>.
	 */
	public String getName() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.owner</code>.
	 */
	public void setOwner(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.owner</code>.
	 */
	public String getOwner() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.scene_description</code>.
	 */
	public void setSceneDescription(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.scene_description</code>.
	 */
	public String getSceneDescription() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.type</code>.
	 */
	public void setType(Integer value) {
		set(6, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.type</code>.
	 */
	public Integer getType() {
		// type is the only Integer column in this record; every other numeric column, including
		// status, is a Long.
		return (Integer) get(6);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.app_id</code>.
	 */
	public void setAppId(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.app_id</code>.
	 */
	public Long getAppId() {
		return (Long) get(7);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.status</code>.
	 */
	public void setStatus(Long value) {
		set(8, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.status</code>.
	 */
	public Long getStatus() {
		// status is a boxed Long, so an equals test against an int literal is always false:
		// Long.valueOf(1).equals(1) is false because 1 boxes to an Integer. Compare with 1L or
		// unbox first.
		return (Long) get(8);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.delete_flag</code>.
	 */
	public void setDeleteFlag(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.delete_flag</code>.
	 */
	public String getDeleteFlag() {
		// delete_flag is carried as a String rather than a boolean, so callers must test it by
		// string value. It reads null when the column was never set on this record or holds NULL.
		return (String) get(9);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.create_time</code>.
	 */
	public void setCreateTime(Timestamp value) {
		set(10, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.create_time</code>.
	 */
	public Timestamp getCreateTime() {
		return (Timestamp) get(10);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.update_user</code>.
	 */
	public void setUpdateUser(Long value) {
		set(11, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.update_user</code>.
	 */
	public Long getUpdateUser() {
		// update_user sits at index 11, before create_user at index 12. This is the reverse of the
		// create-then-update order used by the two name columns at indexes 14 and 15.
		return (Long) get(11);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.create_user</code>.
	 */
	public void setCreateUser(Long value) {
		set(12, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.create_user</code>.
	 */
	public Long getCreateUser() {
		return (Long) get(12);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.update_time</code>.
	 */
	public void setUpdateTime(Timestamp value) {
		set(13, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.update_time</code>.
	 */
	public Timestamp getUpdateTime() {
		return (Timestamp) get(13);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.create_user_name</code>.
	 */
	public void setCreateUserName(String value) {
		set(14, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.create_user_name</code>.
	 */
	public String getCreateUserName() {
		return (String) get(14);
	}

	/**
	 * Setter for <code>app_admin.ep_impl.update_user_name</code>.
	 */
	public void setUpdateUserName(String value) {
		set(15, value);
	}

	/**
	 * Getter for <code>app_admin.ep_impl.update_user_name</code>.
	 */
	public String getUpdateUserName() {
		return (String) get(15);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The base key() builds a record of the table's primary key columns. The unchecked cast to
		// Record1<Long> is correct only while that key is a single Long column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record16 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row16<Long, Long, String, String, String, String, Integer, Long, Long, String, Timestamp, Long, Long, Timestamp, String, String> fieldsRow() {
		// fieldsRow gives the column descriptors as one typed row, the same sixteen columns that
		// field1 to field16 return one at a time.
		return (Row16) super.fieldsRow();
	}

	/**
	 * valuesRow returns this record's current values in index order, so a value assigned through a
	 * setter appears at its matching position. For example, setCode writes index 2, which is the
	 * third entry of the row.
	 */
	@Override
	public Row16<Long, Long, String, String, String, String, Integer, Long, Long, String, Timestamp, Long, Long, Timestamp, String, String> valuesRow() {
		return (Row16) super.valuesRow();
	}

	/**
	 * fieldN counts from 1 while record indexes start at 0, so field1 names the column that get(0)
	 * and set(0, ...) access.
	 */
	public Field<Long> field1() {
		return EpImpl.EP_IMPL.ID;
	}

	public Field<Long> field2() {
		return EpImpl.EP_IMPL.EP_DEFINITION_ID;
	}

	public Field<String> field3() {
		return EpImpl.EP_IMPL.CODE;
	}

	public Field<String> field4() {
		return EpImpl.EP_IMPL.NAME;
	}

	public Field<String> field5() {
		return EpImpl.EP_IMPL.OWNER;
	}

	public Field<String> field6() {
		return EpImpl.EP_IMPL.SCENE_DESCRIPTION;
	}

	public Field<Integer> field7() {
		// TYPE is the column held at index 6, typed Integer in the Record16 declaration above.
		return EpImpl.EP_IMPL.TYPE;
	}

	public Field<Long> field8() {
		return EpImpl.EP_IMPL.APP_ID;
	}

	public Field<Long> field9() {
		return EpImpl.EP_IMPL.STATUS;
	}

	public Field<String> field10() {
		return EpImpl.EP_IMPL.DELETE_FLAG;
	}

	public Field<Timestamp> field11() {
		return EpImpl.EP_IMPL.CREATE_TIME;
	}

	public Field<Long> field12() {
		return EpImpl.EP_IMPL.UPDATE_USER;
	}

	public Field<Long> field13() {
		return EpImpl.EP_IMPL.CREATE_USER;
	}

	public Field<Timestamp> field14() {
		return EpImpl.EP_IMPL.UPDATE_TIME;
	}

	public Field<String> field15() {
		return EpImpl.EP_IMPL.CREATE_USER_NAME;
	}

	public Field<String> field16() {
		return EpImpl.EP_IMPL.UPDATE_USER_NAME;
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
		return getEpDefinitionId();
	}

	@Override
	public String component3() {
		return getCode();
	}

	@Override
	public String component4() {
		return getName();
	}

	@Override
	public String component5() {
		return getOwner();
	}

	@Override
	public String component6() {
		return getSceneDescription();
	}

	@Override
	public Integer component7() {
		return getType();
	}

	@Override
	public Long component8() {
		return getAppId();
	}

	@Override
	public Long component9() {
		return getStatus();
	}

	@Override
	public String component10() {
		return getDeleteFlag();
	}

	@Override
	public Timestamp component11() {
		return getCreateTime();
	}

	@Override
	public Long component12() {
		return getUpdateUser();
	}

	@Override
	public Long component13() {
		return getCreateUser();
	}

	@Override
	public Timestamp component14() {
		return getUpdateTime();
	}

	@Override
	public String component15() {
		return getCreateUserName();
	}

	@Override
	public String component16() {
		return getUpdateUserName();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getEpDefinitionId();
	}

	@Override
	public String value3() {
		return getCode();
	}

	@Override
	public String value4() {
		return getName();
	}

	@Override
	public String value5() {
		return getOwner();
	}

	@Override
	public String value6() {
		return getSceneDescription();
	}

	@Override
	public Integer value7() {
		return getType();
	}

	@Override
	public Long value8() {
		return getAppId();
	}

	@Override
	public Long value9() {
		return getStatus();
	}

	@Override
	public String value10() {
		return getDeleteFlag();
	}

	@Override
	public Timestamp value11() {
		return getCreateTime();
	}

	@Override
	public Long value12() {
		return getUpdateUser();
	}

	@Override
	public Long value13() {
		return getCreateUser();
	}

	@Override
	public Timestamp value14() {
		return getUpdateTime();
	}

	@Override
	public String value15() {
		return getCreateUserName();
	}

	@Override
	public String value16() {
		return getUpdateUserName();
	}

	/**
	 * Writes through setId and returns this, so calls can be chained. For example, new
	 * EpImplRecord().value3(code).value4(name) sets index 2 (code) and index 3 (name) in one
	 * expression.
	 */
	@Override
	public EpImplRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public EpImplRecord value2(Long value) {
		setEpDefinitionId(value);
		return this;
	}

	@Override
	public EpImplRecord value3(String value) {
		setCode(value);
		return this;
	}

	@Override
	public EpImplRecord value4(String value) {
		setName(value);
		return this;
	}

	@Override
	public EpImplRecord value5(String value) {
		setOwner(value);
		return this;
	}

	@Override
	public EpImplRecord value6(String value) {
		setSceneDescription(value);
		return this;
	}

	@Override
	public EpImplRecord value7(Integer value) {
		setType(value);
		return this;
	}

	@Override
	public EpImplRecord value8(Long value) {
		setAppId(value);
		return this;
	}

	@Override
	public EpImplRecord value9(Long value) {
		setStatus(value);
		return this;
	}

	@Override
	public EpImplRecord value10(String value) {
		setDeleteFlag(value);
		return this;
	}

	@Override
	public EpImplRecord value11(Timestamp value) {
		setCreateTime(value);
		return this;
	}

	@Override
	public EpImplRecord value12(Long value) {
		setUpdateUser(value);
		return this;
	}

	@Override
	public EpImplRecord value13(Long value) {
		setCreateUser(value);
		return this;
	}

	@Override
	public EpImplRecord value14(Timestamp value) {
		setUpdateTime(value);
		return this;
	}

	@Override
	public EpImplRecord value15(String value) {
		setCreateUserName(value);
		return this;
	}

	@Override
	public EpImplRecord value16(String value) {
		setUpdateUserName(value);
		return this;
	}

	/**
	 * Assigns all sixteen columns in parameter order by calling value1 to value16. A null argument
	 * therefore overwrites the current value at that position; it does not leave that value
	 * unchanged.
	 */
	@Override
	public EpImplRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, Integer value7, Long value8, Long value9, String value10, Timestamp value11, Long value12, Long value13, Timestamp value14, String value15, String value16) {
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
		value13(value13);
		value14(value14);
		value15(value15);
		value16(value16);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached EpImplRecord
	 */
	public EpImplRecord() {
		// Binds the empty record to EP_IMPL, so its field list, key and index layout come from
		// that table; every value starts as null until it is set.
		super(EpImpl.EP_IMPL);
	}

	/**
	 * Create a detached, initialised EpImplRecord
	 */
	public EpImplRecord(Long id, Long epDefinitionId, String code, String name, String owner, String sceneDescription, Integer type, Long appId, Long status, String deleteFlag, Timestamp createTime, Long updateUser, Long createUser, Timestamp updateTime, String createUserName, String updateUserName) {
		// Arguments go straight to set by index in the table's column order. updateUser comes
		// before createUser here, and both are Long, so swapping them compiles and stores each in
		// the other's column. For example, passing 7L then 9L puts 7 in update_user and 9 in
		// create_user.
		super(EpImpl.EP_IMPL);

		set(0, id);
		set(1, epDefinitionId);
		set(2, code);
		set(3, name);
		set(4, owner);
		set(5, sceneDescription);
		set(6, type);
		set(7, appId);
		set(8, status);
		set(9, deleteFlag);
		set(10, createTime);
		set(11, updateUser);
		set(12, createUser);
		set(13, updateTime);
		set(14, createUserName);
		set(15, updateUserName);
	}
}
