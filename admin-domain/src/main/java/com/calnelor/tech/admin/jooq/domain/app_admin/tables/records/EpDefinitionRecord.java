/*
 * Holds one row of the app_admin.ep_definition table as 21 positional slots inside a jOOQ
 * UpdatableRecordImpl, bound to the table through EpDefinition.EP_DEFINITION in both constructors.
 * The named getters and setters read and write the slots by zero-based index 0 to 20. The Record21
 * methods fieldN, valueN, componentN and valueN(value) reach the same slots one-based, so position
 * N always means index N-1. values() and the full constructor fill every slot in column order.
 * key() exposes the one-column Long key that jOOQ uses to address the row for update, delete and
 * refresh.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpDefinition;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record21;
import org.jooq.Row21;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The 21 type arguments are listed in slot order and must stay aligned with the index each
 * accessor uses: the 14th argument, Long, is status at index 13, and the 18th, Timestamp, is
 * create_time at index 17. Moving a column means changing the type list, the getter and setter
 * index, the matching fieldN, valueN and componentN, and the constructor position together.
 */
public class EpDefinitionRecord extends UpdatableRecordImpl<EpDefinitionRecord> implements Record21<Long, String, String, String, String, Long, String, String, Long, String, String, String, String, Long, Long, String, String, Timestamp, String, Long, Timestamp> {

    /**
     * UpdatableRecordImpl is Serializable, so this fixed value decides whether serialized
     * instances can be read back by this class; changing it makes previously written streams fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1943184337;

    /**
     * Setter for <code>app_admin.ep_definition.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.id</code>.
     */
    public Long getId() {
        // Every getter casts the Object held in its slot; a slot never assigned, such as id on a
        // record that has not yet been inserted or fetched, returns null rather than a default
        // number.
        return (Long) get(0);
    }

