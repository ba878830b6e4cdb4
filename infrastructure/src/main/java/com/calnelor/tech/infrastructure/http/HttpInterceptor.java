/*
 * Declares interceptor hooks for two HTTP stacks: OkHttp requests and responses are changed
 * directly, while Spring WebClient exchanges are changed through asynchronous processor functions.
 * Every hook receives a context map that callers can use to share values.
 */
package com.calnelor.tech.infrastructure.http;

import com.calnelor.tech.base.BaseComponent;

import java.util.Map;
import java.util.function.Function;

import okhttp3.Request;
import okhttp3.Response;

import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;

import reactor.core.publisher.Mono;

public interface HttpInterceptor extends BaseComponent {

    public default String kind() {
        return "http-interceptor";
    }

    public Request doWithRequest(Request request, Map<String, Object> context);

    public Response doWithResponse(Response response, Map<String, Object> context);

    /**
     * The returned function has the shape that ExchangeFilterFunction.ofRequestProcessor accepts,
     * so it can run as a WebClient filter.
     */
    public Function<ClientRequest, Mono<ClientRequest>> requestProcessor(Map<String, Object> context);

    public Function<ClientResponse, Mono<ClientResponse>> responseProcessor(Map<String, Object> context);


}
