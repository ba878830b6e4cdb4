/*
 * Holds one row of app_admin.extension_registry as a jOOQ updatable record with typed access to
 * its twelve values. Each named getter and setter reads or writes a fixed position, from 0 for id
 * up to 11 for extension_classname, matching the column order of ExtensionRegistry. The Record12
 * methods valueN, componentN and fieldN route through those getters and setters and through the
 * static table's columns. The key() override exposes the single-column id primary key from Keys,
 * which UpdatableRecordImpl uses to locate the row on update, refresh or delete.
 */
package com.calnelor.tech.admin.entity.app_admin.tables.records;

import com.calnelor.tech.admin.entity.app_admin.tables.ExtensionRegistry;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Because it extends UpdatableRecordImpl, the record can be stored, refreshed and deleted once
 * attached; the twelve Record12 type parameters must keep the same order and types as
 * ExtensionRegistry.fieldsRow().
 */
public class ExtensionRegistryRecord extends UpdatableRecordImpl<ExtensionRegistryRecord> implements Record12<String, Byte, String, String, String, String, String, LocalDateTime, LocalDateTime, String, Integer, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for
     * <code>app_admin.extension_registry.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.id</code>.
     */
    public String getId() {
        // Positions are zero-based and must match the column order in ExtensionRegistry; get
        // returns Object, so the cast relies on position 0 holding the id String.
        return (String) get(0);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.enabled</code>.
     */
    public void setEnabled(Byte value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.enabled</code>.
     */
    public Byte getEnabled() {
        // Index 1 is enabled, a TINYINT column read as a Byte, which may be null because the
        // column is nullable.
        return (Byte) get(1);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_point</code>.
     */
    public void setExtensionPoint(String value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_point</code>.
     */
    public String getExtensionPoint() {
        return (String) get(2);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.service_provider</code>.
     */
    public void setServiceProvider(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.service_provider</code>.
     */
    public String getServiceProvider() {
        // Index 3 is service_provider; it shares the String type with several other columns, so
        // swapping two of these indexes would still compile.
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_raw_value</code>.
     */
    public void setExtensionRawValue(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_raw_value</code>.
     */
    public String getExtensionRawValue() {
        // Index 4 holds extension_raw_value, declared VARCHAR(5000), the widest text column of the
        // table.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_name</code>.
     */
    public void setExtensionName(String value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_name</code>.
     */
    public String getExtensionName() {
        return (String) get(5);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_desc</code>.
     */
    public void setExtensionDesc(String value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_desc</code>.
     */
    public String getExtensionDesc() {
        return (String) get(6);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.create_time</code>.
     */
    public void setCreateTime(LocalDateTime value) {
        set(7, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.create_time</code>.
     */
    public LocalDateTime getCreateTime() {
        // Index 7 is create_time, a LOCALDATETIME column declared with zero fractional-second
        // digits.
        return (LocalDateTime) get(7);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.update_time</code>.
     */
    public void setUpdateTime(LocalDateTime value) {
        set(8, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.update_time</code>.
     */
    public LocalDateTime getUpdateTime() {
        // Index 8 is update_time, with the same precision as create_time; nothing in this record
        // sets it automatically.
        return (LocalDateTime) get(8);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_router</code>.
     */
    public void setExtensionRouter(String value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_router</code>.
     */
    public String getExtensionRouter() {
        // Index 9 is extension_router, which comes after the two timestamps rather than beside the
        // other extension text columns.
        return (String) get(9);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.revision</code>.
     */
    public void setRevision(Integer value) {
        set(10, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.revision</code>.
     */
    public Integer getRevision() {
        // Index 10 is revision, the eleventh column; if the column order changed, get(10) would
        // return the wrong value without any error whenever the types happened to match.
        return (Integer) get(10);
    }

    /**
     * Setter for
     * <code>app_admin.extension_registry.extension_classname</code>.
     */
    public void setExtensionClassname(String value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>app_admin.extension_registry.extension_classname</code>.
     */
    public String getExtensionClassname() {
        // Index 11 is the last position, since a Record12 has positions 0 to 11 only.
        return (String) get(11);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<String> key() {
        // The cast to Record1<String> is unchecked and holds because
        // KEY_EXTENSION_REGISTRY_PRIMARY has exactly one column, id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record12 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row12<String, Byte, String, String, String, String, String, LocalDateTime, LocalDateTime, String, Integer, String> fieldsRow() {
        // Returns the same twelve fields as ExtensionRegistry.fieldsRow(), typed as Row12.
        return (Row12) super.fieldsRow();
    }

    @Override
    public Row12<String, Byte, String, String, String, String, String, LocalDateTime, LocalDateTime, String, Integer, String> valuesRow() {
        // Unlike fieldsRow, this row carries the record's current values, in the same order.
        return (Row12) super.valuesRow();
    }

    @Override
    public Field<String> field1() {
        // Always returns the column of the static EXTENSION_REGISTRY, never that of an alias the
        // record may have been fetched through.
        return ExtensionRegistry.EXTENSION_REGISTRY.ID;
    }

    @Override
    public Field<Byte> field2() {
        // field2 pairs with value2 and component2; all three describe position 1, enabled.
        return ExtensionRegistry.EXTENSION_REGISTRY.ENABLED;
    }

    @Override
    public Field<String> field3() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_POINT;
    }

    @Override
    public Field<String> field4() {
        return ExtensionRegistry.EXTENSION_REGISTRY.SERVICE_PROVIDER;
    }

    @Override
    public Field<String> field5() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_RAW_VALUE;
    }

    @Override
    public Field<String> field6() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_NAME;
    }

    @Override
    public Field<String> field7() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_DESC;
    }

    @Override
    public Field<LocalDateTime> field8() {
        return ExtensionRegistry.EXTENSION_REGISTRY.CREATE_TIME;
    }

    @Override
    public Field<LocalDateTime> field9() {
        return ExtensionRegistry.EXTENSION_REGISTRY.UPDATE_TIME;
    }

    @Override
    public Field<String> field10() {
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_ROUTER;
    }

    @Override
    public Field<Integer> field11() {
        return ExtensionRegistry.EXTENSION_REGISTRY.REVISION;
    }

    @Override
    public Field<String> field12() {
        // This is the last of the twelve fieldN methods, each naming the column behind the
        // matching valueN position.
        return ExtensionRegistry.EXTENSION_REGISTRY.EXTENSION_CLASSNAME;
    }

    @Override
    public String component1() {
        // componentN returns the same value as valueN; both go through the named getter, so an
        // index change there affects all three.
        return getId();
    }

    @Override
    public Byte component2() {
        return getEnabled();
    }

    @Override
    public String component3() {
        return getExtensionPoint();
    }

    @Override
    public String component4() {
        return getServiceProvider();
    }

    @Override
    public String component5() {
        return getExtensionRawValue();
    }

    @Override
    public String component6() {
        return getExtensionName();
    }

    @Override
    public String component7() {
        return getExtensionDesc();
    }

    @Override
    public LocalDateTime component8() {
        return getCreateTime();
    }

    @Override
    public LocalDateTime component9() {
        return getUpdateTime();
    }

    @Override
    public String component10() {
        return getExtensionRouter();
    }

    @Override
    public Integer component11() {
        return getRevision();
    }

    @Override
    public String component12() {
        // component12 mirrors value12 and reads position 11 through getExtensionClassname.
        return getExtensionClassname();
    }

    @Override
    public String value1() {
        // Reads position 0 through getId, so value1, component1 and the getter can never disagree.
        return getId();
    }

    @Override
    public Byte value2() {
        return getEnabled();
    }

    @Override
    public String value3() {
        return getExtensionPoint();
    }

    @Override
    public String value4() {
        return getServiceProvider();
    }

    @Override
    public String value5() {
        return getExtensionRawValue();
    }

    @Override
    public String value6() {
        return getExtensionName();
    }

    @Override
    public String value7() {
        return getExtensionDesc();
    }

    @Override
    public LocalDateTime value8() {
        return getCreateTime();
    }

    @Override
    public LocalDateTime value9() {
        return getUpdateTime();
    }

    @Override
    public String value10() {
        return getExtensionRouter();
    }

    @Override
    public Integer value11() {
        return getRevision();
    }

    @Override
    public String value12() {
        return getExtensionClassname();
    }

    @Override
    public ExtensionRegistryRecord value1(String value) {
        setId(value);
        // Returning this lets calls chain, as values does below.
        return this;
    }

    @Override
    public ExtensionRegistryRecord value2(Byte value) {
        setEnabled(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value3(String value) {
        setExtensionPoint(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value4(String value) {
        setServiceProvider(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value5(String value) {
        setExtensionRawValue(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value6(String value) {
        setExtensionName(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value7(String value) {
        setExtensionDesc(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value8(LocalDateTime value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value9(LocalDateTime value) {
        setUpdateTime(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value10(String value) {
        setExtensionRouter(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value11(Integer value) {
        setRevision(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord value12(String value) {
        // value12 writes position 11, the last one, through setExtensionClassname.
        setExtensionClassname(value);
        return this;
    }

    @Override
    public ExtensionRegistryRecord values(String value1, Byte value2, String value3, String value4, String value5, String value6, String value7, LocalDateTime value8, LocalDateTime value9, String value10, Integer value11, String value12) {
        // Sets all twelve positions in order through the valueN methods, so each value passes
        // through the same setter as a direct call would.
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
        // Returns this after the twelfth setter, so the values call itself can be chained.
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached ExtensionRegistryRecord
     */
    public ExtensionRegistryRecord() {
        // Binds the record to EXTENSION_REGISTRY but to no Configuration, so it must be attached
        // before store, refresh or delete can reach a database.
        super(ExtensionRegistry.EXTENSION_REGISTRY);
    }

    /**
     * Create a detached, initialised ExtensionRegistryRecord
     */
    public ExtensionRegistryRecord(String id, Byte enabled, String extensionPoint, String serviceProvider, String extensionRawValue, String extensionName, String extensionDesc, LocalDateTime createTime, LocalDateTime updateTime, String extensionRouter, Integer revision, String extensionClassname) {
        // Calls the same super constructor as the no-argument form before any value is set, so the
        // record already knows its twelve fields when the setters run.
        super(ExtensionRegistry.EXTENSION_REGISTRY);

        // Each setter runs even for null arguments, so every position is assigned, and jOOQ marks
        // each one as changed, nulls included.
        setId(id);
        setEnabled(enabled);
        setExtensionPoint(extensionPoint);
        setServiceProvider(serviceProvider);
        setExtensionRawValue(extensionRawValue);
        setExtensionName(extensionName);
        setExtensionDesc(extensionDesc);
        setCreateTime(createTime);
        setUpdateTime(updateTime);
        setExtensionRouter(extensionRouter);
        setRevision(revision);
        setExtensionClassname(extensionClassname);
    }
}