    /**
     * Setter for <code>app_admin.ep_definition.code</code>.
     */
    public void setCode(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.code</code>.
     */
    public String getCode() {
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.ep_definition.name</code>.
     */
    public void setName(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.name</code>.
     */
    public String getName() {
        return (String) get(2);
    }

    /**
     * Setter for <code>app_admin.ep_definition.owner</code>.
     */
    public void setOwner(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.owner</code>.
     */
    public String getOwner() {
        return (String) get(3);
    }

    /**
     * Setter for <code>app_admin.ep_definition.scene_description</code>.
     */
    public void setSceneDescription(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.scene_description</code>.
     */
    public String getSceneDescription() {
        return (String) get(4);
    }

    /**
     * Setter for <code>app_admin.ep_definition.app_id</code>.
     */
    public void setAppId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.app_id</code>.
     */
    public Long getAppId() {
        // app_id at index 5 and bo_app_id at index 8 are both Long, so the compiler cannot catch
        // one being passed or read in place of the other.
        return (Long) get(5);
    }

    /**
     * Setter for <code>app_admin.ep_definition.class_name</code>.
     */
    public void setClassName(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.class_name</code>.
     */
    public String getClassName() {
        // class_name and method_name at indices 6 and 7 are plain Strings; this record stores them
        // without checking what they contain.
        return (String) get(6);
    }

    /**
     * Setter for <code>app_admin.ep_definition.method_name</code>.
     */
    public void setMethodName(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.method_name</code>.
     */
    public String getMethodName() {
        return (String) get(7);
    }

    /**
     * Setter for <code>app_admin.ep_definition.bo_app_id</code>.
     */
    public void setBoAppId(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.bo_app_id</code>.
     */
    public Long getBoAppId() {
        return (Long) get(8);
    }

    /**
     * Setter for <code>app_admin.ep_definition.input_code</code>.
     */
    public void setInputCode(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.input_code</code>.
     */
    public String getInputCode() {
        // input_code and input_version are separate String slots at indices 9 and 10, read and
        // written independently; nothing here keeps the pair consistent when only one of them is
        // changed.
        return (String) get(9);
    }

    /**
     * Setter for <code>app_admin.ep_definition.input_version</code>.
     */
    public void setInputVersion(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.input_version</code>.
     */
    public String getInputVersion() {
        return (String) get(10);
    }

    /**
     * Setter for <code>app_admin.ep_definition.output_code</code>.
     */
    public void setOutputCode(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.output_code</code>.
     */
    public String getOutputCode() {
        // output_code and output_version mirror the input pair at indices 11 and 12, and are
        // likewise set and read one at a time with no link between code and version.
        return (String) get(11);
    }

    /**
     * Setter for <code>app_admin.ep_definition.output_version</code>.
     */
    public void setOutputVersion(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.output_version</code>.
     */
    public String getOutputVersion() {
        return (String) get(12);
    }

    /**
     * Setter for <code>app_admin.ep_definition.status</code>.
     */
    public void setStatus(Long value) {
        set(13, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.status</code>.
     */
    public Long getStatus() {
        // status is stored as a Long object, so reading it into a primitive long unboxes it and
        // throws NullPointerException when the slot is null.
        return (Long) get(13);
    }

    /**
     * Setter for <code>app_admin.ep_definition.create_user</code>.
     */
    public void setCreateUser(Long value) {
        set(14, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.create_user</code>.
     */
    public Long getCreateUser() {
        return (Long) get(14);
    }

    /**
     * Setter for <code>app_admin.ep_definition.update_user_name</code>.
     */
    public void setUpdateUserName(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.update_user_name</code>.
     */
    public String getUpdateUserName() {
        // update_user_name sits at index 15, ahead of create_user_name at 16, so code that fills
        // slots by position must follow this order rather than grouping the create and update
        // columns.
        return (String) get(15);
    }

    /**
     * Setter for <code>app_admin.ep_definition.create_user_name</code>.
     */
    public void setCreateUserName(String value) {
        set(16, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.create_user_name</code>.
     */
    public String getCreateUserName() {
        return (String) get(16);
    }

    /**
     * Setter for <code>app_admin.ep_definition.create_time</code>.
     */
    public void setCreateTime(Timestamp value) {
        set(17, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.create_time</code>.
     */
    public Timestamp getCreateTime() {
        return (Timestamp) get(17);
    }

    /**
     * Setter for <code>app_admin.ep_definition.delete_flag</code>.
     */
    public void setDeleteFlag(String value) {
        set(18, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.delete_flag</code>.
     */
    public String getDeleteFlag() {
        // delete_flag is held as a String, not a Boolean, and this record does not interpret it;
        // whatever text is in the slot is returned unchanged.
        return (String) get(18);
    }

    /**
     * Setter for <code>app_admin.ep_definition.update_user</code>.
     */
    public void setUpdateUser(Long value) {
        set(19, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.update_user</code>.
     */
    public Long getUpdateUser() {
        return (Long) get(19);
    }

    /**
     * Setter for <code>app_admin.ep_definition.update_time</code>.
     */
    public void setUpdateTime(Timestamp value) {
        set(20, value);
    }

    /**
     * Getter for <code>app_admin.ep_definition.update_time</code>.
     */
    public Timestamp getUpdateTime() {
        // update_time occupies the last slot, index 20; the accessors address exactly indices 0
        // through 20, one per entry in the type list.
        return (Timestamp) get(20);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // jOOQ builds the key record from the table's primary key columns; the raw cast to Record1
        // holds only while that key is a single column, and a composite key would make this call
        // throw ClassCastException.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record21 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row21<Long, String, String, String, String, Long, String, String, Long, String, String, String, String, Long, Long, String, String, Timestamp, String, Long, Timestamp> fieldsRow() {
        // Returns the 21 column references as one typed row for row-value expressions; the
        // unchecked cast relies on the table having exactly these columns in this order.
        return (Row21) super.fieldsRow();
    }

    /**
     * Wraps the record's current 21 values, nulls included, as a typed row expression built from
     * this record's state rather than from column references, for example to compare these values
     * against another row.
     */
    @Override
    public Row21<Long, String, String, String, String, Long, String, String, Long, String, String, String, String, Long, Long, String, String, Timestamp, String, Long, Timestamp> valuesRow() {
        return (Row21) super.valuesRow();
    }

    /**
     * Each fieldN returns a column constant of EpDefinition.EP_DEFINITION whose position matches
     * slot N-1: field1 is ID for index 0, and field14 below is STATUS, the column that getStatus
     * reads at index 13.
     */
    @Override
    public Field<Long> field1() {
        return EpDefinition.EP_DEFINITION.ID;
    }

    @Override
    public Field<String> field2() {
        return EpDefinition.EP_DEFINITION.CODE;
    }

    @Override
    public Field<String> field3() {
        return EpDefinition.EP_DEFINITION.NAME;
    }

    @Override
    public Field<String> field4() {
        return EpDefinition.EP_DEFINITION.OWNER;
    }

    @Override
    public Field<String> field5() {
        return EpDefinition.EP_DEFINITION.SCENE_DESCRIPTION;
    }

    @Override
    public Field<Long> field6() {
        return EpDefinition.EP_DEFINITION.APP_ID;
    }

    @Override
    public Field<String> field7() {
        return EpDefinition.EP_DEFINITION.CLASS_NAME;
    }

    @Override
    public Field<String> field8() {
        return EpDefinition.EP_DEFINITION.METHOD_NAME;
    }

    @Override
    public Field<Long> field9() {
        return EpDefinition.EP_DEFINITION.BO_APP_ID;
    }

    @Override
    public Field<String> field10() {
        return EpDefinition.EP_DEFINITION.INPUT_CODE;
    }

    @Override
    public Field<String> field11() {
        return EpDefinition.EP_DEFINITION.INPUT_VERSION;
    }

    @Override
    public Field<String> field12() {
        return EpDefinition.EP_DEFINITION.OUTPUT_CODE;
    }

    @Override
    public Field<String> field13() {
        return EpDefinition.EP_DEFINITION.OUTPUT_VERSION;
    }

    @Override
    public Field<Long> field14() {
        return EpDefinition.EP_DEFINITION.STATUS;
    }

    @Override
    public Field<Long> field15() {
        return EpDefinition.EP_DEFINITION.CREATE_USER;
    }

    @Override
    public Field<String> field16() {
        return EpDefinition.EP_DEFINITION.UPDATE_USER_NAME;
    }

    @Override
    public Field<String> field17() {
        return EpDefinition.EP_DEFINITION.CREATE_USER_NAME;
    }

    @Override
    public Field<Timestamp> field18() {
        return EpDefinition.EP_DEFINITION.CREATE_TIME;
    }

    @Override
    public Field<String> field19() {
        return EpDefinition.EP_DEFINITION.DELETE_FLAG;
    }

    @Override
    public Field<Long> field20() {
        return EpDefinition.EP_DEFINITION.UPDATE_USER;
    }

    @Override
    public Field<Timestamp> field21() {
        return EpDefinition.EP_DEFINITION.UPDATE_TIME;
    }

    /**
     * componentN delegates to the getter for slot N-1, giving positional destructuring access; it
     * reads the same value as valueN and has no side effects.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getCode();
    }

    @Override
    public String component3() {
        return getName();
    }

    @Override
    public String component4() {
        return getOwner();
    }

    @Override
    public String component5() {
        return getSceneDescription();
    }

    @Override
    public Long component6() {
        return getAppId();
    }

    @Override
    public String component7() {
        return getClassName();
    }

    @Override
    public String component8() {
        return getMethodName();
    }

    @Override
    public Long component9() {
        return getBoAppId();
    }

    @Override
    public String component10() {
        return getInputCode();
    }

    @Override
    public String component11() {
        return getInputVersion();
    }

    @Override
    public String component12() {
        return getOutputCode();
    }

    @Override
    public String component13() {
        return getOutputVersion();
    }

    @Override
    public Long component14() {
        return getStatus();
    }

    @Override
    public Long component15() {
        return getCreateUser();
    }

    @Override
    public String component16() {
        return getUpdateUserName();
    }

    @Override
    public String component17() {
        return getCreateUserName();
    }

    @Override
    public Timestamp component18() {
        return getCreateTime();
    }

    @Override
    public String component19() {
        return getDeleteFlag();
    }

    @Override
    public Long component20() {
        return getUpdateUser();
    }

    @Override
    public Timestamp component21() {
        return getUpdateTime();
    }

    /**
     * valueN without an argument is the positional getter Record21 requires; value9, for instance,
     * returns getBoAppId at index 8, not getAppId.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getCode();
    }

    @Override
    public String value3() {
        return getName();
    }

    @Override
    public String value4() {
        return getOwner();
    }

    @Override
    public String value5() {
        return getSceneDescription();
    }

    @Override
    public Long value6() {
        return getAppId();
    }

    @Override
    public String value7() {
        return getClassName();
    }

    @Override
    public String value8() {
        return getMethodName();
    }

    @Override
    public Long value9() {
        return getBoAppId();
    }

    @Override
    public String value10() {
        return getInputCode();
    }

    @Override
    public String value11() {
        return getInputVersion();
    }

    @Override
    public String value12() {
        return getOutputCode();
    }

    @Override
    public String value13() {
        return getOutputVersion();
    }

    @Override
    public Long value14() {
        return getStatus();
    }

    @Override
    public Long value15() {
        return getCreateUser();
    }

    @Override
    public String value16() {
        return getUpdateUserName();
    }

    @Override
    public String value17() {
        return getCreateUserName();
    }

    @Override
    public Timestamp value18() {
        return getCreateTime();
    }

    @Override
    public String value19() {
        return getDeleteFlag();
    }

    @Override
    public Long value20() {
        return getUpdateUser();
    }

    @Override
    public Timestamp value21() {
        return getUpdateTime();
    }

    /**
     * Each valueN(value) writes through the matching named setter and returns this, so calls can
     * be chained; the change stays in the in-memory record until it is stored or updated.
     */
    @Override
    public EpDefinitionRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value2(String value) {
        setCode(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value3(String value) {
        setName(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value4(String value) {
        setOwner(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value5(String value) {
        setSceneDescription(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value6(Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value7(String value) {
        setClassName(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value8(String value) {
        setMethodName(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value9(Long value) {
        setBoAppId(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value10(String value) {
        setInputCode(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value11(String value) {
        setInputVersion(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value12(String value) {
        setOutputCode(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value13(String value) {
        setOutputVersion(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value14(Long value) {
        setStatus(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value15(Long value) {
        setCreateUser(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value16(String value) {
        setUpdateUserName(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value17(String value) {
        setCreateUserName(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value18(Timestamp value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value19(String value) {
        setDeleteFlag(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value20(Long value) {
        setUpdateUser(value);
        return this;
    }

    @Override
    public EpDefinitionRecord value21(Timestamp value) {
        setUpdateTime(value);
        return this;
    }

    /**
     * Assigns all 21 slots in one call by running value1 through value21, so a null argument
     * overwrites the current slot with null rather than leaving it unchanged. Arguments are
     * matched by position only, so any two of the same type can be swapped without a compile
     * error.
     */
    @Override
    public EpDefinitionRecord values(Long value1, String value2, String value3, String value4, String value5, Long value6, String value7, String value8, Long value9, String value10, String value11, String value12, String value13, Long value14, Long value15, String value16, String value17, Timestamp value18, String value19, Long value20, Timestamp value21) {
        // The order of these calls does not affect the result because each one writes a different
        // slot; it only mirrors the column order.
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
        value17(value17);
        value18(value18);
        value19(value19);
        value20(value20);
        value21(value21);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached EpDefinitionRecord
     */
    public EpDefinitionRecord() {
        // The record starts detached, with every slot null and no configuration; store, update,
        // delete or refresh need it attached to a DSLContext first, for example by creating it
        // through DSLContext.newRecord or by calling attach.
        super(EpDefinition.EP_DEFINITION);
    }

    /**
     * Create a detached, initialised EpDefinitionRecord
     */
    public EpDefinitionRecord(Long id, String code, String name, String owner, String sceneDescription, Long appId, String className, String methodName, Long boAppId, String inputCode, String inputVersion, String outputCode, String outputVersion, Long status, Long createUser, String updateUserName, String createUserName, Timestamp createTime, String deleteFlag, Long updateUser, Timestamp updateTime) {
        // Arguments go straight into slots 0 to 20 in declaration order, bypassing the named
        // setters, and the result is detached like the no-argument form. updateUserName precedes
        // createUserName and deleteFlag precedes updateUser, so a misplaced argument compiles
        // whenever the types match, as with createUser and updateUser, which are both Long.
        super(EpDefinition.EP_DEFINITION);

        set(0, id);
        set(1, code);
        set(2, name);
        set(3, owner);
        set(4, sceneDescription);
        set(5, appId);
        set(6, className);
        set(7, methodName);
        set(8, boAppId);
        set(9, inputCode);
        set(10, inputVersion);
        set(11, outputCode);
        set(12, outputVersion);
        set(13, status);
        set(14, createUser);
        set(15, updateUserName);
        set(16, createUserName);
        set(17, createTime);
        set(18, deleteFlag);
        set(19, updateUser);
        set(20, updateTime);
    }
}
