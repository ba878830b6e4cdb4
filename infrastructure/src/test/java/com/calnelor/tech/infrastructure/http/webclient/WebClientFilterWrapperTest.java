/*
 * Tests that interceptors added to DefaultHttp wrap each WebClient exchange, and that a configured
 * read timeout is honoured. Each test starts a JDK HttpServer on a free port and points the client
 * at it. It stops the server in a finally block, so a failed assertion does not leave the port
 * bound. The first test relies on the handler echoing back the X-Trace header. The response body
 * then shows what the interceptor's request processor wrote, while its response processor records
 * each exchange in a list the test owns.
 */
package com.calnelor.tech.infrastructure.http.webclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.metadata.spec.Metadata;
import com.sun.net.httpserver.HttpServer;
import com.typesafe.config.ConfigFactory;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.jupiter.api.Test;
import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;

import reactor.core.publisher.Mono;

/**
 * Interceptors added to DefaultHttp run around each WebClient exchange, with one context per exchange.
 */
class WebClientFilterWrapperTest {

    @Test
    void interceptorsRunAroundEachExchangeWithTheirOwnContext() throws Exception {
        // Port 0 lets the operating system pick a free port; the real port is read back through
        // getAddress().getPort() when the URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // getFirst yields a String, so String.valueOf(Object) is chosen and a missing header
            // becomes the text "null" rather than an exception.
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("X-Trace")).getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front, so the response carries a fixed content length
            // instead of a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> seen = new ArrayList<>();
        try {
            DefaultHttp http = new DefaultHttp();
            // The interceptor is registered before init, the order of calls this test exercises.
            http.addInterceptor(new TracingInterceptor(seen));
            // An empty Typesafe config gives Metadata with no configured values.
            http.init(new Metadata(ConfigFactory.empty()));
            String base = "http://localhost:" + server.getAddress().getPort() + "/";

            // Both requests expect "trace-1": if the context map were shared between exchanges,
            // the merge in requestProcessor would give "trace-2" on the second call.
            assertEquals("trace-1", http.getClient().get().uri(base + "a").retrieve().bodyToMono(String.class).block());
            assertEquals("trace-1", http.getClient().get().uri(base + "b").retrieve().bodyToMono(String.class).block());
            // Path and count come from the context map, so each entry also proves the response
            // processor saw the same map its request processor wrote.
            assertEquals(List.of("/a 200 trace-1", "/b 200 trace-1"), seen);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void configuredReadTimeoutApplies() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // The handler holds the response for 1500 ms before answering.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            DefaultHttp http = new DefaultHttp();
            // Metadata parses a YAML name/value list; http.readTimeout is set to 300, and the test
            // expects the call to fail while the handler is still sleeping.
            http.init(new Metadata("- name: http.readTimeout\n  value: 300\n"));
            String url = "http://localhost:" + server.getAddress().getPort() + "/slow";

            // Exception.class accepts any failure, so the test does not fix which exception type
            // the timeout surfaces as.
            assertThrows(Exception.class, () -> http.getClient().get().uri(url).retrieve().toBodilessEntity().block());
        } finally {
            server.stop(0);
        }
    }

    /** Counts in its context how often it ran; a fresh context per exchange always counts 1. */
    static class TracingInterceptor implements HttpInterceptor {
        /**
         * Owned by the test and shared across exchanges; one line is appended per response.
         */
        private final List<String> seen;

        TracingInterceptor(List<String> seen) {
            this.seen = seen;
        }

        @Override
        public Function<ClientRequest, Mono<ClientRequest>> requestProcessor(Map<String, Object> context) {
            return request -> {
                // merge stores 1 when "count" is absent and otherwise adds 1, so a fresh map per
                // exchange always reads 1 here.
                context.merge("count", 1, (a, b) -> (Integer) a + (Integer) b);
                context.put("path", request.url().getPath());
                // ClientRequest.from copies the request so a header can be added; the emitted
                // request replaces the original for the exchange.
                return Mono.just(ClientRequest.from(request).header("X-Trace", "trace-" + context.get("count")).build());
            };
        }

        @Override
        public Function<ClientResponse, Mono<ClientResponse>> responseProcessor(Map<String, Object> context) {
            return response -> {
                // Produces lines such as "/a 200 trace-1" from the stored path, the raw status
                // code and the stored count.
                seen.add(context.get("path") + " " + response.rawStatusCode() + " trace-" + context.get("count"));
                return Mono.just(response);
            };
        }

        /**
         * The OkHttp hooks pass requests and responses through unchanged; only the WebClient path
         * is under test.
         */
        @Override
        public Request doWithRequest(Request request, Map<String, Object> context) {
            return request;
        }

        @Override
        public Response doWithResponse(Response response, Map<String, Object> context) {
            return response;
        }

        @Override
        public String name() {
            return "tracing";
        }

        @Override
        public void name(String name) {
        }

        @Override
        public void init(Metadata metadata) {
        }

        @Override
        public Metadata currentMetadata() {
            // Returns null; neither test reads it.
            return null;
        }
    }
}
