/*
 * Holds one row of app_admin.persistent_config_value as eight values: String id, config_id, value
 * and create_user at indices 0 to 3, a LocalDateTime create_time at 4, an Integer revision at 5, a
 * LocalDateTime update_time at 6 and a String update_user at 7. The named setters and getters are
 * the sole users of those indices. The Record8 readers, the fluent valueN writers and values(...)
 * go through them, and fieldN names each PersistentConfigValue.PERSISTENT_CONFIG_VALUE column in
 * the same order. Both constructors bind the record to that table.
 */
package com.calnelor.tech.admin.entity.app_admin.tables.records;

import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfigValue;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Silences unchecked and raw-type warnings from the raw Record1 and Row8 casts.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class PersistentConfigValueRecord extends UpdatableRecordImpl<PersistentConfigValueRecord> implements Record8<String, String, String, String, LocalDateTime, Integer, LocalDateTime, String> {

    // Fixed serialization version for this Serializable record, compatible while the eight-field
    // layout stays the same.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>app_admin.persistent_config_value.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.id</code>.
     */
    public String getId() {
        // Null when unset or NULL; the cast requires a String at index 0.
        return (String) get(0);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.config_id</code>.
     */
    public void setConfigId(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.config_id</code>.
     */
    public String getConfigId() {
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.value</code>.
     */
    public void setValue(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.value</code>.
     */
    public String getValue() {
        // The value column sits at index 2; the setter parameter and the column share the name
        // value, but only index 2 is written.
        return (String) get(2);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.create_user</code>.
     */
    public void setCreateUser(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.create_user</code>.
     */
    public String getCreateUser() {
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.create_time</code>.
     */
    public void setCreateTime(LocalDateTime value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.create_time</code>.
     */
    public LocalDateTime getCreateTime() {
        // create_time at index 4 and update_time at index 6 are both LocalDateTime, so exchanging
        // their indices would compile and would silently swap the timestamps.
        return (LocalDateTime) get(4);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.revision</code>.
     */
    public void setRevision(Integer value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.revision</code>.
     */
    public Integer getRevision() {
        // revision is a boxed Integer; an unset or NULL column yields null, which throws
        // NullPointerException if it is unboxed to int without a check.
        return (Integer) get(5);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.update_time</code>.
     */
    public void setUpdateTime(LocalDateTime value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.update_time</code>.
     */
    public LocalDateTime getUpdateTime() {
        return (LocalDateTime) get(6);
    }

    /**
     * Setter for <code>app_admin.persistent_config_value.update_user</code>.
     */
    public void setUpdateUser(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config_value.update_user</code>.
     */
    public String getUpdateUser() {
        // update_user is the last slot, index 7, tied to field8.
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<String> key() {
        // Narrows super.key() to Record1<String>; this relies on a primary key of one String
        // column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<String, String, String, String, LocalDateTime, Integer, LocalDateTime, String> fieldsRow() {
        // The eight column definitions as a typed row, in the order field1 to field8.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<String, String, String, String, LocalDateTime, Integer, LocalDateTime, String> valuesRow() {
        // The current values as a typed row, in the order value1 to value8.
        return (Row8) super.valuesRow();
    }

    public Field<String> field1() {
        // fieldN are not overrides and must match the setter indices, so field1 is index 0 and
        // field6, REVISION, is index 5.
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.ID;
    }

    public Field<String> field2() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.CONFIG_ID;
    }

    public Field<String> field3() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.VALUE;
    }

    public Field<String> field4() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.CREATE_USER;
    }

    public Field<LocalDateTime> field5() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.CREATE_TIME;
    }

    public Field<Integer> field6() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.REVISION;
    }

    public Field<LocalDateTime> field7() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.UPDATE_TIME;
    }

    public Field<String> field8() {
        return PersistentConfigValue.PERSISTENT_CONFIG_VALUE.UPDATE_USER;
    }

    @Override
    public String component1() {
        // componentN allows Kotlin destructuring; the sixth component is the Integer from
        // getRevision.
        return getId();
    }

    @Override
    public String component2() {
        return getConfigId();
    }

    @Override
    public String component3() {
        return getValue();
    }

    @Override
    public String component4() {
        return getCreateUser();
    }

    @Override
    public LocalDateTime component5() {
        return getCreateTime();
    }

    @Override
    public Integer component6() {
        return getRevision();
    }

    @Override
    public LocalDateTime component7() {
        return getUpdateTime();
    }

    @Override
    public String component8() {
        return getUpdateUser();
    }

    @Override
    public String value1() {
        // value1 to value8 return the named getters' results unchanged, nulls included.
        return getId();
    }

    @Override
    public String value2() {
        return getConfigId();
    }

    @Override
    public String value3() {
        return getValue();
    }

    @Override
    public String value4() {
        return getCreateUser();
    }

    @Override
    public LocalDateTime value5() {
        return getCreateTime();
    }

    @Override
    public Integer value6() {
        return getRevision();
    }

    @Override
    public LocalDateTime value7() {
        return getUpdateTime();
    }

    @Override
    public String value8() {
        return getUpdateUser();
    }

    @Override
    public PersistentConfigValueRecord value1(String value) {
        // Writes id through setId and returns this, so value1("v1").value3("42") chains on one
        // instance.
        setId(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value2(String value) {
        setConfigId(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value3(String value) {
        setValue(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value4(String value) {
        setCreateUser(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value5(LocalDateTime value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value6(Integer value) {
        // Accepts a boxed Integer, so null can be stored and is still marked as changed.
        setRevision(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value7(LocalDateTime value) {
        setUpdateTime(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord value8(String value) {
        setUpdateUser(value);
        return this;
    }

    @Override
    public PersistentConfigValueRecord values(String value1, String value2, String value3, String value4, LocalDateTime value5, Integer value6, LocalDateTime value7, String value8) {
        // Writes the arguments in position order, so values("1", "c", "x", "u", t1, 3, t2, "w")
        // puts 3 at index 5 and t2 at index 6. Every write marks its field as changed.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached PersistentConfigValueRecord
     */
    public PersistentConfigValueRecord() {
        // Starts with eight null values and no Configuration; the record must be attached before
        // database calls.
        super(PersistentConfigValue.PERSISTENT_CONFIG_VALUE);
    }

    /**
     * Create a detached, initialised PersistentConfigValueRecord
     */
    public PersistentConfigValueRecord(String id, String configId, String value, String createUser, LocalDateTime createTime, Integer revision, LocalDateTime updateTime, String updateUser) {
        super(PersistentConfigValue.PERSISTENT_CONFIG_VALUE);

        // Routing through the setters marks all eight columns as changed, so a later store()
        // writes every one, including null arguments.
        setId(id);
        setConfigId(configId);
        setValue(value);
        setCreateUser(createUser);
        setCreateTime(createTime);
        setRevision(revision);
        setUpdateTime(updateTime);
        setUpdateUser(updateUser);
    }
}
