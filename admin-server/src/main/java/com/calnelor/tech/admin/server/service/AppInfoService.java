/*
 * Read-side queries about applications: a paged list filtered by a request object, the nodes and
 * config entries of one app in one environment, and one node looked up by id and wrapped in an
 * Optional.
 */
package com.calnelor.tech.admin.server.service;

import com.calnelor.tech.admin.server.domain.AppInfo;
import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.domain.AppQueryRequest;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.domain.PageResult;

import java.util.List;
import java.util.Optional;

public interface AppInfoService {

    PageResult<AppInfo> appList(AppQueryRequest request);

    List<AppNode> appNodeList(String app, String env);

    List<ConfigNode> configList(String app, String env);

    Optional<AppNode> getNodeInfoById(String id);

}
