/*
 * Registers the client-side replay beans whenever xplat.tech.replay.client.enabled is true or
 * unset. These are a request filter, a ReplayEndpoint backed by its own DefaultHttp, an
 * HttpPayloadExtractor as the PayloadExtractor and a ReplayInterceptor as the HttpInterceptor.
 * None of these bean methods takes a parameter, so none depends on another bean here.
 */
package com.calnelor.tech.replay.configuration;

import com.typesafe.config.ConfigFactory;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.replay.endpoint.ReplayEndpoint;
import com.calnelor.tech.replay.report.http.HttpPayloadExtractor;
import com.calnelor.tech.replay.report.http.PayloadExtractor;
import com.calnelor.tech.replay.report.impl.interceptor.ReplayInterceptor;
import com.calnelor.tech.replay.spring.ReplayRequestFilter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 录制回放客户端
 */
@ConditionalOnProperty(value = "xplat.tech.replay.client.enabled", matchIfMissing = true)
@Configuration
public class ReplayClientAutoConfiguration {

    @Bean
    public ReplayRequestFilter replayRequestFilter() {
        return new ReplayRequestFilter();
    }

    @Bean
    public ReplayEndpoint replayApi() {
        final DefaultHttp defaultHttp = new DefaultHttp();
        // The client gets Metadata over an empty Typesafe config, so no application settings reach
        // it, and init runs before the endpoint receives it.
        defaultHttp.init(new Metadata(ConfigFactory.empty()));
        return new ReplayEndpoint(defaultHttp);
    }

    @Bean
    public PayloadExtractor requestPayloadExtractor(){
        return new HttpPayloadExtractor();
    }

    @Bean
    public HttpInterceptor httpInterceptor(){
        return new ReplayInterceptor();
    }
}
