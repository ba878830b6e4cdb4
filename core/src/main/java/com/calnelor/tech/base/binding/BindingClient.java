package com.calnelor.tech.base.binding;

import java.util.Map;

import reactor.core.publisher.Mono;

/**
 * Invokes an operation of an output binding by the binding's name.
 */
public interface BindingClient {

    Mono<OutputBindingResponse> invokeMethod(String bindingName, String operation, Object data, Map<String, Object> metadata);
}
