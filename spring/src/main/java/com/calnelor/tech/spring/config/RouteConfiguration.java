/*
 * Holds settings under the xplat.tech.core prefix. Three fields also carry @Value placeholders
 * with defaults (false, 0 and 2), so they resolve to a value even when no property is set.
 */
package com.calnelor.tech.spring.config;

import lombok.Getter;
import lombok.Setter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "xplat.tech.core")
@Getter
@Setter
public class RouteConfiguration {

    @Setter
    @Value(value = "${xplat.tech.core.ep.enabled:false}")
    boolean enabled;

    @Value(value = "${xplat.tech.core.app-id:0}")
    Long appId;

    @Value(value = "${xplat.tech.core.env-id:2}")
    Integer envId;

    String localEpcpUrl;

    String ucGatewayEnv;
}
