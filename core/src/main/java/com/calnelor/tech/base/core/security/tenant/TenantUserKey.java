/*
 * Defines the single context key under which the authorized tenant user is stored and looked up.
 */
package com.calnelor.tech.base.core.security.tenant;

import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

public enum TenantUserKey implements ContextService.ContextKey<IAuthorizedUser> {
    TENANT_USER;
}
