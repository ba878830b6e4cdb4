/*
 * Handles client heartbeats by passing the sender's metadata to ClientInfoService each time one
 * arrives.
 */
package com.calnelor.tech.admin.server.socket.handler.impl;

import com.calnelor.tech.admin.domain.ClientResponse;
import com.calnelor.tech.admin.domain.HeartBeat;
import com.calnelor.tech.admin.server.service.ClientInfoService;
import com.calnelor.tech.admin.server.socket.handler.PayloadHandler;

import io.rsocket.Payload;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HeartBeatHandler implements PayloadHandler {

  @Autowired
  private ClientInfoService clientInfoService;

  @Override
  public Payload handle(Payload payload, ClientResponse clientResponse, Map<String, String> metadata) {
    // Only HeartBeat responses are recorded; other response types pass through untouched.
    if (clientResponse instanceof HeartBeat) {
      clientInfoService.saveClientInfo(metadata);
    }
    // No reply payload is produced for any input, so null is returned.
    return null;
  }
}
