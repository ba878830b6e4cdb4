/*
 * Holds one row of app_admin.app_info as eight String values stored by position in the base
 * record: id at index 0, then app_code, app_type, app_group, app_language, app_name and app_arch,
 * with app_id at index 7. Only the named setters and getters touch those positions. The Record8
 * accessors valueN and componentN, the fluent valueN(String) and values(...) all delegate to them,
 * so the column order lives in one place. fieldN returns the matching AppInfo.APP_INFO column in
 * the same order, and both constructors bind the record to that table.
 */
package com.calnelor.tech.admin.entity.app_admin.tables.records;

import com.calnelor.tech.admin.entity.app_admin.tables.AppInfo;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw Record1 and Row8 casts in key, fieldsRow and valuesRow would otherwise raise unchecked
 * and raw-type warnings; this silences them for the whole class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AppInfoRecord extends UpdatableRecordImpl<AppInfoRecord> implements Record8<String, String, String, String, String, String, String, String> {

    // Pins the serialization version, because jOOQ records are Serializable; a serialized record
    // stays readable by a rebuild of this class as long as the field layout is unchanged.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>app_admin.app_info.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.app_info.id</code>.
     */
    public String getId() {
        // Returns null when the column was never set or holds SQL NULL; the cast only checks at
        // run time that index 0 really holds a String.
        return (String) get(0);
    }

    /**
     * Setter for <code>app_admin.app_info.app_code</code>.
     */
    public void setAppCode(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_code</code>.
     */
    public String getAppCode() {
        // Index 1 must stay in step with field2, which names APP_CODE; if they drifted apart,
        // getAppCode and the Row8 views would describe different columns.
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.app_info.app_type</code>.
     */
    public void setAppType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_type</code>.
     */
    public String getAppType() {
        return (String) get(2);
    }

    /**
     * Setter for <code>app_admin.app_info.app_group</code>.
     */
    public void setAppGroup(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_group</code>.
     */
    public String getAppGroup() {
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.app_info.app_language</code>.
     */
    public void setAppLanguage(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_language</code>.
     */
    public String getAppLanguage() {
        return (String) get(4);
    }

    /**
     * Setter for <code>app_admin.app_info.app_name</code>.
     */
    public void setAppName(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_name</code>.
     */
    public String getAppName() {
        return (String) get(5);
    }

    /**
     * Setter for <code>app_admin.app_info.app_arch</code>.
     */
    public void setAppArch(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_arch</code>.
     */
    public String getAppArch() {
        return (String) get(6);
    }

    /**
     * Setter for <code>app_admin.app_info.app_id</code>.
     */
    public void setAppId(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.app_info.app_id</code>.
     */
    public String getAppId() {
        // app_id sits in the last slot and is a separate column from id at index 0, so getAppId
        // and getId never read the same value.
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<String> key() {
        // super.key() builds a record from this row's primary key columns; the cast to Record1
        // relies on that key being a single String column, as the return type states.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<String, String, String, String, String, String, String, String> fieldsRow() {
        // Gives the eight column definitions as one typed row, in the same order as field1 to
        // field8.
        return (Row8) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<String, String, String, String, String, String, String, String> valuesRow() {
        // Wraps this record's current values rather than its column definitions, in the order
        // value1 to value8.
        return (Row8) super.valuesRow();
    }

    public Field<String> field1() {
        // field1 to field8 map positions one to eight onto AppInfo.APP_INFO columns and must agree
        // with the setter indices, so field1 pairs with index 0 and field8 with index 7.
        return AppInfo.APP_INFO.ID;
    }

    public Field<String> field2() {
        return AppInfo.APP_INFO.APP_CODE;
    }

    public Field<String> field3() {
        return AppInfo.APP_INFO.APP_TYPE;
    }

    public Field<String> field4() {
        return AppInfo.APP_INFO.APP_GROUP;
    }

    public Field<String> field5() {
        return AppInfo.APP_INFO.APP_LANGUAGE;
    }

    public Field<String> field6() {
        return AppInfo.APP_INFO.APP_NAME;
    }

    public Field<String> field7() {
        return AppInfo.APP_INFO.APP_ARCH;
    }

    public Field<String> field8() {
        return AppInfo.APP_INFO.APP_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component1() {
        // componentN mirrors valueN so the record can be destructured in Kotlin; val (id, code) =
        // record yields getId() and then getAppCode().
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getAppType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getAppGroup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getAppLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getAppArch();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        // Each value1 to value8 reads through its named getter, so both paths return the same
        // result, null included.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getAppType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getAppGroup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getAppLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getAppArch();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value1(String value) {
        // Each fluent valueN writes through its setter and returns this, so calls chain:
        // record.value1("a").value2("b") sets id and then app_code on the same instance.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value2(String value) {
        setAppCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value3(String value) {
        setAppType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value4(String value) {
        setAppGroup(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value5(String value) {
        setAppLanguage(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value6(String value) {
        setAppName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value7(String value) {
        setAppArch(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord value8(String value) {
        setAppId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AppInfoRecord values(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        // Applies the arguments strictly in position order. For example, values("1", "c", ...)
        // leaves "1" at index 0 and "c" at index 1, and each write marks its field as changed even
        // when the argument is null.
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
     * Create a detached AppInfoRecord
     */
    public AppInfoRecord() {
        // Starts with all eight values null and no Configuration attached, so the record must be
        // attached before store, update or delete can run against the database.
        super(AppInfo.APP_INFO);
    }

    /**
     * Create a detached, initialised AppInfoRecord
     */
    public AppInfoRecord(String id, String appCode, String appType, String appGroup, String appLanguage, String appName, String appArch, String appId) {
        super(AppInfo.APP_INFO);

        // Each setter marks its column as changed, so a later store() treats all eight as set
        // values, including any null arguments.
        setId(id);
        setAppCode(appCode);
        setAppType(appType);
        setAppGroup(appGroup);
        setAppLanguage(appLanguage);
        setAppName(appName);
        setAppArch(appArch);
        setAppId(appId);
    }
}
