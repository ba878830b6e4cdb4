package com.calnelor.tech.infrastructure.http.webclient;

import com.calnelor.tech.infrastructure.http.HttpInterceptor;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;
import org.springframework.web.reactive.function.client.ExchangeFilterFunction;
import org.springframework.web.reactive.function.client.ExchangeFunction;

import reactor.core.publisher.Mono;

/**
 * WebClient filter adapter: runs the interceptor's request processor before the exchange and its
 * response processor after it, both with the same context map, which is new for each exchange.
 */
public class WebClientFilterWrapper implements ExchangeFilterFunction {

    private final HttpInterceptor httpInterceptor;

    public WebClientFilterWrapper(HttpInterceptor httpInterceptor) {
        this.httpInterceptor = httpInterceptor;
    }

    @Override
    public Mono<ClientResponse> filter(ClientRequest request, ExchangeFunction next) {
        return Mono.defer(() -> {
            Map<String, Object> context = new HashMap<>();
            return httpInterceptor.requestProcessor(context).apply(request)
                    .flatMap(next::exchange)
                    .flatMap(response -> httpInterceptor.responseProcessor(context).apply(response));
        });
    }
}
