/*
 * One routing rule: the extension-point code and business level it applies to, the tenant it
 * serves, implementation code, type and environment values, an optional filter condition, and
 * header, host and flow code values. DefaultRouteConfigContextImpl keeps lists of these per
 * extension-point code, and Jackson fills them through these setters when the JSON cache file is
 * read.
 */
package com.calnelor.tech.base.core.context.route;

public class RouteInfo {
  private String epCode;
  /**
   * Compared by exact equals with the requested business level during matching; a null here never
   * matches.
   */
  private String epBusinessLevelCode;
  private String epImplCode;
  private Integer epImplType;
  private Integer epImplEnv;
  private Integer epTenantRouteEnv;
  /**
   * Compared by exact equals with the requested tenant code; a null tenant makes the rule
   * unmatchable.
   */
  private String tenantCode;
  /**
   * Typed as Object because only its string form (value + "") is used: null, an empty string or
   * "{}" count as no condition, and any other text is evaluated as a JsonLogic rule.
   */
  private Object filterCondition;
  private String header;
  private String host;
  private String flowCode;


  public String getHeader() {
    return header;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getFlowCode() {
    return flowCode;
  }

  public void setFlowCode(String flowCode) {
    this.flowCode = flowCode;
  }

  public String getEpCode() {
    return epCode;
  }

  public void setEpCode(String epCode) {
    this.epCode = epCode;
  }

  public String getEpImplCode() {
    return epImplCode;
  }

  public Integer getEpImplType() {
    return epImplType;
  }

  public void setEpImplType(Integer epImplType) {
    this.epImplType = epImplType;
  }

  public void setEpImplCode(String epImplCode) {
    this.epImplCode = epImplCode;
  }

  public String getTenantCode() {
    return tenantCode;
  }

  public void setTenantCode(String tenantCode) {
    this.tenantCode = tenantCode;
  }

  public Object getFilterCondition() {
    return filterCondition;
  }

  public void setFilterCondition(Object filterCondition) {
    this.filterCondition = filterCondition;
  }

  public String getEpBusinessLevelCode() {
    return epBusinessLevelCode;
  }

  public void setEpBusinessLevelCode(String epBusinessLevelCode) {
    this.epBusinessLevelCode = epBusinessLevelCode;
  }

  public Integer getEpImplEnv() {
    return epImplEnv;
  }

  public void setEpImplEnv(Integer epImplEnv) {
    this.epImplEnv = epImplEnv;
  }

  public Integer getEpTenantRouteEnv() {
    return epTenantRouteEnv;
  }

  public void setEpTenantRouteEnv(Integer epTenantRouteEnv) {
    this.epTenantRouteEnv = epTenantRouteEnv;
  }
}
