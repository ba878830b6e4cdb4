// A stand-in for the tenant-security library's IAuthorizedUser (com.calnelor.tenant), holding only what this project uses.
package com.calnelor.tenant.security.core.domain;

/**
 * The authorized user of a request, stored in the context under TenantUserKey.TENANT_USER.
 */
public interface IAuthorizedUser {
}
