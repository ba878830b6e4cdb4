/*
 * Pushes configuration changes to running apps once the transaction that published the event has
 * committed. An update handler looks up the stored config by id and forwards the event's own
 * payload with the app id and the config's env and code. A delete handler sends a YAML "remove"
 * document built from the event's config code and type. Both handlers end in the socket acceptor's
 * deployConfiguration.
 */
package com.calnelor.tech.admin.server.listener;

import com.calnelor.tech.admin.server.domain.ConfigNode;
import com.calnelor.tech.admin.server.event.ConfigDeletedEvent;
import com.calnelor.tech.admin.server.event.ConfigUpdatedEvent;
import com.calnelor.tech.admin.server.service.ConfigService;
import com.calnelor.tech.admin.server.socket.AdminSocketAcceptor;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.event.TransactionalEventListener;

@Component
public class ConfigChangedListener {


    @Autowired
    private AdminSocketAcceptor adminSocketAcceptor;

    @Autowired
    private ConfigService configService;

    /**
     * The first %s fills metadata.name with the config code and the second fills spec.type with
     * the config type, so removePayload must pass its arguments in that order.
     */
    private String REMOVE_TEMPLATE = "apiVersion: calnelor/v1alpha1\n" +
            "kind: Component\n" +
            "metadata:\n" +
            "  name: %s\n" +
            "spec:\n" +
            "  action: remove \n" +
            "  type: %s\n" +
            "  version: v1\n" +
            "  metadata: []\n";

    @TransactionalEventListener
    public void configListener(ConfigUpdatedEvent configUpdatedEvent) {
        String appId = configUpdatedEvent.getAppId();
        String configId = configUpdatedEvent.getConfigId();
        // If either id is empty, the event is dropped with no log, and a config id with no stored
        // row is dropped the same way.
        if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(configId)) {
            Optional<ConfigNode> configNodeOp = configService.findOneById(configId);
            if (configNodeOp.isPresent()) {
                ConfigNode configNode = configNodeOp.get();
                adminSocketAcceptor.deployConfiguration(appId, configNode.getEnv(), configNode.getCode(), configUpdatedEvent.getPayload());
            }
        }
    }

    @TransactionalEventListener
    public void configListenerOnDeleted(ConfigDeletedEvent configDeletedEvent) {
        String appId = configDeletedEvent.getAppId();
        String configCode = configDeletedEvent.getConfigCode();
        String envCode = configDeletedEvent.getEnvCode();
        String configType = configDeletedEvent.getConfigType();
        // configType is not checked here, so a null type is formatted as the text "null" in
        // spec.type.
        if (!StringUtils.isEmpty(appId) && !StringUtils.isEmpty(configCode) && !StringUtils.isEmpty(envCode)) {
            adminSocketAcceptor.deployConfiguration(appId, envCode, configCode, removePayload(configType, configCode));
        }
    }

    private String removePayload(String configType, String configCode) {
        // For example, code "redis-main" and type "state.redis" give "name: redis-main" and "type:
        // state.redis" in the sent document.
        return String.format(REMOVE_TEMPLATE, configCode, configType);
    }
}
