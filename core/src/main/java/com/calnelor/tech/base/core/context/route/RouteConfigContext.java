/*
 * Contract for a store of routing rules keyed by extension-point code: rules are loaded once,
 * possibly from a cache file, can be saved back or replaced wholesale, and are queried to pick one
 * RouteInfo for a given extension point, tenant, business level and extra attributes.
 */
package com.calnelor.tech.base.core.context.route;

import io.github.classgraph.ClassInfoList;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface RouteConfigContext {
  void setEpList(List<String>  epList);
  List<String> getEpList();


  void initRouteConfig(Map<String, List<RouteInfo>> value) throws IOException;
  boolean initRouteConfigByCacheFile() throws IOException;
  void saveCacheConfigByFile() throws IOException;
  void updateRouteConfig(Map<String, List<RouteInfo>> value) throws IOException;
  void setConfig(String key, List<RouteInfo> value);

  List<RouteInfo> getConfig(String key);

  Map<String, List<RouteInfo>> getAllConfig();

  void clearConfig();

  RouteInfo getMatchConfig(String epCode, String tenantCode, String businessLevel, Map extendInfo, Object[] args);

  ClassInfoList getXExtensionPointList();
  void setXExtensionPoint(ClassInfoList xExtensionPointList);
}
