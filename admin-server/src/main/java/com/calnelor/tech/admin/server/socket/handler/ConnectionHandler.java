/*
 * Callback for a new RSocket connection, given its setup payload, a client response, metadata
 * strings and a requester back to that client.
 */
package com.calnelor.tech.admin.server.socket.handler;

import com.calnelor.tech.admin.domain.ClientResponse;

import io.rsocket.ConnectionSetupPayload;

import java.util.Map;

import org.springframework.messaging.rsocket.RSocketRequester;

public interface ConnectionHandler {
  void handle(ConnectionSetupPayload connectionSetupPayload, ClientResponse response, Map<String,String> metadata, RSocketRequester rsocketRequester);
}
