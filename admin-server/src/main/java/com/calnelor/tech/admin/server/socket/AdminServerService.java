/*
 * Queries a target node by code and argument, with the answer as a string or a requested type, and
 * deploys one configuration key and value for an app and environment.
 */
package com.calnelor.tech.admin.server.socket;

import com.calnelor.tech.admin.server.domain.AppNode;

import reactor.core.publisher.Mono;

public interface AdminServerService {
    Mono<String> query(AppNode target, String code, Object arg);

    <T> Mono<T> query(AppNode target, String code, Object arg, Class<T> classType);


    void deployConfiguration(String appId, String env, String key, String value);

}
