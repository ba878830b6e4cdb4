/*
 * Forwards a message that an input binding received to this application over HTTP, then wraps the
 * reply so the binding can use it. Only a RouteableInputBindingResponse carries a route. Any other
 * message, or one with an empty route, is refused before a request is built. The POST goes through
 * the client from HttpComponent and blocks the calling thread until the reply is read, so each
 * apply is synchronous. An exception from building, sending or reading the request becomes a Left
 * rather than escaping to the binding.
 */
package com.calnelor.tech.base.binding.dispatcher.impl;

import com.calnelor.tech.base.binding.AppResponse;
import com.calnelor.tech.base.binding.InputBindingResponse;
import com.calnelor.tech.base.binding.RouteableInputBindingResponse;
import com.calnelor.tech.base.binding.dispatcher.BindingDispatcher;
import com.calnelor.tech.infrastructure.http.HttpComponent;

import io.vavr.control.Either;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * POSTs the message data to base + "/" + route of this application, with the message metadata as
 * headers, and turns the answer body into the AppResponse.
 */
public class HttpBindingDispatcher implements BindingDispatcher {

    private final Logger log = LoggerFactory.getLogger(HttpBindingDispatcher.class);

    private final String base;

    private final HttpComponent http;

    public HttpBindingDispatcher(String base, HttpComponent http) {
        this.base = base;
        this.http = http;
    }

    @Override
    public Either<String, AppResponse> apply(InputBindingResponse message) {
        // A plain InputBindingResponse has no route, so it yields null here, and the empty check
        // below rejects it.
        String route = message instanceof RouteableInputBindingResponse
                ? ((RouteableInputBindingResponse) message).getRoute() : null;
        if (StringUtils.isEmpty(route)) {
            return Either.left("no route for the message");
        }
        try {
            // One leading slash is stripped from the route so that the join adds exactly one: base
            // "B" with route "/orders" or with route "orders" both give "B/orders".
            ResponseEntity<byte[]> answer = http.getClient().post()
                    .uri(base + "/" + StringUtils.removeStart(route, "/"))
                    .headers(headers -> message.getMetadata().forEach((k, v) -> {
                        // Entries with a null value are left out; the others are appended to the
                        // request headers under their own keys.
                        if (v != null) {
                            headers.add(k, v);
                        }
                    }))
                    .contentType(MediaType.APPLICATION_JSON)
                    .bodyValue(message.getData() == null ? new byte[0] : message.getData())
                    .retrieve().toEntity(byte[].class)
                    .block();
            AppResponse appResponse = new AppResponse();
            // A reply without a body becomes an empty array, so the AppResponse data is never
            // null.
            appResponse.setData(answer.getBody() == null ? new byte[0] : answer.getBody());
            // toSingleValueMap keeps only the first value of each header name, so repeated reply
            // headers lose their later values.
            appResponse.setMetadata(answer.getHeaders().toSingleValueMap());
            return Either.right(appResponse);
        } catch (Exception e) {
            log.warn("dispatch to {} failed: {}", route, e.getMessage());
            // String.valueOf turns a null exception message into the text "null", so the Left
            // always holds a string.
            return Either.left(String.valueOf(e.getMessage()));
        }
    }
}
