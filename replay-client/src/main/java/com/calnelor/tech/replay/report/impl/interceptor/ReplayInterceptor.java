/*
 * Records outbound HTTP calls made through OkHttp (doWithRequest/doWithResponse) and through
 * WebClient (requestProcessor/responseProcessor). Each call gets its own context map. The request
 * hook stores the request and a start timestamp under "_request" and "_requestTime", and the
 * response hook reads them back and sends an envelope to the injected Transport. The request hook
 * must therefore run first on the same map. For WebClient, the request body text is also captured
 * as it is written, by wrapping the body inserter.
 */
package com.calnelor.tech.replay.report.impl.interceptor;

import com.calnelor.tech.infrastructure.http.HttpInterceptor;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.replay.report.NoHint;
import com.calnelor.tech.replay.report.Transport;
import com.calnelor.tech.replay.report.http.HttpClientEnvelope;
import com.calnelor.tech.replay.report.http.HttpWebClientEnvelope;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;

import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.NettyDataBufferFactory;
import org.springframework.http.client.reactive.ClientHttpRequest;
import org.springframework.http.client.reactive.ClientHttpRequestDecorator;
import org.springframework.web.reactive.function.BodyInserter;
import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public class ReplayInterceptor implements HttpInterceptor {
    private String name;

    @Resource
    private Transport transport;

    @Override
    public Request doWithRequest(Request request, Map<String, Object> contextMap) {
        contextMap.put("_request", request);
        contextMap.put("_requestTime", System.currentTimeMillis());
        return request;
    }

    @Override
    public Response doWithResponse(Response response, Map<String, Object> contextMap) {
        Request request = (Request) contextMap.get("_request");
        // This is an unboxing cast, so it throws NullPointerException if doWithRequest did not run
        // on this map first.
        long requestTime = (long) contextMap.get("_requestTime");
        transport.send(new HttpClientEnvelope(request, response, requestTime), new NoHint());
        return response;
    }

    @Override
    public Function<ClientRequest, Mono<ClientRequest>> requestProcessor(Map<String, Object> contextMap) {
        return request -> {
            // The request that goes out is a copy that taps its own body. Storing this copy, not
            // the original, makes responseProcessor report the request that was actually sent.
            ClientRequest clientRequest = buildTraceableRequest(request, contextMap);
            contextMap.put("_request", clientRequest);
            contextMap.put("_requestTime", System.currentTimeMillis());
            return Mono.just(clientRequest);
        };
    }

    /**
     * ClientRequest.from keeps the method, URL, headers and attributes but replaces the body. The
     * new inserter delegates to the original inserter and hands it a decorated output message,
     * whose writeWith observes each buffer before passing it on unchanged.
     */
    private ClientRequest buildTraceableRequest(ClientRequest clientRequest, Map<String, Object> contextMap) {
        return ClientRequest.from(clientRequest)
                .body(new BodyInserter<Object, ClientHttpRequest>() {
                    @Override
                    public Mono<Void> insert(ClientHttpRequest outputMessage, Context context) {
                        return clientRequest.body()
                                .insert(new ClientHttpRequestDecorator(outputMessage) {
                                    @Override
                                    public Mono<Void> writeWith(Publisher<? extends DataBuffer> body) {
                                        return super.writeWith(
                                                Flux.from(body)
                                                        .doOnNext(buffer -> {
                                                            // This runs only when the body is actually written
                                                            // during the exchange, not when the request is
                                                            // built.
                                                            traceRequest(clientRequest, buffer, contextMap);
                                                        }));
                                    }
                                }, context);
                    }
                }).build();
    }

    /**
     * Runs once per emitted buffer, and each call appends to the stored "_inlineRequestBody".
     * Copying with ByteBufUtil.getBytes leaves the reader index alone, so the same buffer is still
     * written out intact.
     */
    private void traceRequest(ClientRequest clientRequest, DataBuffer buffer, Map<String, Object> contextMap) {
        ByteBuf byteBuf = NettyDataBufferFactory.toByteBuf(buffer);
        byte[] bytes = ByteBufUtil.getBytes(byteBuf);
        if(bytes != null) {
            // merge joins the buffers' texts in the order they are emitted. For example, buffers
            // holding {"a": and 1} give {"a":1}.
            contextMap.merge("_inlineRequestBody", new String(bytes, StandardCharsets.UTF_8), (a, b) -> a.toString() + b);
        }
    }

    @Override
    public Function<ClientResponse, Mono<ClientResponse>> responseProcessor(Map<String, Object> contextMap) {
        return clientResponse -> {
            ClientRequest request = (ClientRequest) contextMap.get("_request");
            // The whole context map goes into the envelope, so the start time and
            // "_inlineRequestBody" travel with it. The response itself is passed on unchanged.
            transport.send(new HttpWebClientEnvelope(request, clientResponse, "", contextMap), new NoHint());
            return Mono.just(clientResponse);
        };
    }

    /**
     * 请求拦截器bean名称
     */
    @Override
    public String name() {
        // This is the fixed bean name of the interceptor, whatever value name(String) has stored.
        return "replayInterceptor";
    }

    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {

    }

    @Override
    public Metadata currentMetadata() {
        return null;
    }
}
