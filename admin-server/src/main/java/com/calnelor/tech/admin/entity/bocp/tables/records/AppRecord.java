package com.calnelor.tech.admin.entity.bocp.tables.records;

import com.calnelor.tech.admin.entity.bocp.tables.App;

import java.time.LocalDateTime;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 应用信息表
 */
public class AppRecord extends UpdatableRecordImpl<AppRecord> {

    /**
     * The record stores values by position, and every accessor below uses an index that must equal
     * the column's position in App, from 0 for id to 27 for dict_version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>bocp.app.id</code>. 主键
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>bocp.app.id</code>. 主键
     */
    public Long getId() {
        // Index 0 is the primary key id. It is NOT NULL in the table, yet a newly created record
        // returns null here until a value is set or the row is loaded.
        return (Long) get(0);
    }

    /**
     * Setter for <code>bocp.app.project_id</code>. 项目ID
     */
    public void setProjectId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>bocp.app.project_id</code>. 项目ID
     */
    public Long getProjectId() {
        // Getters return null when the column holds SQL NULL or was never set. The cast only
        // succeeds because the setter for the same index takes the matching type.
        return (Long) get(1);
    }

    /**
     * Setter for <code>bocp.app.unique_id</code>. 全局ID
     */
    public void setUniqueId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>bocp.app.unique_id</code>. 全局ID
     */
    public Long getUniqueId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>bocp.app.tenant_id</code>. 租户ID
     */
    public void setTenantId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>bocp.app.tenant_id</code>. 租户ID
     */
    public Long getTenantId() {
        return (Long) get(3);
    }

