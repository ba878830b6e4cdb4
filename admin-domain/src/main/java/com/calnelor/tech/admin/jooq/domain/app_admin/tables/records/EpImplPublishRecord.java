/*
 * Holds one row of app_admin.ep_impl_publish as 12 positional slots inside a jOOQ
 * UpdatableRecordImpl, bound through EpImplPublish.EP_IMPL_PUBLISH in both constructors. Named
 * getters and setters use zero-based indices 0 to 11. The Record12 methods fieldN, valueN,
 * componentN and valueN(value) address the same slots one-based, so position N means index N-1.
 * values() and the full constructor fill all twelve slots in column order, and key() gives the
 * one-column Long key jOOQ needs for update, delete and refresh. The slot layout differs from
 * EpDefinitionRecord, so positional code cannot be shared between the two.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpImplPublish;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The type list mirrors slot order: env is the only Integer, at index 3, the six Long slots are
 * indices 0, 1, 2, 4, 7 and 10, the two Timestamps are 5 and 6, and the three Strings are 8, 9 and
 * 11.
 */
public class EpImplPublishRecord extends UpdatableRecordImpl<EpImplPublishRecord> implements Record12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> {

    /**
     * Fixed so serialized instances stay readable by this class; changing it breaks
     * deserialization of streams already written.
     */
    private static final long serialVersionUID = -987181487;

