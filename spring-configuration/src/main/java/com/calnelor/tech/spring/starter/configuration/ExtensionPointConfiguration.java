/*
 * Registers the route configuration, a user-center gateway API service, a route-config init
 * listener and a response advice. Spring Boot creates these only when the property
 * xplat.tech.core.plugin.enabled is present and not set to false.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.advice.ContextServiceResponseAdvice;
import com.calnelor.tech.spring.api.UserCenterGatewayApiService;
import com.calnelor.tech.spring.api.impl.UserCenterGatewayApiServiceImpl;
import com.calnelor.tech.spring.config.RouteConfiguration;
import com.calnelor.tech.spring.plugin.runtime.RouteConfigInitListener;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;

@ConditionalOnProperty(value = "xplat.tech.core.plugin.enabled")
public class ExtensionPointConfiguration {

    @Bean
    public RouteConfiguration routeConfiguration() {
        return new RouteConfiguration();
    }

    @Bean
    public UserCenterGatewayApiService userCenterGatewayApiService() {
        return new UserCenterGatewayApiServiceImpl();
    }

    @Bean
    public RouteConfigInitListener routeConfigInitListener() {
        return new RouteConfigInitListener();
    }

    @Bean
    public ContextServiceResponseAdvice contextServiceResponseAdvice(ContextService contextService) {
        return new ContextServiceResponseAdvice(contextService);
    }


}
