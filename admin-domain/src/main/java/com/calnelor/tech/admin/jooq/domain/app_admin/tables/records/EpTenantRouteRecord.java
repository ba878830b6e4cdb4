/*
 * Maps one row of the app_admin.ep_tenant_route table to a typed jOOQ record that can be read,
 * changed and written back by primary key. Each column lives at a fixed position in the record's
 * value array: the named getters and setters read and write that slot with get and set. The
 * componentN, valueN and value-setter methods of the Record11 contract delegate to those getters
 * and setters. The fieldN methods return the matching column of the EpTenantRoute table, so the
 * positions 0 to 10, the generic type order and the table's column order must all stay aligned.
 */
package com.calnelor.tech.admin.jooq.domain.app_admin.tables.records;

import com.calnelor.tech.admin.jooq.domain.app_admin.tables.EpTenantRoute;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 租户路由
 */
public class EpTenantRouteRecord extends UpdatableRecordImpl<EpTenantRouteRecord> implements Record11<Long, String, Long, Long, String, String, Long, Timestamp, Long, Timestamp, String> {

    /**
     * Fixes the serialized form of the record, since jOOQ records are Serializable. Changing the
     * number makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = -978888006;

    /**
     * Setter for <code>app_admin.ep_tenant_route.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.id</code>.
     */
    public Long getId() {
        // Getters cast the untyped slot value to the column type. A null slot returns null, and a
        // value of another type in slot 0 would fail here with a ClassCastException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.tenant_code</code>. 租户代码
     */
    public void setTenantCode(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.tenant_code</code>. 租户代码
     */
    public String getTenantCode() {
        return (String) get(1);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.business_level_id</code>. 业务级别id
     */
    public void setBusinessLevelId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.business_level_id</code>. 业务级别id
     */
    public Long getBusinessLevelId() {
        // Slot 2 is the business level id. The setter and the field3/value3 pair reach this same
        // slot, counting from one rather than zero.
        return (Long) get(2);
    }

    /**
     * Setter for
     * <code>app_admin.ep_tenant_route.business_identity_id</code>. 业务身份id
     */
    public void setBusinessIdentityId(Long value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>app_admin.ep_tenant_route.business_identity_id</code>. 业务身份id
     */
    public Long getBusinessIdentityId() {
        return (Long) get(3);
    }

    /**
     * Setter for
     * <code>app_admin.ep_tenant_route.update_user_name</code>. 更新人名称
     */
    public void setUpdateUserName(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>app_admin.ep_tenant_route.update_user_name</code>. 更新人名称
     */
    public String getUpdateUserName() {
        // Slot 4 holds the updater's name and slot 5 the creator's name, so update comes before
        // create here. Later, slot 6 is the creator and slot 8 the updater. The slots follow the
        // table's column order, not any grouping, so a new column must be added at its table
        // position.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>app_admin.ep_tenant_route.create_user_name</code>. 创建人名称
     */
    public void setCreateUserName(String value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>app_admin.ep_tenant_route.create_user_name</code>. 创建人名称
     */
    public String getCreateUserName() {
        return (String) get(5);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.create_user</code>. 创建人
     */
    public void setCreateUser(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.create_user</code>. 创建人
     */
    public Long getCreateUser() {
        // The creator is stored as a numeric id in slot 6, apart from the name text in slot 5.
        // Nothing here keeps the two consistent.
        return (Long) get(6);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.create_time</code>. 创建时间
     */
    public void setCreateTime(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.create_time</code>. 创建时间
     */
    public Timestamp getCreateTime() {
        // Slot 7 holds a java.sql.Timestamp. Setting it to null stores null rather than leaving
        // the old value.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.update_user</code>. 更新人
     */
    public void setUpdateUser(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.update_user</code>. 更新人
     */
    public Long getUpdateUser() {
        return (Long) get(8);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.update_time</code>. 更新时间
     */
    public void setUpdateTime(Timestamp value) {
        set(9, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.update_time</code>. 更新时间
     */
    public Timestamp getUpdateTime() {
        return (Timestamp) get(9);
    }

    /**
     * Setter for <code>app_admin.ep_tenant_route.delete_flag</code>. 是否已删除
     */
    public void setDeleteFlag(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>app_admin.ep_tenant_route.delete_flag</code>. 是否已删除
     */
    public String getDeleteFlag() {
        // The delete marker is a String column here, not a boolean. Code that filters on it must
        // compare against the string values the table uses.
        return (String) get(10);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Record1<Long> key() {
        // Narrows the inherited key record to a single Long column. The cast relies on the table
        // declaring a one-column primary key. The key record is what jOOQ uses to locate this row
        // when updating, deleting or refreshing it.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record11 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public Row11<Long, String, Long, Long, String, String, Long, Timestamp, Long, Timestamp, String> fieldsRow() {
        // Returns the eleven columns as a typed row expression, in the same order as the Record11
        // type parameters. It can be used directly in typed SELECT or INSERT column lists.
        return (Row11) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    public Row11<Long, String, Long, Long, String, String, Long, Timestamp, Long, Timestamp, String> valuesRow() {
        // Wraps the record's current values as a typed row, in slot order. For example, it can
        // serve as a row-value predicate against fieldsRow().
        return (Row11) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // Each fieldN returns the table's own column constant. field1 pairs with slot 0, so every
        // fieldN points one position behind its number.
        return EpTenantRoute.EP_TENANT_ROUTE.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return EpTenantRoute.EP_TENANT_ROUTE.TENANT_CODE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return EpTenantRoute.EP_TENANT_ROUTE.BUSINESS_LEVEL_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field4() {
        return EpTenantRoute.EP_TENANT_ROUTE.BUSINESS_IDENTITY_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        // Example of the one-off numbering: field5 is UPDATE_USER_NAME, read by value5 and
        // component5, and stored by setUpdateUserName in slot 4.
        return EpTenantRoute.EP_TENANT_ROUTE.UPDATE_USER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return EpTenantRoute.EP_TENANT_ROUTE.CREATE_USER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field7() {
        return EpTenantRoute.EP_TENANT_ROUTE.CREATE_USER;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field8() {
        return EpTenantRoute.EP_TENANT_ROUTE.CREATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field9() {
        return EpTenantRoute.EP_TENANT_ROUTE.UPDATE_USER;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field10() {
        return EpTenantRoute.EP_TENANT_ROUTE.UPDATE_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field11() {
        return EpTenantRoute.EP_TENANT_ROUTE.DELETE_FLAG;
    }

    /**
     * {@inheritDoc}
     */
    public Long component1() {
        // componentN and valueN both call the named getter, so the two accessor families cannot
        // return different values for the same position.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public String component2() {
        return getTenantCode();
    }

    /**
     * {@inheritDoc}
     */
    public Long component3() {
        return getBusinessLevelId();
    }

    /**
     * {@inheritDoc}
     */
    public Long component4() {
        return getBusinessIdentityId();
    }

    /**
     * {@inheritDoc}
     */
    public String component5() {
        return getUpdateUserName();
    }

    /**
     * {@inheritDoc}
     */
    public String component6() {
        return getCreateUserName();
    }

    /**
     * {@inheritDoc}
     */
    public Long component7() {
        return getCreateUser();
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
    public Long component9() {
        return getUpdateUser();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp component10() {
        return getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    public String component11() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    public Long value1() {
        // Positional read for the Record11 interface. value1 is the row id held in slot 0.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    public String value2() {
        return getTenantCode();
    }

    /**
     * {@inheritDoc}
     */
    public Long value3() {
        return getBusinessLevelId();
    }

    /**
     * {@inheritDoc}
     */
    public Long value4() {
        return getBusinessIdentityId();
    }

    /**
     * {@inheritDoc}
     */
    public String value5() {
        return getUpdateUserName();
    }

    /**
     * {@inheritDoc}
     */
    public String value6() {
        return getCreateUserName();
    }

    /**
     * {@inheritDoc}
     */
    public Long value7() {
        return getCreateUser();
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
    public Long value9() {
        return getUpdateUser();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp value10() {
        return getUpdateTime();
    }

    /**
     * {@inheritDoc}
     */
    public String value11() {
        return getDeleteFlag();
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value1(Long value) {
        // The positional setters write through the named setters and return this, so calls can be
        // chained. For example, value2("t1").value3(5L) sets slots 1 and 2.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value2(String value) {
        setTenantCode(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value3(Long value) {
        setBusinessLevelId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value4(Long value) {
        setBusinessIdentityId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value5(String value) {
        setUpdateUserName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value6(String value) {
        setCreateUserName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value7(Long value) {
        setCreateUser(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value8(Timestamp value) {
        setCreateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value9(Long value) {
        setUpdateUser(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value10(Timestamp value) {
        setUpdateTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord value11(String value) {
        setDeleteFlag(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public EpTenantRouteRecord values(Long value1, String value2, Long value3, Long value4, String value5, String value6, Long value7, Timestamp value8, Long value9, Timestamp value10, String value11) {
        // Assigns all eleven slots in argument order by chaining through value1 to value11. Every
        // slot is written, so a null argument clears that column instead of skipping it. The
        // argument order is the slot order, not the setter names' order.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached EpTenantRouteRecord
     */
    public EpTenantRouteRecord() {
        // Creates an empty record bound to the EpTenantRoute table definition. It is detached: it
        // has no Configuration, so store or delete calls need it attached to a DSL context first.
        super(EpTenantRoute.EP_TENANT_ROUTE);
    }

    /**
     * Create a detached, initialised EpTenantRouteRecord
     */
    public EpTenantRouteRecord(Long id, String tenantCode, Long businessLevelId, Long businessIdentityId, String updateUserName, String createUserName, Long createUser, Timestamp createTime, Long updateUser, Timestamp updateTime, String deleteFlag) {
        // Binds the record to the table, then fills slots 0 to 10 directly with set, in the same
        // order as the parameters. The parameter list puts updateUserName before createUserName
        // and createUser before updateUser, matching the slot layout, so callers must pass
        // arguments in that order.
        super(EpTenantRoute.EP_TENANT_ROUTE);

        set(0, id);
        set(1, tenantCode);
        set(2, businessLevelId);
        set(3, businessIdentityId);
        set(4, updateUserName);
        set(5, createUserName);
        set(6, createUser);
        set(7, createTime);
        set(8, updateUser);
        set(9, updateTime);
        set(10, deleteFlag);
    }
}
