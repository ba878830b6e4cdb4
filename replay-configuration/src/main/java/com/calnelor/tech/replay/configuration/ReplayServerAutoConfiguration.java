/*
 * Adds the server side of replay when xplat.tech.replay.server.enabled is present and not false. A
 * StaticServiceLocator feeds a remote ReplayApi, and a ReplayController is bound to whatever bean
 * is registered under the name xplat-reporter. The controller is the part that exposes the server
 * service built in the reporter configuration.
 */
package com.calnelor.tech.replay.configuration;

import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.infrastructure.discovery.ServiceLocator;
import com.calnelor.tech.infrastructure.discovery.impl.StaticServiceLocator;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.ReplayServerApi;
import com.calnelor.tech.replay.api.controller.ReplayController;
import com.calnelor.tech.replay.client.impl.HttpRemoteReplayApi;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty("xplat.tech.replay.server.enabled")
@Configuration
// The client's ReplayApi (ReplayEndpoint) is registered first, so the remote one below gives way.
@AutoConfigureAfter(ReplayClientAutoConfiguration.class)
public class ReplayServerAutoConfiguration {

    /**
     * The check is by type, not by the name replay, so a ReplayApi registered earlier under any
     * name suppresses this one.
     */
    @ConditionalOnMissingBean(ReplayApi.class)
    @Bean("replay")
    ReplayApi replayApi(ServiceLocator serviceLocator) {
        final DefaultHttp defaultHttp = new DefaultHttp();
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return new HttpRemoteReplayApi(defaultHttp, serviceLocator);
    }

    @Bean
    public ServiceLocator serviceLocator() {
        return new StaticServiceLocator();
    }

    /**
     * Among these configurations the only ReplayServerApi named xplat-reporter comes from
     * ReporterServerAutoConfiguration, and it exists only while
     * xplat.tech.replay.server.local.enabled is true or unset.
     */
    @Bean
    public ReplayController replayController(@Qualifier("xplat-reporter") ReplayServerApi replayApi) {
        return new ReplayController(replayApi);
    }

}
