/*
 * Maps one row of app_admin.extension_registry to a typed jOOQ record with a String primary key.
 * Twelve columns sit at fixed slots 0 to 11 of the record. The named getters and setters access
 * those slots with get and set, and the Record12 members (componentN, valueN, the value setters
 * and values) delegate to them. The fieldN methods point at the ExtensionRegistry table's column
 * constants. Slot index, generic parameter position and table column order have to match for typed
 * reads and writes to land on the right column.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.ExtensionRegistry;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 扩展点注册
 */
public class ExtensionRegistryRecord extends UpdatableRecordImpl<ExtensionRegistryRecord> implements Record12<String, Byte, String, String, String, String, String, Timestamp, Timestamp, String, Integer, String> {

    /**
     * Serialization version for the record. Changing it breaks reading instances serialized under
     * the previous value.
     */
    private static final long serialVersionUID = 115156783;

    /**
     * Setter for <code>app_admin.extension_registry.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.id</code>.
     */
    public String getId() {
        // The id is a String here, not a number. It is returned as stored, without any parsing.
        return (String) get(0);
    }

    /**
     * Setter for <code>app_admin.extension_registry.enabled</code>. 是否启用
     */
    public void setEnabled(Byte value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.enabled</code>. 是否启用
     */
    public Byte getEnabled() {
        // The enabled flag is a Byte, not a Boolean. Callers compare numeric values, and a null
        // slot returns null rather than a default.
        return (Byte) get(1);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_point</code>. 扩展点
     */
    public void setExtensionPoint(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_point</code>. 扩展点
     */
    public String getExtensionPoint() {
        return (String) get(2);
    }

    /**
     * Setter for <code>app_admin.extension_registry.service_provider</code>. 服务提供者
     */
    public void setServiceProvider(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.service_provider</code>. 服务提供者
     */
    public String getServiceProvider() {
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_raw_value</code>. 扩展点的原始值
     */
    public void setExtensionRawValue(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_raw_value</code>. 扩展点的原始值
     */
    public String getExtensionRawValue() {
        return (String) get(4);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_name</code>. 扩展点名字
     */
    public void setExtensionName(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_name</code>. 扩展点名字
     */
    public String getExtensionName() {
        return (String) get(5);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_desc</code>. 扩展点描述
     */
    public void setExtensionDesc(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_desc</code>. 扩展点描述
     */
    public String getExtensionDesc() {
        return (String) get(6);
    }

    /**
     * Setter for <code>app_admin.extension_registry.create_time</code>.
     */
    public void setCreateTime(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.create_time</code>.
     */
    public Timestamp getCreateTime() {
        // Slots 7 and 8 are the creation and update timestamps. This table has no user columns
        // between them.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>app_admin.extension_registry.update_time</code>.
     */
    public void setUpdateTime(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.update_time</code>.
     */
    public Timestamp getUpdateTime() {
        return (Timestamp) get(8);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_router</code>. 扩展点路由
     */
    public void setExtensionRouter(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_router</code>. 扩展点路由
     */
    public String getExtensionRouter() {
        // Slot 9, the router text, comes after the timestamps because the slots follow the table's
        // column order.
        return (String) get(9);
    }

    /**
     * Setter for <code>app_admin.extension_registry.revision</code>. 修订版本
     */
    public void setRevision(Integer value) {
        set(10, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.revision</code>. 修订版本
     */
    public Integer getRevision() {
        // The revision is an Integer in slot 10. Nothing in this record changes it automatically:
        // it holds whatever value was loaded or set.
        return (Integer) get(10);
    }

    /**
     * Setter for <code>app_admin.extension_registry.extension_classname</code>. 扩展类实现的名字
     */
    public void setExtensionClassname(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>app_admin.extension_registry.extension_classname</code>. 扩展类实现的名字
     */
    public String getExtensionClassname() {
        // Slot 11 is the last one, so the Record12 degree ends here. A new table column needs a
        // new slot, a new type parameter and matching fieldN, valueN and componentN methods.
        return (String) get(11);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Record1<String> key() {
        // Casts the inherited primary-key record to a single String column. The cast assumes a
        // one-column key on the table, and jOOQ uses that key to address the row on update, delete
        // and refresh.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record12 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Row12<String, Byte, String, String, String, String, String, Timestamp, Timestamp, String, Integer, String> fieldsRow() {
        // Typed row of all twelve columns in slot order, for use in typed queries. The generic
        // list must repeat the class's Record12 parameters exactly.
        return (Row12) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    public Row12<String, Byte, String, String, String, String, String, Timestamp, Timestamp, String, Integer, String> valuesRow() {
        // The record's current twelve values as a typed row, in the same order as fieldsRow().
        return (Row12) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field1() {
        // fieldN counts from one while slots count from zero: field1 is ID in slot 0.
        return ExtensionRegistry.EXTENSION_REGISTRY.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Byte> field2() {
        // Carries the Byte type of the enabled column, so typed conditions built from it take Byte
        // operands.
        return ExtensionRegistry.EXTENSION_REGISTRY.ENABLED;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_POINT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return ExtensionRegistry.EXTENSION_REGISTRY.SERVICE_PROVIDER;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_RAW_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_DESC;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field8() {
        return ExtensionRegistry.EXTENSION_REGISTRY.CREATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field9() {
        return ExtensionRegistry.EXTENSION_REGISTRY.UPDATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_ROUTER;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field11() {
        return ExtensionRegistry.EXTENSION_REGISTRY.REVISION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field12() {
        // field12 is EXTENSION_CLASSNAME, backed by slot 11 through getExtensionClassname and
        // setExtensionClassname.
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_CLASSNAME;
    }

    /**
     * {@inheritDoc}
     */
    public String component1() {
        // Routes through the named getter, so componentN and valueN always agree with it.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public Byte component2() {
        return getEnabled();
    }

    /**
     * {@inheritDoc}
     */
    public String component3() {
        return getExtensionPoint();
    }

    /**
     * {@inheritDoc}
     */
    public String component4() {
        return getServiceProvider();
    }

    /**
     * {@inheritDoc}
     */
    public String component5() {
        return getExtensionRawValue();
    }

    /**
     * {@inheritDoc}
     */
    public String component6() {
        return getExtensionName();
    }

    /**
     * {@inheritDoc}
     */
    public String component7() {
        return getExtensionDesc();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp component8() {
        return getCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp component9() {
        return getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    public String component10() {
        return getExtensionRouter();
    }

    /**
     * {@inheritDoc}
     */
    public Integer component11() {
        return getRevision();
    }

    /**
     * {@inheritDoc}
     */
    public String component12() {
        return getExtensionClassname();
    }

    /**
     * {@inheritDoc}
     */
    public String value1() {
        // Positional read required by Record12, equivalent to getId().
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public Byte value2() {
        return getEnabled();
    }

    /**
     * {@inheritDoc}
     */
    public String value3() {
        return getExtensionPoint();
    }

    /**
     * {@inheritDoc}
     */
    public String value4() {
        return getServiceProvider();
    }

    /**
     * {@inheritDoc}
     */
    public String value5() {
        return getExtensionRawValue();
    }

    /**
     * {@inheritDoc}
     */
    public String value6() {
        return getExtensionName();
    }

    /**
     * {@inheritDoc}
     */
    public String value7() {
        return getExtensionDesc();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp value8() {
        return getCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp value9() {
        return getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    public String value10() {
        return getExtensionRouter();
    }

    /**
     * {@inheritDoc}
     */
    public Integer value11() {
        return getRevision();
    }

    /**
     * {@inheritDoc}
     */
    public String value12() {
        return getExtensionClassname();
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value1(String value) {
        // Writes through setId and returns this, so positional assignments can be chained on one
        // record.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value2(Byte value) {
        // Takes a Byte for the enabled column, so an int literal must be cast before it is passed.
        setEnabled(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value3(String value) {
        setExtensionPoint(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value4(String value) {
        setServiceProvider(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value5(String value) {
        setExtensionRawValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value6(String value) {
        setExtensionName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value7(String value) {
        setExtensionDesc(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value8(Timestamp value) {
        setCreateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value9(Timestamp value) {
        setUpdateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value10(String value) {
        setExtensionRouter(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value11(Integer value) {
        setRevision(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord value12(String value) {
        setExtensionClassname(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public ExtensionRegistryRecord values(String value1, Byte value2, String value3, String value4, String value5, String value6, String value7, Timestamp value8, Timestamp value9, String value10, Integer value11, String value12) {
        // Assigns all twelve slots in parameter order through value1 to value12. Passing null
        // stores null in that column rather than keeping the previous value. The order puts the
        // timestamps at positions 8 and 9, before the router, revision and class name.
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
     * Create a detached ExtensionRegistryRecord
     */
    public ExtensionRegistryRecord() {
        // Empty record bound to the ExtensionRegistry table but detached, so persisting it
        // requires attaching a Configuration first.
        super(ExtensionRegistry.EXTENSION_REGISTRY);
    }

    /**
     * Create a detached, initialised ExtensionRegistryRecord
     */
    public ExtensionRegistryRecord(String id, Byte enabled, String extensionPoint, String serviceProvider, String extensionRawValue, String extensionName, String extensionDesc, Timestamp createTime, Timestamp updateTime, String extensionRouter, Integer revision, String extensionClassname) {
        // Binds the record to the table, then writes each constructor argument straight into slots
        // 0 to 11 with set, bypassing the named setters. For example, revision goes to slot 10 and
        // extensionClassname to slot 11, so the parameter order must match the slot layout.
        super(ExtensionRegistry.EXTENSION_REGISTRY);

        set(0, id);
        set(1, enabled);
        set(2, extensionPoint);
        set(3, serviceProvider);
        set(4, extensionRawValue);
        set(5, extensionName);
        set(6, extensionDesc);
        set(7, createTime);
        set(8, updateTime);
        set(9, extensionRouter);
        set(10, revision);
        set(11, extensionClassname);
    }
}