    /**
     * Setter for <code>app_admin.ep_impl_publish.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.id</code>.
     */
    public Long getId() {
        return (Long) get(0);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.ep_impl_id</code>.
     */
    public void setEpImplId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.ep_impl_id</code>.
     */
    public Long getEpImplId() {
        // ep_impl_id at index 1 and app_id at index 2 are adjacent Long slots, so swapping them in
        // a positional call compiles and stores each id in the other column.
        return (Long) get(1);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.app_id</code>.
     */
    public void setAppId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.app_id</code>.
     */
    public Long getAppId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.env</code>.
     */
    public void setEnv(Integer value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.env</code>.
     */
    public Integer getEnv() {
        // env is an Integer object; unboxing it to int throws NullPointerException when the slot
        // has never been set.
        return (Integer) get(3);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.status</code>.
     */
    public void setStatus(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.status</code>.
     */
    public Long getStatus() {
        return (Long) get(4);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.create_time</code>.
     */
    public void setCreateTime(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.create_time</code>.
     */
    public Timestamp getCreateTime() {
        return (Timestamp) get(5);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.update_time</code>.
     */
    public void setUpdateTime(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.update_time</code>.
     */
    public Timestamp getUpdateTime() {
        // update_time is index 6, right after create_time, whereas EpDefinitionRecord keeps
        // update_time last at index 20; positional code copied between the two records would write
        // the wrong column.
        return (Timestamp) get(6);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.create_user</code>.
     */
    public void setCreateUser(Long value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.create_user</code>.
     */
    public Long getCreateUser() {
        return (Long) get(7);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.delete_flag</code>.
     */
    public void setDeleteFlag(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.delete_flag</code>.
     */
    public String getDeleteFlag() {
        return (String) get(8);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.create_user_name</code>.
     */
    public void setCreateUserName(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.create_user_name</code>.
     */
    public String getCreateUserName() {
        return (String) get(9);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.update_user</code>.
     */
    public void setUpdateUser(Long value) {
        set(10, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.update_user</code>.
     */
    public Long getUpdateUser() {
        return (Long) get(10);
    }

    /**
     * Setter for <code>app_admin.ep_impl_publish.update_user_name</code>.
     */
    public void setUpdateUserName(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>app_admin.ep_impl_publish.update_user_name</code>.
     */
    public String getUpdateUserName() {
        return (String) get(11);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast to Record1 depends on the table's primary key being one Long column; with a
        // composite key the cast would throw ClassCastException.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record12 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> fieldsRow() {
        // Returns the twelve column references as one typed row for row-value expressions; the
        // unchecked cast relies on the table exposing exactly these columns in this order.
        return (Row12) super.fieldsRow();
    }

    @Override
    public Row12<Long, Long, Long, Integer, Long, Timestamp, Timestamp, Long, String, String, Long, String> valuesRow() {
        // Returns the current twelve values, nulls included, as a typed row expression built from
        // this record's state rather than from column references.
        return (Row12) super.valuesRow();
    }

    /**
     * fieldN returns the EP_IMPL_PUBLISH column for slot N-1: field4 is ENV, the column getEnv
     * reads at index 3, and field7 is UPDATE_TIME at index 6.
     */
    @Override
    public Field<Long> field1() {
        return EpImplPublish.EP_IMPL_PUBLISH.ID;
    }

    @Override
    public Field<Long> field2() {
        return EpImplPublish.EP_IMPL_PUBLISH.EP_IMPL_ID;
    }

    @Override
    public Field<Long> field3() {
        return EpImplPublish.EP_IMPL_PUBLISH.APP_ID;
    }

    @Override
    public Field<Integer> field4() {
        return EpImplPublish.EP_IMPL_PUBLISH.ENV;
    }

    @Override
    public Field<Long> field5() {
        return EpImplPublish.EP_IMPL_PUBLISH.STATUS;
    }

    @Override
    public Field<Timestamp> field6() {
        return EpImplPublish.EP_IMPL_PUBLISH.CREATE_TIME;
    }

    @Override
    public Field<Timestamp> field7() {
        return EpImplPublish.EP_IMPL_PUBLISH.UPDATE_TIME;
    }

    @Override
    public Field<Long> field8() {
        return EpImplPublish.EP_IMPL_PUBLISH.CREATE_USER;
    }

    @Override
    public Field<String> field9() {
        return EpImplPublish.EP_IMPL_PUBLISH.DELETE_FLAG;
    }

    @Override
    public Field<String> field10() {
        return EpImplPublish.EP_IMPL_PUBLISH.CREATE_USER_NAME;
    }

    @Override
    public Field<Long> field11() {
        return EpImplPublish.EP_IMPL_PUBLISH.UPDATE_USER;
    }

    @Override
    public Field<String> field12() {
        return EpImplPublish.EP_IMPL_PUBLISH.UPDATE_USER_NAME;
    }

    /**
     * componentN delegates to the getter for slot N-1 and returns the same value as valueN, with
     * no side effects.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getEpImplId();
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

    /**
     * The no-argument valueN forms are the positional getters Record12 requires; value5 returns
     * getStatus at index 4.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getEpImplId();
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
     * valueN(value) writes through the named setter and returns this for chaining; the change
     * stays in memory until the record is stored or updated through an attached context.
     */
    @Override
    public EpImplPublishRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value2(Long value) {
        setEpImplId(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value3(Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value4(Integer value) {
        setEnv(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value5(Long value) {
        setStatus(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value6(Timestamp value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value7(Timestamp value) {
        setUpdateTime(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value8(Long value) {
        setCreateUser(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value9(String value) {
        setDeleteFlag(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value10(String value) {
        setCreateUserName(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value11(Long value) {
        setUpdateUser(value);
        return this;
    }

    @Override
    public EpImplPublishRecord value12(String value) {
        setUpdateUserName(value);
        return this;
    }

    /**
     * Sets all twelve slots by running value1 through value12, so every null argument clears its
     * slot. Arguments are matched only by position, and value8 and value11 (create_user and
     * update_user) are both Long, so swapping them compiles.
     */
    @Override
    public EpImplPublishRecord values(Long value1, Long value2, Long value3, Integer value4, Long value5, Timestamp value6, Timestamp value7, Long value8, String value9, String value10, Long value11, String value12) {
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
     * Create a detached EpImplPublishRecord
     */
    public EpImplPublishRecord() {
        // Creates a detached record with every slot null and no configuration; it must be attached
        // to a DSLContext, for instance via attach or by creating it with DSLContext.newRecord,
        // before store, update, delete or refresh can run.
        super(EpImplPublish.EP_IMPL_PUBLISH);
    }

    /**
     * Create a detached, initialised EpImplPublishRecord
     */
    public EpImplPublishRecord(Long id, Long epImplId, Long appId, Integer env, Long status, Timestamp createTime, Timestamp updateTime, Long createUser, String deleteFlag, String createUserName, Long updateUser, String updateUserName) {
        // Writes the twelve arguments straight into slots 0 to 11 in declaration order, bypassing
        // the named setters. createTime and updateTime are adjacent Timestamps, and deleteFlag and
        // createUserName are adjacent Strings, so misordered arguments compile without error.
        super(EpImplPublish.EP_IMPL_PUBLISH);

        set(0, id);
        set(1, epImplId);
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
