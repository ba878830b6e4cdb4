/*
 * Declares saving the function list from a client's info response under a node id, and looking up
 * that node's functions again.
 */
package com.calnelor.tech.admin.server.socket;

import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.server.domain.FuncsInfo;

import java.util.List;

public interface FuncsService {
    void saveClientFuncs(String nodeId, ClientInfoResponse clientInfoResponse);

    List<FuncsInfo> queryFuncs(String nodeId);
}
