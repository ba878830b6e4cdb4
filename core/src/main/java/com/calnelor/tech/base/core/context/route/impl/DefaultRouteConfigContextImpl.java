/*
 * Keeps routing rules in a concurrent map from extension-point code to rule list, and picks one
 * rule per lookup. Rules enter once through initRouteConfig, directly or from a JSON cache file,
 * and can later be replaced wholesale by updateRouteConfig or set per key. saveCacheConfigByFile
 * writes the current map back to that file. getMatchConfig filters one extension point's list by
 * exact tenant and business level, then by a JsonLogic filter applied to the caller's extendInfo,
 * and prefers a match that has a filter.
 */
package com.calnelor.tech.base.core.context.route.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.core.context.route.RouteInfo;

import io.github.classgraph.ClassInfoList;
import io.github.jamsesso.jsonlogic.JsonLogic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultRouteConfigContextImpl implements RouteConfigContext {

  private final Logger log = LoggerFactory.getLogger(this.getClass());
  /**
   * Resolved against getCurrentPath(), so the file sits in the classpath root directory, or in the
   * working directory when running from a jar.
   */
  private final String cacheFileName = "xep-route-config.json";
  private List<String> epList;
  private Map<String, List<RouteInfo>> routeConfig = new ConcurrentHashMap<>();
  /**
   * Set by the first non-empty initRouteConfig; later init calls, including the cache-file path,
   * are ignored, and neither updateRouteConfig nor clearConfig resets it.
   */
  private boolean isInit;
  private final ObjectMapper objectMapper;
  JsonLogic jsonLogic;
  private ClassInfoList xExtensionPointList;
  public DefaultRouteConfigContextImpl() {
    this.epList = new ArrayList<>();
    objectMapper = new ObjectMapper();
    jsonLogic = new JsonLogic();
  }

  @Override
  public void setEpList(List<String> epList) {
    this.epList = epList;
  }
  @Override
  public List<String> getEpList() {
    return this.epList;
  }

  @Override
  public void initRouteConfig(Map<String, List<RouteInfo>> value) throws IOException {
    // Null or empty input leaves isInit false, so a later call can still initialise.
    if(value == null || value.isEmpty() || isInit) return;
    log.debug("初始化路由配置");
    // Merges into the map, so keys already added through setConfig are kept unless value overrides
    // them.
    value.keySet().stream().forEach(key -> {
      this.routeConfig.put(key, value.get(key));
    });
    this.isInit = true;
  }

  @Override
  public boolean initRouteConfigByCacheFile() throws IOException{
    File file = new File(getCurrentPath() + cacheFileName);
    if(file.exists()){
      String configContent = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
      if(configContent != null && configContent.length() > 0){
        log.debug("加载配置缓存文件内容： {}", configContent);
        // Returns true whenever a non-empty file was parsed, even when initRouteConfig ignored it
        // because isInit was already set; malformed JSON throws instead.
        Map<String, List<RouteInfo>> config = objectMapper.readValue(configContent, new TypeReference<Map<String, List<RouteInfo>>>() {});
        initRouteConfig(config);
        return true;
      }
      return false;
    }
    return false ;
  }

  @Override
  public void saveCacheConfigByFile() throws IOException {
    // Serialises the live map; commons-io creates missing parent directories and overwrites any
    // existing file.
    String configContent = objectMapper.writeValueAsString(this.routeConfig);
    File file = new File(getCurrentPath() + cacheFileName);
    log.debug("保存配置缓存文件内容： {}", configContent);
    FileUtils.writeStringToFile(file, configContent, StandardCharsets.UTF_8);
  }

  // 运行在 jar 包内时（路径含 '!'）使用当前工作目录
  private String getCurrentPath(){
    String path = this.getClass().getResource("/").getPath();
    if(path.indexOf('!') > -1) {
      path = "";
    }
    return path;
  }

  @Override
  public void updateRouteConfig(Map<String, List<RouteInfo>> value) throws IOException {
    // Null or empty input keeps the current rules; otherwise any key absent from value is dropped.
    if(value == null || value.isEmpty()) return;
    log.debug("更新路由配置");
    // getConfig locks this same map, so a lookup waits for the refill instead of finding a key
    // missing.
    synchronized (this.routeConfig) {
      this.routeConfig.clear();
      value.keySet().stream().forEach(key -> {
        this.routeConfig.put(key, value.get(key));
      });
    }
  }

  @Override
  public void setConfig(String key, List<RouteInfo> value) {
    this.routeConfig.put(key, value);
  }
  @Override
  public List<RouteInfo> getConfig(String key) {
    synchronized (this.routeConfig) {
      return this.routeConfig.get(key);
    }
  }
  @Override
  public Map<String, List<RouteInfo>> getAllConfig() {
    // Returns the live map, so a caller's changes affect later matching.
    return this.routeConfig;
  }
  @Override
  public void clearConfig() { this.routeConfig.clear(); }

  @Override
  public RouteInfo getMatchConfig(String epCode, String tenantCode, String businessLevel, Map extendInfo, Object[] args) {

    // An unknown extension point or an empty list returns null right away, as does the case where
    // nothing below matches.
    List<RouteInfo> routerRules = getConfig(epCode);
    if(routerRules == null || routerRules.size() == 0) {
      return null;
    }
    // 1、 根据扩展点ep_code, 租户tenant_code, 业务标识身份属性，匹配获取路由信息
    List<RouteInfo> matchRouteList = routerRules.stream().filter(routerRule ->{
      // Both tenant and business level must be non-null and equal; a null argument therefore never
      // matches.
      if(!(routerRule.getTenantCode() != null && routerRule.getTenantCode().equals(tenantCode))
                || !(routerRule.getEpBusinessLevelCode() != null && routerRule.getEpBusinessLevelCode().equals(businessLevel))){
        return  false;
      }
      // A filter that throws, or yields a non-boolean, is logged and counted as no match, so one
      // bad rule does not fail the whole lookup.
      try {
        // 根据配置的过滤条件及传入extendInfo，判断路由是否匹配
        return matchBusinessIdentity(routerRule.getFilterCondition() + "", extendInfo, args);
      } catch (Exception e) {
        log.error("", e);
        return false;
      }
    }).collect(Collectors.toList());

    // 匹配后返回结果个数大于1,优先获取存在filter_condition 值
    if(matchRouteList.size() > 1){
      // Example: matches [A without filter, B with filter, C with filter] give B, the first in
      // list order with a filter; if none has one, A is returned.
      Optional<RouteInfo> firstRouter = matchRouteList.stream().filter(routeInfo -> {
        String filterCondition = routeInfo.getFilterCondition() + "";
        if((StringUtils.isEmpty(filterCondition) || "{}".equals(filterCondition) || "null".equals(filterCondition))){
          return false;
        }
        return true;
      }).findFirst();

      return firstRouter.orElse(matchRouteList.get(0));
    }else if (matchRouteList.size() == 1){
      return matchRouteList.get(0);
    }
    return null;
  }

  /**
   * Example: condition {"==":[{"var":"channel"},"app"]} with extendInfo {channel=app} evaluates to
   * true; the same condition with extendInfo null or empty returns false, while an empty condition
   * returns true whatever extendInfo holds.
   */
  public boolean  matchBusinessIdentity(String filterCondition, Map extendInfo, Object[] args) throws Exception{
    // 1、 判断自定义规则是否满足
    boolean isEmptyCondition = false;
    boolean isEmptyExtendInfo = MapUtils.isEmpty(extendInfo);
    if(StringUtils.isEmpty(filterCondition) || "{}".equals(filterCondition) || "null".equals(filterCondition)){
      isEmptyCondition = true;
    }

    if(isEmptyCondition){ // 未配置规则，则默认通过规则校验
      return true;
    }
    // 2、 有扩展信息时按规则匹配，否则不通过
    if(!isEmptyExtendInfo){
      // 表达式匹配
      return (boolean) jsonLogic.apply(filterCondition, extendInfo);
    }
    return false;
  }

    @Override
      public ClassInfoList getXExtensionPointList() {
          return xExtensionPointList;
      }

    @Override
    public void setXExtensionPoint(ClassInfoList xExtensionPointList) {
        this.xExtensionPointList = xExtensionPointList;
    }
}
