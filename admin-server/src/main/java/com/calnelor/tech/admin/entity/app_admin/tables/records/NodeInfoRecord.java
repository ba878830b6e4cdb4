/*
 * Holds one row of app_admin.node_info as nine values with mixed types: String id, name,
 * node_code, app_code and env_code at indices 0 to 4, a LocalDateTime last_time at 5, a String
 * app_version at 6, a Byte delete_flag at 7 and a String group_name at 8. The named setters and
 * getters are the only code that touches those indices. The Record9 readers, the fluent valueN
 * writers and values(...) all go through them, while fieldN names the NodeInfo.NODE_INFO column
 * for each position. Both constructors bind the record to NODE_INFO.
 */
package com.calnelor.tech.admin.entity.app_admin.tables.records;

import com.calnelor.tech.admin.entity.app_admin.tables.NodeInfo;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Silences the unchecked and raw-type warnings that the raw Record1 and Row9 casts below would
 * produce.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class NodeInfoRecord extends UpdatableRecordImpl<NodeInfoRecord> implements Record9<String, String, String, String, String, LocalDateTime, String, Byte, String> {

    // Fixed serialization version for this Serializable record; it stays compatible while the
    // nine-field layout does not change.
    private static final long serialVersionUID = 1L;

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
        // Returns null for an unset or NULL column; the run-time cast requires index 0 to hold a
        // String.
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
        // name at index 1 and group_name at index 8 are distinct columns, so setting one never
        // changes what the other getter returns.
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
    public void setLastTime(LocalDateTime value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.node_info.last_time</code>.
     */
    public LocalDateTime getLastTime() {
        // Index 5 is the only temporal slot here; the cast needs a LocalDateTime there, so the
        // column type in NODE_INFO and setLastTime must agree.
        return (LocalDateTime) get(5);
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
        // delete_flag is boxed as Byte, so an unset or NULL column gives null rather than 0;
        // callers that unbox it must check for null first.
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
    @Override
    public Record1<String> key() {
        // The Record1<String> cast relies on the table's primary key being one String column;
        // super.key() fills it from this row's current values.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<String, String, String, String, String, LocalDateTime, String, Byte, String> fieldsRow() {
        // Column definitions in position order, matching field1 through field9, including the
        // LocalDateTime and Byte columns at positions six and eight.
        return (Row9) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<String, String, String, String, String, LocalDateTime, String, Byte, String> valuesRow() {
        // Current values of all nine columns as a typed row, in the order value1 to value9.
        return (Row9) super.valuesRow();
    }

    public Field<String> field1() {
        // fieldN are plain accessors, not overrides, and must track the setter indices: field1 is
        // index 0 and field9 is index 8.
        return NodeInfo.NODE_INFO.ID;
    }

    public Field<String> field2() {
        return NodeInfo.NODE_INFO.NAME;
    }

    public Field<String> field3() {
        return NodeInfo.NODE_INFO.NODE_CODE;
    }

    public Field<String> field4() {
        return NodeInfo.NODE_INFO.APP_CODE;
    }

    public Field<String> field5() {
        return NodeInfo.NODE_INFO.ENV_CODE;
    }

    public Field<LocalDateTime> field6() {
        // Typed as Field<LocalDateTime> to match index 5; a mismatch would surface as a
        // ClassCastException in getLastTime.
        return NodeInfo.NODE_INFO.LAST_TIME;
    }

    public Field<String> field7() {
        return NodeInfo.NODE_INFO.APP_VERSION;
    }

    public Field<Byte> field8() {
        // The Byte column at position eight, matching getDeleteFlag at index 7.
        return NodeInfo.NODE_INFO.DELETE_FLAG;
    }

    public Field<String> field9() {
        return NodeInfo.NODE_INFO.GROUP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component1() {
        // componentN lets Kotlin destructure the record; the sixth component is the LocalDateTime
        // from getLastTime.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getNodeCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getEnvCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDateTime component6() {
        return getLastTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getAppVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Byte component8() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component9() {
        return getGroupName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value1() {
        // value1 to value9 return exactly what the named getters return, nulls included.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getNodeCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getAppCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getEnvCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalDateTime value6() {
        return getLastTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getAppVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Byte value8() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getGroupName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value1(String value) {
        // Writes index 0 through setId and returns this, so writes can be chained, for example
        // value1("n1").value3("c").
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value2(String value) {
        setName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value3(String value) {
        setNodeCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value4(String value) {
        setAppCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value5(String value) {
        setEnvCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value6(LocalDateTime value) {
        // Takes a LocalDateTime, not a String, so the record's type list is enforced at compile
        // time for position six.
        setLastTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value7(String value) {
        setAppVersion(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value8(Byte value) {
        // A null Byte is stored as-is, and the column is still marked as changed.
        setDeleteFlag(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord value9(String value) {
        setGroupName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeInfoRecord values(String value1, String value2, String value3, String value4, String value5, LocalDateTime value6, String value7, Byte value8, String value9) {
        // Writes the nine values in position order. For example, values("i", "n", "c", "a", "e",
        // t, "v", (byte) 1, "g") puts t at index 5 and 1 at index 7, and every write marks its
        // field as changed.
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
        // Creates a record with all nine values null and no Configuration; it needs attaching
        // before any database operation.
        super(NodeInfo.NODE_INFO);
    }

    /**
     * Create a detached, initialised NodeInfoRecord
     */
    public NodeInfoRecord(String id, String name, String nodeCode, String appCode, String envCode, LocalDateTime lastTime, String appVersion, Byte deleteFlag, String groupName) {
        super(NodeInfo.NODE_INFO);

        // Going through the setters marks every column as changed, so store() afterwards writes
        // all nine, including null arguments.
        setId(id);
        setName(name);
        setNodeCode(nodeCode);
        setAppCode(appCode);
        setEnvCode(envCode);
        setLastTime(lastTime);
        setAppVersion(appVersion);
        setDeleteFlag(deleteFlag);
        setGroupName(groupName);
    }
}
