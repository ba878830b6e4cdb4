/*
 * Builds one RSocket requester over a WebSocket to the admin server and keeps it for the
 * application's lifetime. The node id is resolved first because the metadata map is read both for
 * the setup frame and for every heartbeat, and both must carry the same identity. The setup data
 * is computed once in start, so every reconnect sends the same client info. The injected message
 * handler answers the admin's requests on this connection. Heartbeats go through the requester's
 * reconnecting client, so they resume whenever the connection does. Stop disposes the heartbeat
 * first and then the requester.
 */
package com.calnelor.tech.admin.client.socket;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.admin.client.provider.extension.ExtensionFinder;
import com.calnelor.tech.admin.domain.CategoryActuator;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.HeartBeat;

import io.rsocket.Payload;
import io.rsocket.plugins.RSocketInterceptor;
import io.rsocket.util.DefaultPayload;
import io.rsocket.util.RSocketProxy;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.SmartLifecycle;
import org.springframework.http.MediaType;
import org.springframework.messaging.handler.DestinationPatternsMessageCondition;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.rsocket.RSocketRequester;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.messaging.rsocket.annotation.support.RSocketMessageHandler;

import reactor.core.Disposable;
import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;
import reactor.util.retry.Retry;

/**
 * The node's connection to the admin server. On start it connects with the node's identity as
 * setup metadata (JSON) and a ClientInfoResponse as setup data, serves the admin's requests
 * through the message handler and sends a heartbeat fire-and-forget at a fixed interval. A failed
 * connection is only logged and tried again.
 */
public class AdminClient implements SmartLifecycle {

    private Logger log = LoggerFactory.getLogger(AdminClient.class);

    /**
     * Used only for the hand-built heartbeat payload; setup data and request answers go through
     * the injected strategies instead.
     */
    private ObjectMapper mapper = new ObjectMapper();

    @Autowired
    private RSocketMessageHandler messageHandler;

    @Autowired
    private RSocketStrategies rSocketStrategies;

    @Autowired
    private ExtensionFinder extensionFinder;

    @Value("${xplat.tech.admin.url:ws://localhost:7878}")
    private String url;

    /**
     * Falls back to spring.application.name, then to app.
     */
    @Value("${xplat.tech.admin.app:${spring.application.name:app}}")
    private String app;

    @Value("${xplat.tech.admin.env:1}")
    private String env;

    /**
     * Empty means host name and server port.
     */
    @Value("${xplat.tech.admin.node-id:}")
    private String nodeId;

    @Value("${xplat.tech.admin.app-version:unknown}")
    private String appVersion;

    /**
     * Falls back to xplat.plugin.group, then to an empty string, which is still sent as an entry.
     */
    @Value("${xplat.tech.admin.group:${xplat.plugin.group:}}")
    private String group;

    @Value("${xplat.tech.admin.arch:spring-boot}")
    private String arch;

    @Value("${xplat.tech.admin.language:java}")
    private String language;

    /**
     * Serves both as the heartbeat period and as the delay between reconnect attempts.
     */
    @Value("${xplat.tech.admin.heartbeat-seconds:60}")
    private long heartbeatSeconds;

    /**
     * Read only to build the default node id.
     */
    @Value("${server.port:8080}")
    private int port;

    /**
     * Null before start and after stop; isRunning looks only at this field.
     */
    private RSocketRequester requester;

    private Disposable heartbeat;

    /**
     * Reads nodeId at each call, so it is only complete after start has resolved the default;
     * insertion order fixes the key order of the JSON.
     */
    private Map<String, String> metadata() {
        Map<String, String> metadata = new LinkedHashMap<>();
        metadata.put("app", app);
        metadata.put("env", env);
        metadata.put("node-id", nodeId);
        metadata.put("app-version", appVersion);
        metadata.put("group", group);
        metadata.put("arch", arch);
        metadata.put("language", language);
        return metadata;
    }

    /**
     * The extension descriptors found and one category per handler class with an operation per
     * route it serves.
     */
    private ClientInfoResponse clientInfo() {
        ClientInfoResponse clientInfo = new ClientInfoResponse();
        // Null descriptor texts are dropped; the finder is asked only once, when start builds the
        // setup data.
        clientInfo.setResources(extensionFinder.findExtension().stream().filter(Objects::nonNull).collect(Collectors.toList()));
        Map<String, CategoryActuator> categories = new LinkedHashMap<>();
        // Methods without MessageMapping are skipped, so connect-mapped methods such as the
        // metadata push receiver never appear as operations.
        messageHandler.getHandlerMethods().forEach((condition, handlerMethod) -> {
            if (!handlerMethod.hasMethodAnnotation(MessageMapping.class)) {
                return;
            }
            // Keyed by simple class name, so handler classes with the same simple name in
            // different packages share one category.
            CategoryActuator category = categories.computeIfAbsent(handlerMethod.getBeanType().getSimpleName(), name -> {
                CategoryActuator actuator = new CategoryActuator();
                actuator.setName(name);
                return actuator;
            });
            // Each destination pattern becomes its own operation, so a method mapped to two routes
            // yields two operations with the same method name.
            condition.getCondition(DestinationPatternsMessageCondition.class).getPatterns().forEach(route -> {
                CategoryActuator.Operation operation = new CategoryActuator.Operation();
                operation.setCode(route);
                operation.setMethodName(handlerMethod.getMethod().getName());
                // Parameter class names are joined with commas: start(String) gives
                // java.lang.String, and a method without parameters gives an empty string.
                operation.setInputType(Arrays.stream(handlerMethod.getMethod().getParameterTypes()).map(Class::getName).collect(Collectors.joining(",")));
                operation.setInputStruct(Arrays.stream(handlerMethod.getMethod().getGenericParameterTypes()).map(Type::getTypeName).collect(Collectors.joining(",")));
                // A primitive return keeps its keyword name, for example int; the generic form
                // keeps type arguments, so a Mono of Integer becomes
                // reactor.core.publisher.Mono<java.lang.Integer>.
                operation.setOutputType(handlerMethod.getMethod().getReturnType().getName());
                operation.setOutputStruct(handlerMethod.getMethod().getGenericReturnType().getTypeName());
                category.getOperations().add(operation);
            });
        });
        clientInfo.getCategoryActuators().addAll(categories.values());
        return clientInfo;
    }

