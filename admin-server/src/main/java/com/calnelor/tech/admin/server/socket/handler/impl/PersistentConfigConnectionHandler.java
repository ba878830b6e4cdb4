/*
 * On a new client connection, looks up the stored config entries for the client's app and env
 * metadata. It then pushes them to the client as a JSON map of code to value through an RSocket
 * metadata push. The push is fire-and-forget: it is subscribed here, and its outcome is neither
 * awaited nor checked.
 */
package com.calnelor.tech.admin.server.socket.handler.impl;

import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.ClientResponse;
import com.calnelor.tech.admin.domain.server.ConfigPayload;
import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.service.ConfigService;
import com.calnelor.tech.admin.server.socket.handler.ConnectionHandler;
import com.calnelor.tech.admin.server.utils.PayloadUtils;

import io.rsocket.ConnectionSetupPayload;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.messaging.rsocket.RSocketRequester;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.stereotype.Component;

@Component
public class PersistentConfigConnectionHandler implements ConnectionHandler {


  @Autowired
  private ConfigService configService;
  @Autowired
  private RSocketStrategies rSocketStrategies;

  private Logger logger = LoggerFactory.getLogger(PersistentConfigConnectionHandler.class);


  @Override
  public void handle(ConnectionSetupPayload rawPayload, ClientResponse response, Map<String, String> metadata, RSocketRequester requester) {
    if (response instanceof ClientInfoResponse) {
      logger.warn("TODO");
    }
    // A missing "app" or "env" key yields null, which is passed straight to the lookup.
    String appId = metadata.get("app");
    String env = metadata.get("env");
    List<ConfigNode> configValueList = configService.getConfigValueList(appId, env, null);
    ConfigPayload configValue = new ConfigPayload();
    // The code becomes the key. Null values become an empty string because Collectors.toMap
    // rejects null values, and two entries with the same code make toMap throw
    // IllegalStateException.
    Map<String, String> configValues = configValueList.stream().collect(Collectors.toMap(configNode -> configNode.getCode(), configNode -> Optional.ofNullable(configNode.getValue()).orElse("")));
    configValue.setValues(configValues);

    // push the client's config values as JSON metadata
    requester
        .metadata(PayloadUtils.toJson(configValues), MediaType.APPLICATION_JSON)
        .sendMetadata().subscribe();
  }
}
