/*
 * Replays a recorded HTTP event. A POST to /replay carries a ReplayLogEvent, and its method,
 * headers, URI and inline body are rebuilt into a WebClient request and sent. The call blocks
 * until the reply arrives. It then returns a Response whose message and result hold the reply
 * body, or whose code is -1 and whose message is the error text.
 */
package com.calnelor.tech.replay.endpoint;

import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

@RequestMapping
public class ReplayEndpoint implements ReplayApi {

    private Logger log = LoggerFactory.getLogger(ReplayEndpoint.class);

    private HttpComponent httpComponent;

    /**
     * The stored request URI is appended to this base for type 1 events, so those requests go to
     * this host on port 8080.
     */
    private String LOCALHOST = "http://localhost:8080";

    public ReplayEndpoint(HttpComponent httpComponent) {
        this.httpComponent = httpComponent;
    }

    @Override
    @ResponseBody
    @PostMapping("/replay")
    public Response replay(@RequestBody ReplayLogEvent event) {

        int type = event.getType();

        WebClient client = httpComponent.getClient();
        String requestMethod = event.getRequestMethod();
        // resolve returns null for a method name it does not know, and that null is turned into a
        // RuntimeException before any request is built.
        HttpMethod method = HttpMethod.resolve(requestMethod);

        if (method == null) {
            throw new RuntimeException("Method should not be null");
        }

        WebClient.RequestBodyUriSpec bodyUriSpec = client.method(method);

        Map<String, Object> requestHeaders = event.getRequestHeaders();

        bodyUriSpec.headers(httpHeaders -> {
            requestHeaders.forEach((k, v) -> {
                // Each value is sent through toString as a single header value.
                httpHeaders.add(k, v.toString());
            });
        });

        // type 1: server-side event, replayed against the local service; type 2: absolute uri
        if (type == 1) {
            bodyUriSpec.uri(LOCALHOST+event.getRequestUri());
        }  else if(type == 2) {
            bodyUriSpec.uri(event.getRequestUri());
        } else {
            throw new RuntimeException("Unknown Event type");
        }

        if (event.getInlineRequestBody() != null) {
            bodyUriSpec.bodyValue(event.getInlineRequestBody());
        }

        WebClient.ResponseSpec retrieve = bodyUriSpec.retrieve();

        Mono<String> stringMono = retrieve.bodyToMono(String.class);
        // The response starts with code 1, an empty message and a null result, and the callbacks
        // below overwrite these.
        Response resp = new Response(1, "", null);

        // doOnSuccess also fires when the body is empty, which sets message ok and a null result.
        // doOnError records the failure with code -1, and onErrorResume then swallows it. So block
        // returns normally, and the caller sees the error only through resp.
        stringMono.doOnSuccess(responseBody->{
            resp.setMessage("ok");
            resp.setResult(responseBody);
        }).doOnError(throwable -> {
            resp.setMessage(throwable.getMessage());
            resp.setCode(-1);
        }).onErrorResume(throwable -> Mono.empty()).block();

        return resp;
    }
}
