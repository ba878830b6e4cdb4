/*
 * Keeps, per node id, a flat list of function descriptions built from the category operations a
 * client reports, held only in memory. saveClientFuncs converts the response and replaces any
 * earlier list for that node; queryFuncs reads it back.
 */
package com.calnelor.tech.admin.server.socket.handler.impl;

import com.calnelor.tech.admin.domain.CategoryActuator;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.server.domain.FuncsInfo;
import com.calnelor.tech.admin.server.socket.FuncsService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class FuncsServiceImpl implements FuncsService {

  /**
   * Concurrent map so saves and queries from different connections can interleave; nothing is
   * persisted, so entries are gone after a restart.
   */
  private Map<String, List<FuncsInfo>> inMemoryStore = new ConcurrentHashMap<>();

  @Override
  public void saveClientFuncs(String nodeId, ClientInfoResponse clientInfoResponse) {
    inMemoryStore.put(nodeId, toFuncsInfo(clientInfoResponse));
  }

  @Override
  public List<FuncsInfo> queryFuncs(String nodeId) {
    // Returns null for a node id that was never saved.
    return inMemoryStore.get(nodeId);
  }

  private List<FuncsInfo> toFuncsInfo(ClientInfoResponse clientInfoResponse) {
    List<CategoryActuator> categoryActuators = clientInfoResponse.getCategoryActuators();
    // Flattens every category's operations into one list, so two categories with 3 and 2
    // operations give 5 entries, in stream order; a null category list throws
    // NullPointerException.
    return categoryActuators.stream().flatMap(category -> category.getOperations().stream().map(operation -> {
      FuncsInfo funcsInfo = new FuncsInfo();
      funcsInfo.setCode(operation.getCode());
      funcsInfo.setName(operation.getMethodName());
      funcsInfo.setParamsStruct(operation.getInputStruct());
      funcsInfo.setParamsType(operation.getInputType());
      funcsInfo.setRetType(operation.getOutputType());
      funcsInfo.setRetStruct(operation.getOutputStruct());
      return funcsInfo;
    }))
        .collect(Collectors.toList());
  }
}
