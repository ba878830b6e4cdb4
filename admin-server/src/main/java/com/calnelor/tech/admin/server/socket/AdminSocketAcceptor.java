/*
 * Accepts RSocket client connections and stores a requester for each one, keyed by app, env and
 * node id, then uses those requesters to call or push to clients. accept parses the setup
 * metadata, runs the connection handlers, registers the requester and returns a responder that
 * passes fire-and-forget payloads to the payload handlers. query targets a single node, while
 * deployConfiguration pushes to every node of an app and env. The shared map is concurrent, and
 * disposed connections are skipped on lookup but stay in the map.
 */
package com.calnelor.tech.admin.server.socket;

import com.calnelor.tech.admin.domain.ClientResponse;
import com.calnelor.tech.admin.server.domain.AppNode;
import com.calnelor.tech.admin.server.socket.handler.ConnectionHandler;
import com.calnelor.tech.admin.server.socket.handler.PayloadHandler;
import com.calnelor.tech.admin.server.utils.PayloadUtils;

import io.rsocket.ConnectionSetupPayload;
import io.rsocket.Payload;
import io.rsocket.RSocket;
import io.rsocket.metadata.WellKnownMimeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.MediaType;
import org.springframework.messaging.rsocket.RSocketRequester;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.stereotype.Service;
import org.springframework.util.MimeType;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class AdminSocketAcceptor implements AdminServiceSocketAcceptor{

    private Logger log = LoggerFactory.getLogger(AdminSocketAcceptor.class);
    /**
     * Keys have the form app^env^node-id. A reconnect with the same key replaces the earlier
     * requester.
     */
    private Map<String, RSocketRequester> mapping = new ConcurrentHashMap<>();
    /**
     * Builds an app and env prefix, which findChannel widens to every node registered under it.
     */
    private String APP_ENV_PREFIX = "%s^%s";
    private String NODE_PREFIX = "%s^%s^%s";

    @Autowired
    private List<ConnectionHandler> connectionHandlers;

    @Autowired
    private List<PayloadHandler> handlers;

    @Autowired
    private RSocketStrategies rSocketStrategies;

    private ParameterizedTypeReference mapType = new ParameterizedTypeReference<Map<String, Object>>(){};

    /**
     * Missing metadata entries are appended as the text null. For example, app a with no env and
     * node n1 gives a^null^n1.
     */
    private String toKey(ConnectionSetupPayload payload){
        Map<String, Object> metadata = rSocketStrategies.metadataExtractor().extract(payload, MimeType.valueOf(payload.metadataMimeType()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(metadata.get("app"));
        stringBuilder.append("^");
        stringBuilder.append(metadata.get("env"));
        stringBuilder.append("^");
        stringBuilder.append(metadata.get("node-id"));
        return stringBuilder.toString();
    }

    @Override
    public <T> Mono<T> query(AppNode target, String code, Object arg, Class<T> classType) {
        // Builds the exact node key. findChannel also accepts longer keys that begin with this key
        // followed by ^.
        String key = String.format(NODE_PREFIX, target.getAppId(), target.getEnv(), target.getNodeCode());
        List<RSocketRequester> channel = findChannel(key);
        if(!channel.isEmpty()){
            // Only the first live match is used.
            RSocketRequester requester = channel.get(0);
            return requester.route(code).data(arg).retrieveMono(classType);
        }
        // With no live connection, the result is an empty Mono rather than an error.
        return Mono.empty();
    }

    @Override
    public Mono<String> query(AppNode target, String code, Object arg) {
        return query(target, code, arg, String.class);
    }

    @Override
    public void deployConfiguration(String appId, String env, String key, String value) {
        // For example, app a and env dev give the prefix a^dev, which matches a^dev^n1 and
        // a^dev^n2 but not a^devx^n1, because ^ must follow the prefix.
        List<RSocketRequester> channel = findChannel(String.format(APP_ENV_PREFIX, appId, env));
        Map<String, String> payloadMap = new HashMap<>();
        payloadMap.put(key, value);
        // Each metadata push is subscribed at once and not awaited. When no connection matches,
        // nothing is sent.
        channel.forEach( requester-> requester.metadata(PayloadUtils.toJson(payloadMap), MediaType.APPLICATION_JSON).sendMetadata().subscribe());
    }


    public Mono<RSocket> accept(ConnectionSetupPayload connectionSetupPayload, RSocket rSocket) {
        ClientResponse clientResponse = null;
        Map<String, String> metadata = new HashMap<>();
        RSocketRequester clientRequester = RSocketRequester.wrap(rSocket,
                MediaType.APPLICATION_JSON,
                MimeType.valueOf(WellKnownMimeType.MESSAGE_RSOCKET_COMPOSITE_METADATA.getString()),
                rSocketStrategies);
        try {
            // If reading the setup metadata or building the response fails, the connection is
            // rejected before any handler runs or the requester is registered.
            Map<String, Object> headers = rSocketStrategies.metadataExtractor().extract(connectionSetupPayload, MimeType.valueOf(connectionSetupPayload.metadataMimeType()));
            clientResponse = PayloadUtils.toClientResponse(connectionSetupPayload);
            // Null header values stay null; all other values are converted to strings.
            headers.forEach((k, v) -> metadata.put(k, v==null?null:v.toString()));
        }catch (Exception e){
            log.error("{}", e);
            return Mono.error(e);
        }
        ClientResponse finalClientResponse = clientResponse;
        // An exception from one handler is logged, and the remaining handlers still run.
        connectionHandlers.forEach(handler -> {
            try {
                handler.handle(connectionSetupPayload, finalClientResponse, metadata, clientRequester);
            }catch (Exception ex){
                log.error("{}", ex);
            }
        });
        // Registration happens after the handlers, so a handler error never prevents it.
        registerChannel(toKey(connectionSetupPayload), clientRequester);
        // The responder answers request-response, stream, channel and metadata push with empty
        // results. Only fire-and-forget is processed.
        return Mono.just(new RSocket() {
            @Override
            public Mono<Payload> requestResponse(Payload payload) {
                return Mono.empty();
            }

            @Override
            public Flux<Payload> requestStream(Payload payload) {
                return Flux.empty();
            }

            @Override
            public Flux<Payload> requestChannel(Publisher<Payload> payloads) {
                return Flux.empty();
            }

            @Override
            public Mono<Void> metadataPush(Payload payload) {
                return Mono.empty();
            }

            @Override
            public Mono<Void> fireAndForget(Payload payload) {
                // Every payload handler receives the same payload. Any throwable is logged and
                // swallowed, so the client never sees an error.
                try {
                    ClientResponse clientResponse = PayloadUtils.toClientResponse(payload);
                    Map<String, String> metadataFromClient = PayloadUtils.getMetadata(payload);
                    handlers.forEach(handler -> handler.handle(payload, clientResponse, metadataFromClient));
                }catch (Throwable throwable){
                    log.error("{}", throwable);
                }
                return Mono.empty();
            }

        });
    }



    private void registerChannel(String key, RSocketRequester requester) {
        mapping.put(key, requester);
    }

    /**
     * Disposed requesters are filtered out here but are not removed from the map.
     */
    private List<RSocketRequester> findChannel(String keyPrefix) {
        return mapping.entrySet().stream()
                .filter(entry -> entry.getKey().equals(keyPrefix) || entry.getKey().startsWith(keyPrefix + "^"))
                .map(entry -> entry.getValue())
                .filter(socket -> !socket.isDisposed())
                .collect(Collectors.toList());
    }



}
