/*
 * Handles one incoming RSocket payload with its client response and metadata, returning a reply
 * payload.
 */
package com.calnelor.tech.admin.server.socket.handler;

import com.calnelor.tech.admin.domain.ClientResponse;

import io.rsocket.Payload;

import java.util.Map;

public interface PayloadHandler {
  Payload handle(Payload payload, ClientResponse response, Map<String,String> metadata);
}