    /**
     * Setter for <code>bocp.app.tenant_code</code>. 租户CODE
     */
    public void setTenantCode(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>bocp.app.tenant_code</code>. 租户CODE
     */
    public String getTenantCode() {
        // tenant_code is VARCHAR(55). The setter does not check length, so an overlong value is
        // only caught when the database writes it.
        return (String) get(4);
    }

    /**
     * Setter for <code>bocp.app.auth_app_id</code>. 用户中心应用ID
     */
    public void setAuthAppId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>bocp.app.auth_app_id</code>. 用户中心应用ID
     */
    public Long getAuthAppId() {
        return (Long) get(5);
    }

    /**
     * Setter for <code>bocp.app.name</code>. 应用名称
     */
    public void setName(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>bocp.app.name</code>. 应用名称
     */
    public String getName() {
        // name, code and alias allow at most 128 characters and remark 512; as with every setter
        // here, the limit applies only at the database.
        return (String) get(6);
    }

    /**
     * Setter for <code>bocp.app.code</code>. 应用CODE
     */
    public void setCode(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>bocp.app.code</code>. 应用CODE
     */
    public String getCode() {
        return (String) get(7);
    }

    /**
     * Setter for <code>bocp.app.alias</code>. 别名信息
     */
    public void setAlias(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>bocp.app.alias</code>. 别名信息
     */
    public String getAlias() {
        return (String) get(8);
    }

    /**
     * Setter for <code>bocp.app.remark</code>. 说明信息
     */
    public void setRemark(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>bocp.app.remark</code>. 说明信息
     */
    public String getRemark() {
        return (String) get(9);
    }

    /**
     * Setter for <code>bocp.app.url</code>. 代码地址信息
     */
    public void setUrl(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>bocp.app.url</code>. 代码地址信息
     */
    public String getUrl() {
        return (String) get(10);
    }

    /**
     * Setter for <code>bocp.app.version</code>. 版本信息
     */
    public void setVersion(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>bocp.app.version</code>. 版本信息
     */
    public String getVersion() {
        return (String) get(11);
    }

    /**
     * Setter for <code>bocp.app.status</code>. 应用状态
     */
    public void setStatus(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>bocp.app.status</code>. 应用状态
     */
    public String getStatus() {
        return (String) get(12);
    }

    /**
     * Setter for <code>bocp.app.create_user</code>. 创建用户
     */
    public void setCreateUser(Long value) {
        set(13, value);
    }

    /**
     * Getter for <code>bocp.app.create_user</code>. 创建用户
     */
    public Long getCreateUser() {
        return (Long) get(13);
    }

    /**
     * Setter for <code>bocp.app.create_time</code>. 创建时间
     */
    public void setCreateTime(LocalDateTime value) {
        set(14, value);
    }

    /**
     * Getter for <code>bocp.app.create_time</code>. 创建时间
     */
    public LocalDateTime getCreateTime() {
        // create_time has precision 0, so whole seconds only; a sub-second part set here may not
        // survive a store and reload.
        return (LocalDateTime) get(14);
    }

    /**
     * Setter for <code>bocp.app.update_user</code>. 更新用户
     */
    public void setUpdateUser(Long value) {
        set(15, value);
    }

    /**
     * Getter for <code>bocp.app.update_user</code>. 更新用户
     */
    public Long getUpdateUser() {
        return (Long) get(15);
    }

    /**
     * Setter for <code>bocp.app.update_time</code>. 更新时间
     */
    public void setUpdateTime(LocalDateTime value) {
        set(16, value);
    }

    /**
     * Getter for <code>bocp.app.update_time</code>. 更新时间
     */
    public LocalDateTime getUpdateTime() {
        // update_time has the same whole-second precision as create_time.
        return (LocalDateTime) get(16);
    }

    /**
     * Setter for <code>bocp.app.delete_flag</code>. 删除标识
     */
    public void setDeleteFlag(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>bocp.app.delete_flag</code>. 删除标识
     */
    public String getDeleteFlag() {
        return (String) get(17);
    }

    /**
     * Setter for <code>bocp.app.create_user_name</code>. 创建用户名字
     */
    public void setCreateUserName(String value) {
        set(18, value);
    }

    /**
     * Getter for <code>bocp.app.create_user_name</code>. 创建用户名字
     */
    public String getCreateUserName() {
        return (String) get(18);
    }

    /**
     * Setter for <code>bocp.app.update_user_name</code>. 更新用户名字
     */
    public void setUpdateUserName(String value) {
        set(19, value);
    }

    /**
     * Getter for <code>bocp.app.update_user_name</code>. 更新用户名字
     */
    public String getUpdateUserName() {
        return (String) get(19);
    }

    /**
     * Setter for <code>bocp.app.manager</code>. 负责人
     */
    public void setManager(String value) {
        set(20, value);
    }

    /**
     * Getter for <code>bocp.app.manager</code>. 负责人
     */
    public String getManager() {
        return (String) get(20);
    }

    /**
     * Setter for <code>bocp.app.type</code>. 类型
     */
    public void setType(String value) {
        set(21, value);
    }

    /**
     * Getter for <code>bocp.app.type</code>. 类型
     */
    public String getType() {
        return (String) get(21);
    }

    /**
     * Setter for <code>bocp.app.logo</code>. LOGO
     */
    public void setLogo(String value) {
        set(22, value);
    }

    /**
     * Getter for <code>bocp.app.logo</code>. LOGO
     */
    public String getLogo() {
        return (String) get(22);
    }

    /**
     * Setter for <code>bocp.app.theme</code>. 主题
     */
    public void setTheme(String value) {
        set(23, value);
    }

    /**
     * Getter for <code>bocp.app.theme</code>. 主题
     */
    public String getTheme() {
        return (String) get(23);
    }

    /**
     * Setter for <code>bocp.app.origin_app_id</code>. 来源应用ID
     */
    public void setOriginAppId(Long value) {
        set(24, value);
    }

    /**
     * Getter for <code>bocp.app.origin_app_id</code>. 来源应用ID
     */
    public Long getOriginAppId() {
        return (Long) get(24);
    }

    /**
     * Setter for <code>bocp.app.branch_code</code>. 应用分支CODE
     */
    public void setBranchCode(String value) {
        set(25, value);
    }

    /**
     * Getter for <code>bocp.app.branch_code</code>. 应用分支CODE
     */
    public String getBranchCode() {
        return (String) get(25);
    }

    /**
     * Setter for <code>bocp.app.module_version</code>. 模块版本
     */
    public void setModuleVersion(String value) {
        set(26, value);
    }

    /**
     * Getter for <code>bocp.app.module_version</code>. 模块版本
     */
    public String getModuleVersion() {
        return (String) get(26);
    }

    /**
     * Setter for <code>bocp.app.dict_version</code>. 字典版本
     */
    public void setDictVersion(String value) {
        set(27, value);
    }

    /**
     * Getter for <code>bocp.app.dict_version</code>. 字典版本
     */
    public String getDictVersion() {
        return (String) get(27);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The primary key is the single column id, so the key record always has exactly one Long
        // field, which makes this cast hold.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached AppRecord
     */
    public AppRecord() {
        // A detached record has no connection configuration; it must be attached before store,
        // update or delete can run.
        super(App.APP);
    }

    /**
     * Create a detached, initialised AppRecord
     */
    public AppRecord(Long id, Long projectId, Long uniqueId, Long tenantId, String tenantCode, Long authAppId, String name, String code, String alias, String remark, String url, String version, String status, Long createUser, LocalDateTime createTime, Long updateUser, LocalDateTime updateTime, String deleteFlag, String createUserName, String updateUserName, String manager, String type, String logo, String theme, Long originAppId, String branchCode, String moduleVersion, String dictVersion) {
        // Parameter order follows column order 0 to 27. Adjacent parameters of the same type, such
        // as projectId, uniqueId and tenantId, can be swapped without a compile error, and the
        // values then land in the wrong columns.
        super(App.APP);

        // Each value goes through its setter, so every column, including id, takes exactly the
        // argument given, null included.
        setId(id);
        setProjectId(projectId);
        setUniqueId(uniqueId);
        setTenantId(tenantId);
        setTenantCode(tenantCode);
        setAuthAppId(authAppId);
        setName(name);
        setCode(code);
        setAlias(alias);
        setRemark(remark);
        setUrl(url);
        setVersion(version);
        setStatus(status);
        setCreateUser(createUser);
        setCreateTime(createTime);
        setUpdateUser(updateUser);
        setUpdateTime(updateTime);
        setDeleteFlag(deleteFlag);
        setCreateUserName(createUserName);
        setUpdateUserName(updateUserName);
        setManager(manager);
        setType(type);
        setLogo(logo);
        setTheme(theme);
        setOriginAppId(originAppId);
        setBranchCode(branchCode);
        setModuleVersion(moduleVersion);
        setDictVersion(dictVersion);
    }
}
