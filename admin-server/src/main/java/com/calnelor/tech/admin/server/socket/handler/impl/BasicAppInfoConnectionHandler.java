/*
 * Records a newly set-up client connection by saving its metadata, and also saves the client's
 * functions and extensions when its response carries client info. The id returned from saving the
 * metadata links the function records to that node. Extensions are keyed instead by the metadata's
 * "app" entry.
 */
package com.calnelor.tech.admin.server.socket.handler.impl;

import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.ClientResponse;
import com.calnelor.tech.admin.server.service.ClientInfoService;
import com.calnelor.tech.admin.server.socket.ExtensionService;
import com.calnelor.tech.admin.server.socket.FuncsService;
import com.calnelor.tech.admin.server.socket.handler.ConnectionHandler;

import io.rsocket.ConnectionSetupPayload;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.rsocket.RSocketRequester;
import org.springframework.stereotype.Component;

@Component
public class BasicAppInfoConnectionHandler implements ConnectionHandler {

    @Autowired
    private ClientInfoService clientInfoService;

    @Autowired
    private FuncsService funcsService;

    @Autowired
    private ExtensionService extensionService;

    @Override
    public void handle(ConnectionSetupPayload payload, ClientResponse clientResponse, Map<String, String> metadata, RSocketRequester requester) {
        String nodeId = clientInfoService.saveClientInfo(metadata);

        // A heartbeat, another response type or a null response stops after the metadata is saved,
        // because instanceof is false for null.
        if (clientResponse instanceof ClientInfoResponse) {
            //setup node
            funcsService.saveClientFuncs(nodeId, (ClientInfoResponse) clientResponse);
            extensionService.saveExtensions(metadata.get("app"), (ClientInfoResponse) clientResponse);
        }
    }
}
