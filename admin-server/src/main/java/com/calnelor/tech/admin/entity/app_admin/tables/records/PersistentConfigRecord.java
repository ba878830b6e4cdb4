/*
 * Holds one row of app_admin.persistent_config as nine values: String id and name at indices 0 and
 * 1, a LocalDateTime craete_time at 2, then String create_user, app_code, env_code, config_type,
 * config_code and description at indices 3 to 8. The named setters and getters alone address those
 * indices. The Record9 readers, the fluent valueN writers and values(...) delegate to them, and
 * fieldN returns the PersistentConfig.PERSISTENT_CONFIG column for each position in the same
 * order. Both constructors bind the record to PERSISTENT_CONFIG.
 */
package com.calnelor.tech.admin.entity.app_admin.tables.records;

import com.calnelor.tech.admin.entity.app_admin.tables.PersistentConfig;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Silences the unchecked and raw-type warnings caused by the raw casts in key, fieldsRow and
 * valuesRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class PersistentConfigRecord extends UpdatableRecordImpl<PersistentConfigRecord> implements Record9<String, String, LocalDateTime, String, String, String, String, String, String> {

    // Stable serialization version for this Serializable record, valid while its nine fields keep
    // their order and types.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>app_admin.persistent_config.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.id</code>.
     */
    public String getId() {
        // Unset or NULL gives null; the cast checks at run time that index 0 holds a String.
        return (String) get(0);
    }

    /**
     * Setter for <code>app_admin.persistent_config.name</code>.
     */
    public void setName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.name</code>.
     */
    public String getName() {
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.persistent_config.craete_time</code>.
     */
    public void setCraeteTime(LocalDateTime value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.craete_time</code>.
     */
    public LocalDateTime getCraeteTime() {
        // The single LocalDateTime slot is index 2; setCraeteTime, field3 and this getter all use
        // that position and type, so they must change together.
        return (LocalDateTime) get(2);
    }

    /**
     * Setter for <code>app_admin.persistent_config.create_user</code>.
     */
    public void setCreateUser(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.create_user</code>.
     */
    public String getCreateUser() {
        // create_user shares index 3 with nothing else; the index is tied to field4, which names
        // CREATE_USER.
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.persistent_config.app_code</code>.
     */
    public void setAppCode(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.app_code</code>.
     */
    public String getAppCode() {
        return (String) get(4);
    }

    /**
     * Setter for <code>app_admin.persistent_config.env_code</code>.
     */
    public void setEnvCode(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.env_code</code>.
     */
    public String getEnvCode() {
        // app_code at index 4 and env_code at index 5 are neighbouring String slots, so swapping
        // their indices would compile but would silently exchange the two columns.
        return (String) get(5);
    }

    /**
     * Setter for <code>app_admin.persistent_config.config_type</code>.
     */
    public void setConfigType(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.config_type</code>.
     */
    public String getConfigType() {
        return (String) get(6);
    }

    /**
     * Setter for <code>app_admin.persistent_config.config_code</code>.
     */
    public void setConfigCode(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.config_code</code>.
     */
    public String getConfigCode() {
        return (String) get(7);
    }

    /**
     * Setter for <code>app_admin.persistent_config.description</code>.
     */
    public void setDescription(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.persistent_config.description</code>.
     */
    public String getDescription() {
        // description is the last slot, index 8, tied to field9.
        return (String) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<String> key() {
        // Narrows super.key() to Record1<String>; this relies on the primary key being exactly one
        // String column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row9<String, String, LocalDateTime, String, String, String, String, String, String> fieldsRow() {
        // The nine column definitions as a typed row, ordered as field1 to field9.
        return (Row9) super.fieldsRow();
    }

    @Override
    public Row9<String, String, LocalDateTime, String, String, String, String, String, String> valuesRow() {
        // The current values rather than the column definitions, ordered as value1 to value9.
        return (Row9) super.valuesRow();
    }

    public Field<String> field1() {
        // fieldN pair each position with a PERSISTENT_CONFIG column; they are not overrides and
        // must follow the setter indices, with field1 at index 0.
        return PersistentConfig.PERSISTENT_CONFIG.ID;
    }

    public Field<String> field2() {
        return PersistentConfig.PERSISTENT_CONFIG.NAME;
    }

    public Field<LocalDateTime> field3() {
        // Returns the CRAETE_TIME column, matching getCraeteTime at index 2.
        return PersistentConfig.PERSISTENT_CONFIG.CRAETE_TIME;
    }

    public Field<String> field4() {
        return PersistentConfig.PERSISTENT_CONFIG.CREATE_USER;
    }

    public Field<String> field5() {
        return PersistentConfig.PERSISTENT_CONFIG.APP_CODE;
    }

    public Field<String> field6() {
        return PersistentConfig.PERSISTENT_CONFIG.ENV_CODE;
    }

    public Field<String> field7() {
        return PersistentConfig.PERSISTENT_CONFIG.CONFIG_TYPE;
    }

    public Field<String> field8() {
        return PersistentConfig.PERSISTENT_CONFIG.CONFIG_CODE;
    }

    public Field<String> field9() {
        return PersistentConfig.PERSISTENT_CONFIG.DESCRIPTION;
    }

    @Override
    public String component1() {
        // componentN supports Kotlin destructuring; val (id, name, time) = record yields getId(),
        // getName() and getCraeteTime().
        return getId();
    }

    @Override
    public String component2() {
        return getName();
    }

    @Override
    public LocalDateTime component3() {
        return getCraeteTime();
    }

    @Override
    public String component4() {
        return getCreateUser();
    }

    @Override
    public String component5() {
        return getAppCode();
    }

    @Override
    public String component6() {
        return getEnvCode();
    }

    @Override
    public String component7() {
        return getConfigType();
    }

    @Override
    public String component8() {
        return getConfigCode();
    }

    @Override
    public String component9() {
        return getDescription();
    }

    @Override
    public String value1() {
        // value1 to value9 read through the named getters and return the same values.
        return getId();
    }

    @Override
    public String value2() {
        return getName();
    }

    @Override
    public LocalDateTime value3() {
        return getCraeteTime();
    }

    @Override
    public String value4() {
        return getCreateUser();
    }

    @Override
    public String value5() {
        return getAppCode();
    }

    @Override
    public String value6() {
        return getEnvCode();
    }

    @Override
    public String value7() {
        return getConfigType();
    }

    @Override
    public String value8() {
        return getConfigCode();
    }

    @Override
    public String value9() {
        return getDescription();
    }

    @Override
    public PersistentConfigRecord value1(String value) {
        // Writes through setId and returns this for chaining, for example
        // value1("c1").value2("timeout").
        setId(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value2(String value) {
        setName(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value3(LocalDateTime value) {
        // The only fluent writer that takes a LocalDateTime, so position three is type-checked at
        // compile time.
        setCraeteTime(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value4(String value) {
        setCreateUser(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value5(String value) {
        setAppCode(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value6(String value) {
        setEnvCode(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value7(String value) {
        setConfigType(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value8(String value) {
        setConfigCode(value);
        return this;
    }

    @Override
    public PersistentConfigRecord value9(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public PersistentConfigRecord values(String value1, String value2, LocalDateTime value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        // Writes all nine values in position order, so values("1", "n", t, ...) puts t at index 2.
        // Each write marks its field as changed, nulls included.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached PersistentConfigRecord
     */
    public PersistentConfigRecord() {
        // All nine values start as null with no Configuration; attach the record before calling
        // store, update or delete.
        super(PersistentConfig.PERSISTENT_CONFIG);
    }

    /**
     * Create a detached, initialised PersistentConfigRecord
     */
    public PersistentConfigRecord(String id, String name, LocalDateTime craeteTime, String createUser, String appCode, String envCode, String configType, String configCode, String description) {
        super(PersistentConfig.PERSISTENT_CONFIG);

        // Because each setter marks its field as changed, a store() afterwards writes all nine
        // columns, even those given null.
        setId(id);
        setName(name);
        setCraeteTime(craeteTime);
        setCreateUser(createUser);
        setAppCode(appCode);
        setEnvCode(envCode);
        setConfigType(configType);
        setConfigCode(configCode);
        setDescription(description);
    }
}
