/*
 * Starts the client's Spring context against a WebSocket RSocket server held in a static field, so
 * the server is bound before the dynamic property passes its random port to the context. For each
 * connection, the server's acceptor records the setup metadata and data in static queues, pushes
 * one config, and hands the test a requester for calling the node. Everything arrives on other
 * threads, so the test methods poll these queues with timeouts. A second test runs its own context
 * against a port with nothing listening, then brings a server up there to see the client connect
 * on a later retry.
 */
package com.calnelor.tech.admin.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.admin.client.config.AdminClientConfiguration;
import com.calnelor.tech.admin.client.socket.AdminClient;
import com.calnelor.tech.admin.client.socket.configuration.ConfigPublisher;
import com.calnelor.tech.admin.domain.CategoryActuator;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.ClientMessageType;

import io.rsocket.Payload;
import io.rsocket.RSocket;
import io.rsocket.core.RSocketServer;
import io.rsocket.metadata.WellKnownMimeType;
import io.rsocket.transport.netty.server.CloseableChannel;
import io.rsocket.transport.netty.server.WebsocketServerTransport;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.MediaType;
import org.springframework.http.codec.json.Jackson2JsonDecoder;
import org.springframework.http.codec.json.Jackson2JsonEncoder;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.rsocket.RSocketRequester;
import org.springframework.messaging.rsocket.RSocketStrategies;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.MimeType;

import reactor.core.publisher.Mono;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The client against an in-process RSocket server that speaks like the admin server: JSON setup
 * metadata, composite metadata for requests and pushes, plain JSON fire-and-forget.
 */
@SpringBootTest(classes = {AdminClientConfiguration.class, AdminClientTest.NodeSide.class},
        properties = {"xplat.tech.admin.app=demo-app", "xplat.tech.admin.env=1",
                "xplat.tech.admin.node-id=node-1", "xplat.tech.admin.heartbeat-seconds=1"})
class AdminClientTest {

    // Pushed at setup, and again with its one occurrence of config turned into config2, so the
    // second push can be told apart by its type line.
    static final String YAML = "kind: Component\nmetadata:\n  name: point\nspec:\n  type: config\n";
    static final ObjectMapper MAPPER = new ObjectMapper();
    // The metadata extractor reads the client's JSON setup metadata as a string map and copies
    // every entry out; the JSON codecs encode requests and pushes and decode answers.
    static final RSocketStrategies STRATEGIES = RSocketStrategies.builder()
            .encoder(new Jackson2JsonEncoder()).decoder(new Jackson2JsonDecoder())
            .metadataExtractorRegistry(registry -> registry.metadataToExtract(MimeType.valueOf("application/json"),
                    new ParameterizedTypeReference<Map<String, String>>() {
                    }, (json, out) -> out.putAll(json)))
            .build();
    // Each queue collects one kind of event from server or node threads, in arrival order.
    static final BlockingQueue<Map<String, Object>> SETUP_METADATA = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> SETUP_DATA = new LinkedBlockingQueue<>();
    static final BlockingQueue<String[]> FIRE_AND_FORGET = new LinkedBlockingQueue<>();
    static final BlockingQueue<RSocketRequester> NODES = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> PUBLISHED = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> STARTED = new LinkedBlockingQueue<>();
    // Holds the slow request until the test has seen the fast one answered; the route waits at
    // most ten seconds, so a failing run does not hang.
    static final CountDownLatch RELEASE = new CountDownLatch(1);

    // Port 0 lets the system pick a free port, and block() makes class initialization wait until
    // the server is bound.
    static final CloseableChannel ADMIN = RSocketServer.create().acceptor((setup, rSocket) -> {
        SETUP_METADATA.add(STRATEGIES.metadataExtractor().extract(setup, MimeType.valueOf(setup.metadataMimeType())));
        SETUP_DATA.add(setup.getDataUtf8());
        // Routes and pushes are sent as composite metadata, while the data is JSON, matching what
        // the client's message handler reads.
        RSocketRequester node = RSocketRequester.wrap(rSocket, MediaType.APPLICATION_JSON,
                MimeType.valueOf(WellKnownMimeType.MESSAGE_RSOCKET_COMPOSITE_METADATA.getString()), STRATEGIES);
        // as the admin pushes stored configs at setup
        node.metadata(Map.of("point", YAML), MediaType.APPLICATION_JSON).sendMetadata().subscribe();
        NODES.add(node);
        // Only fire-and-forget is overridden; the other interaction types keep the interface's
        // defaults.
        return Mono.just(new RSocket() {
            @Override
            public Mono<Void> fireAndForget(Payload payload) {
                FIRE_AND_FORGET.add(new String[]{payload.getDataUtf8(), payload.getMetadataUtf8()});
                // The payload is not passed on and its strings are already copied, so it is
                // released here.
                payload.release();
                return Mono.empty();
            }
        });
    }).bind(WebsocketServerTransport.create("localhost", 0)).block();

    @DynamicPropertySource
    static void adminUrl(DynamicPropertyRegistry registry) {
        // The supplier runs after ADMIN is bound, so the port is known.
        registry.add("xplat.tech.admin.url", () -> "ws://localhost:" + ADMIN.address().getPort());
    }

    @AfterAll
    static void stopAdmin() {
        ADMIN.dispose();
    }

    @Configuration
    static class NodeSide {
        /**
         * Subscribes before the client connects, as the MetadataEngine does.
         */
        @Bean
        SmartInitializingSingleton engine(ConfigPublisher configPublisher) {
            // Runs after all singletons exist and before lifecycle beans start, so the
            // subscription is in place before the setup-time push arrives.
            return () -> configPublisher.getSource().subscribe(PUBLISHED::add);
        }

