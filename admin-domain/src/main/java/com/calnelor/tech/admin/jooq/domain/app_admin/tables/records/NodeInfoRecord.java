/*
 * Maps one row of app_admin.node_info to a typed jOOQ record keyed by a String. Nine columns
 * occupy slots 0 to 8. The named getters and setters reach them with get and set, and the Record9
 * members delegate to those getters and setters. The fieldN methods return the NodeInfo table's
 * columns in the same order, so slot numbers, the Record9 type parameters and the table's column
 * order must stay in step.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.NodeInfo;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Unlike the two sibling records, this class carries no table comment. It implements Record9, so
 * it exposes positional members for nine columns, with their types listed in slot order.
 */
public class NodeInfoRecord extends UpdatableRecordImpl<NodeInfoRecord> implements Record9<String, String, String, String, String, Timestamp, String, Byte, String> {

    /**
     * Serialization version. Altering it invalidates previously serialized node records.
     */
    private static final long serialVersionUID = 1761430193;

    /**
     * Setter for <code>app_admin.node_info.id</code>.
     */
    public void setId(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.node_info.id</code>.
     */
    public String getId() {
        // Each getter casts the slot content to its column type. A null slot yields null, and a
        // mismatched type would throw ClassCastException.
        return (String) get(0);
    }

    /**
     * Setter for <code>app_admin.node_info.name</code>.
     */
    public void setName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.node_info.name</code>.
     */
    public String getName() {
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.node_info.node_code</code>.
     */
    public void setNodeCode(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.node_info.node_code</code>.
     */
    public String getNodeCode() {
        return (String) get(2);
    }

    /**
     * Setter for <code>app_admin.node_info.app_code</code>.
     */
    public void setAppCode(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.node_info.app_code</code>.
     */
    public String getAppCode() {
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.node_info.env_code</code>.
     */
    public void setEnvCode(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.node_info.env_code</code>.
     */
    public String getEnvCode() {
        return (String) get(4);
    }

    /**
     * Setter for <code>app_admin.node_info.last_time</code>.
     */
    public void setLastTime(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.node_info.last_time</code>.
     */
    public Timestamp getLastTime() {
        // Slot 5 is a java.sql.Timestamp. It is read and written as given, with no time-zone
        // conversion here.
        return (Timestamp) get(5);
    }

    /**
     * Setter for <code>app_admin.node_info.app_version</code>.
     */
    public void setAppVersion(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.node_info.app_version</code>.
     */
    public String getAppVersion() {
        return (String) get(6);
    }

    /**
     * Setter for <code>app_admin.node_info.delete_flag</code>.
     */
    public void setDeleteFlag(Byte value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.node_info.delete_flag</code>.
     */
    public Byte getDeleteFlag() {
        // The delete marker here is a Byte, whereas the tenant route table uses a String. Code
        // shared across the tables cannot compare the two the same way.
        return (Byte) get(7);
    }

    /**
     * Setter for <code>app_admin.node_info.group_name</code>.
     */
    public void setGroupName(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.node_info.group_name</code>.
     */
    public String getGroupName() {
        return (String) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Record1<String> key() {
        // Casts the primary key to a single String column. This assumes node_info has a one-column
        // key, which jOOQ uses to target the row on store, delete and refresh.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Row9<String, String, String, String, String, Timestamp, String, Byte, String> fieldsRow() {
        // All nine columns as a typed row in slot order, matching the Record9 parameters.
        return (Row9) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    public Row9<String, String, String, String, String, Timestamp, String, Byte, String> valuesRow() {
        return (Row9) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field1() {
        // field1 returns ID for slot 0, and each later fieldN is likewise one ahead of its slot
        // index.
        return NodeInfo.NODE_INFO.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return NodeInfo.NODE_INFO.NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return NodeInfo.NODE_INFO.NODE_CODE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return NodeInfo.NODE_INFO.APP_CODE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return NodeInfo.NODE_INFO.ENV_CODE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field6() {
        return NodeInfo.NODE_INFO.LAST_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return NodeInfo.NODE_INFO.APP_VERSION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Byte> field8() {
        return NodeInfo.NODE_INFO.DELETE_FLAG;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return NodeInfo.NODE_INFO.GROUP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public String component1() {
        // Delegates to getId, so positional and named reads share one source.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public String component2() {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    public String component3() {
        return getNodeCode();
    }

    /**
     * {@inheritDoc}
     */
    public String component4() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    public String component5() {
        return getEnvCode();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp component6() {
        return getLastTime();
    }

    /**
     * {@inheritDoc}
     */
    public String component7() {
        return getAppVersion();
    }

    /**
     * {@inheritDoc}
     */
    public Byte component8() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    public String component9() {
        return getGroupName();
    }

    /**
     * {@inheritDoc}
     */
    public String value1() {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public String value2() {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    public String value3() {
        return getNodeCode();
    }

    /**
     * {@inheritDoc}
     */
    public String value4() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    public String value5() {
        return getEnvCode();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp value6() {
        return getLastTime();
    }

    /**
     * {@inheritDoc}
     */
    public String value7() {
        return getAppVersion();
    }

    /**
     * {@inheritDoc}
     */
    public Byte value8() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    public String value9() {
        return getGroupName();
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value1(String value) {
        // Sets slot 0 through setId and returns this to allow chaining.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value2(String value) {
        setName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value3(String value) {
        setNodeCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value4(String value) {
        setAppCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value5(String value) {
        setEnvCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value6(Timestamp value) {
        setLastTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value7(String value) {
        setAppVersion(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value8(Byte value) {
        setDeleteFlag(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord value9(String value) {
        setGroupName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public NodeInfoRecord values(String value1, String value2, String value3, String value4, String value5, Timestamp value6, String value7, Byte value8, String value9) {
        // Writes all nine slots in parameter order through value1 to value9. A null argument
        // overwrites that column with null. For example, value8 is the Byte delete flag and value9
        // the group name.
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
     * Create a detached NodeInfoRecord
     */
    public NodeInfoRecord() {
        // Empty, detached record for the NodeInfo table. It must be attached to a Configuration
        // before it can be stored.
        super(NodeInfo.NODE_INFO);
    }

    /**
     * Create a detached, initialised NodeInfoRecord
     */
    public NodeInfoRecord(String id, String name, String nodeCode, String appCode, String envCode, Timestamp lastTime, String appVersion, Byte deleteFlag, String groupName) {
        // Binds the table, then sets slots 0 to 8 directly from the arguments. Callers must pass
        // lastTime sixth and deleteFlag eighth, in slot order, or values land in the wrong
        // columns.
        super(NodeInfo.NODE_INFO);

        set(0, id);
        set(1, name);
        set(2, nodeCode);
        set(3, appCode);
        set(4, envCode);
        set(5, lastTime);
        set(6, appVersion);
        set(7, deleteFlag);
        set(8, groupName);
    }
}