    @Override
    public void start() {
        try {
            // Must run before the builder calls metadata(). For example, host web01 with port 8080
            // gives web01:8080.
            if (StringUtils.isEmpty(nodeId)) {
                nodeId = InetAddress.getLocalHost().getHostName() + ":" + port;
            }
            // clientInfo() is evaluated here once; the resulting object is the setup data for the
            // first connection and every reconnect.
            requester = RSocketRequester.builder()
                    .rsocketStrategies(rSocketStrategies)
                    .dataMimeType(MediaType.APPLICATION_JSON)
                    .setupMetadata(metadata(), MediaType.APPLICATION_JSON)
                    .setupData(clientInfo())
                    // a failed or lost connection is tried again at the heartbeat interval
                    .rsocketConnector(connector -> connector.acceptor(messageHandler.responder())
                            // the admin's requests run off the connection's event loop: a slow
                            // route (totalSize) would otherwise hold keep-alives and other requests
                            .interceptors(registry -> registry.forResponder((RSocketInterceptor) rSocket -> new RSocketProxy(rSocket) {
                                @Override
                                public Mono<Payload> requestResponse(Payload payload) {
                                    // Only request-response is moved to the bounded elastic
                                    // scheduler; the other interaction types still run where they
                                    // arrive.
                                    return super.requestResponse(payload).subscribeOn(Schedulers.boundedElastic());
                                }
                            }))
                            .reconnect(Retry.fixedDelay(Long.MAX_VALUE, Duration.ofSeconds(heartbeatSeconds))
                                    .doBeforeRetry(signal -> log.warn("admin server {} not reachable: {}", url, signal.failure().toString()))))
                    .websocket(URI.create(url));
            // The connection is made lazily; connect now.
            requester.rsocketClient().source().subscribe(
                    rSocket -> log.info("connected to admin server {} as {}", url, metadata()),
                    ex -> log.warn("admin client for {} stopped: {}", url, ex.toString()));
            // Flux.interval fails with an overflow error when a tick is not requested, so ticks
            // the sender cannot take yet are dropped instead. fromCallable builds a new payload
            // for each tick, and each send resolves the current connection through the
            // reconnecting client.
            heartbeat = Flux.interval(Duration.ofSeconds(heartbeatSeconds))
                    .onBackpressureDrop()
                    .concatMap(tick -> requester.rsocketClient().fireAndForget(Mono.fromCallable(this::heartBeat))
                            .onErrorResume(ex -> {
                                // Swallowing the error keeps concatMap, and with it the interval,
                                // alive; otherwise one failed send would end all later heartbeats.
                                log.warn("heartbeat to admin server {} failed: {}", url, ex.toString());
                                return Mono.empty();
                            }))
                    .subscribe();
        } catch (Exception ex) {
            // Not rethrown, so the application still starts. If the host lookup fails, requester
            // stays null and isRunning reports false.
            log.error("admin client not started", ex);
        }
    }

    /**
     * Data and metadata are plain JSON, as the server reads fire-and-forget payloads.
     */
    private Payload heartBeat() throws JsonProcessingException {
        HeartBeat heartBeat = new HeartBeat();
        heartBeat.setTimestamp(System.currentTimeMillis());
        // Carries the same identity map as the setup metadata, encoded as raw JSON bytes rather
        // than through the strategies.
        return DefaultPayload.create(mapper.writeValueAsBytes(heartBeat), mapper.writeValueAsBytes(metadata()));
    }

    @Override
    public void stop() {
        // The heartbeat is disposed first so that no tick reaches a requester that is being
        // disposed. Both null checks cover a stop after a start that failed early.
        if (heartbeat != null) {
            heartbeat.dispose();
        }
        if (requester != null) {
            requester.dispose();
        }
        requester = null;
    }

    @Override
    public boolean isRunning() {
        // True as soon as start has built the requester, even while the admin server is still
        // unreachable.
        return requester != null;
    }
}