        @Bean
        PluginRoutes pluginRoutes() {
            return new PluginRoutes();
        }
    }

    @Controller
    static class PluginRoutes {
        @MessageMapping("plugin-start")
        public int start(String pluginId) throws InterruptedException {
            if (pluginId.equals("slow")) {
                RELEASE.await(10, TimeUnit.SECONDS);
            }
            // Recorded only after a slow call is released, so STARTED shows the order in which
            // calls completed.
            STARTED.add(pluginId);
            return 0;
        }
    }

    @Autowired
    private AdminClient adminClient;

    @Test
    void connectsServesRequestsAppliesPushesAndSendsHeartbeats() throws Exception {
        // The longer timeout leaves time for the connection to be made after context start.
        Map<String, Object> metadata = SETUP_METADATA.poll(10, TimeUnit.SECONDS);
        assertThat(metadata).containsEntry("app", "demo-app").containsEntry("env", "1").containsEntry("node-id", "node-1")
                .containsKeys("app-version", "group", "arch", "language");

        // The resources come from the descriptor on the test classpath; the type field is set by
        // the ClientInfoResponse constructor.
        ClientInfoResponse info = MAPPER.readValue(SETUP_DATA.poll(1, TimeUnit.SECONDS), ClientInfoResponse.class);
        assertThat(info.getType()).isEqualTo(ClientMessageType.CLIENT_INFO);
        assertThat(info.getResources()).singleElement().asString().contains("name: demo-extension");
        List<CategoryActuator> categories = info.getCategoryActuators();
        // There is a single category because the only MessageMapping handler is PluginRoutes with
        // one route.
        assertThat(categories).singleElement().satisfies(category -> {
            assertThat(category.getName()).isEqualTo("PluginRoutes");
            assertThat(category.getOperations()).singleElement().satisfies(operation -> {
                assertThat(operation.getCode()).isEqualTo("plugin-start");
                assertThat(operation.getMethodName()).isEqualTo("start");
                // The raw return type name of a primitive int is int.
                assertThat(operation.getOutputType()).isEqualTo("int");
            });
        });

        // the config pushed at setup reaches the publisher as YAML; the setup frame itself does not
        assertThat(PUBLISHED.poll(10, TimeUnit.SECONDS)).isEqualTo(YAML);

        RSocketRequester node = NODES.poll(1, TimeUnit.SECONDS);
        // The route is written into composite metadata, and the node answers with the 0 returned
        // by start.
        assertThat(node.route("plugin-start").data("demo-plugin").retrieveMono(Integer.class).block()).isZero();
        assertThat(STARTED.poll(1, TimeUnit.SECONDS)).isEqualTo("demo-plugin");
        // a slow request holds neither the others nor the connection
        node.route("plugin-start").data("slow").retrieveMono(Integer.class).subscribe();
        // The fast call must be answered within five seconds while the slow one is still blocked,
        // which needs request-response to run off the connection's event loop.
        assertThat(node.route("plugin-start").data("fast").retrieveMono(Integer.class).block(Duration.ofSeconds(5))).isZero();
        // Releases the slow call so its worker thread can finish.
        RELEASE.countDown();

        // An empty value is not published by ConfigPayloadHandler; both pushes are blocked on, so
        // they are sent in this order.
        node.metadata(MAPPER.writeValueAsBytes(Map.of("other", "")), MediaType.APPLICATION_JSON).sendMetadata().block();
        node.metadata(Map.of("point", YAML.replace("config", "config2")), MediaType.APPLICATION_JSON).sendMetadata().block();
        assertThat(PUBLISHED.poll(10, TimeUnit.SECONDS)).contains("type: config2");
        // Published items are emitted in push order on a single thread, so an empty queue after
        // config2 shows that the empty push produced nothing.
        assertThat(PUBLISHED).isEmpty();

        // With a one-second interval, the first heartbeat is expected within the timeout.
        String[] heartBeat = FIRE_AND_FORGET.poll(10, TimeUnit.SECONDS);
        JsonNode data = MAPPER.readTree(heartBeat[0]);
        assertThat(data.get("type").asText()).isEqualTo("HEART_BEAT");
        assertThat(data.get("timestamp").asLong()).isPositive();
        // The heartbeat metadata is plain JSON carrying the same identity as the setup metadata.
        assertThat(MAPPER.readValue(heartBeat[1], Map.class)).containsEntry("app", "demo-app").containsEntry("node-id", "node-1");
        assertThat(adminClient.isRunning()).isTrue();
    }

    @Test
    void unreachableAdminDoesNotStopTheApplicationAndIsConnectedLater() throws Exception {
        int port;
        // A free port is reserved and then released, so nothing listens on it until the server
        // below binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BlockingQueue<String> setups = new LinkedBlockingQueue<>();
        // A separate context without a web server; the one-second interval also sets the reconnect
        // delay.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(AdminClientConfiguration.class)
                .web(WebApplicationType.NONE)
                .properties("xplat.tech.admin.url=ws://localhost:" + port, "xplat.tech.admin.heartbeat-seconds=1")
                .run()) {
            // True even though the connection failed, because start built the requester without
            // waiting for a connection.
            assertThat(context.getBean(AdminClient.class).isRunning()).isTrue();

            // This server only records the setup data; its responder keeps all default methods.
            CloseableChannel admin = RSocketServer.create().acceptor((setup, rSocket) -> {
                setups.add(setup.getDataUtf8());
                return Mono.just(new RSocket() {
                });
            }).bind(WebsocketServerTransport.create("localhost", port)).block();
            try {
                // The client reconnects on its own, and its setup data carries the CLIENT_INFO
                // type.
                assertThat(setups.poll(10, TimeUnit.SECONDS)).contains("CLIENT_INFO");
            } finally {
                admin.dispose();
            }
        }
    }
}
