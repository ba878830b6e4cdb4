/*
 * Starts the whole application on port 18080 and checks each framework feature through HTTP calls,
 * raw sockets and direct use of framework classes. Static setup opens a TLS Janus gateway on 8443,
 * a line-based message broker on 9876 and a user-center gateway on 18091 that serves
 * route-rules.json; local-epcp-url points the app at that last one. They live for the whole class
 * and stop after it. Asynchronous effects such as topic delivery, replay records and config
 * refresh are awaited with waitUntil, which polls up to 30 times at 500 ms.
 */
package com.calnelor.example;

import com.calnelor.standins.JanusGateway;
import com.calnelor.standins.MessageBroker;
import com.calnelor.standins.UserCenterGateway;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.anno.KV;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.binding.BindingRegistry;
import com.calnelor.tech.base.binding.OutputBinding;
import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.base.core.context.route.RouteInfo;
import com.calnelor.tech.base.core.context.route.impl.DefaultRouteConfigContextImpl;
import com.calnelor.tech.base.core.security.tenant.adapater.TenantSceneProvider.ContextScene;
import com.calnelor.tech.base.pubsub.PubSubRegistry;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.admin.client.socket.configuration.ConfigPublisher;
import com.calnelor.tech.business.configpoint.GeneralConfigPoint;
import com.calnelor.tech.business.processflow.ProcessFlow;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.calnelor.tech.metadata.source.file.StaticFileConfigurationSource;
import com.calnelor.tech.spring.SpringRegistry;
import com.calnelor.tech.spring.api.impl.UserCenterGatewayApiServiceImpl;
import com.calnelor.tech.spring.config.RouteConfiguration;
import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;
import com.calnelor.tech.spring.plugin.runtime.DefaultExtensionMethodDispatcher;
import com.calnelor.tech.spring.plugin.runtime.ExtensionAutoProxy;
import com.calnelor.tech.spring.plugin.runtime.RouteConfigInitListener;
import com.calnelor.tech.spring.plugin.runtime.impl.DefaultSceneMatcher;
import com.calnelor.tech.spring.plugin.runtime.security.SandboxSecurityPolicy;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf4j.DefaultPluginDescriptor;
import org.pf4j.PluginClassLoader;
import org.pf4j.PluginState;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * The example app as it runs, with the stand-ins it talks to on the ports its components name
 * (broker 9876, Janus gateway 8443) and RabbitMQ on localhost.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=18080", "xplat.tech.core.local-epcp-url=http://localhost:18091",
        "xplat.tech.replay.server.index.root=target/replay-index-${random.uuid}"})
class ExampleApplicationTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    // Static because @BeforeAll and @AfterAll are static; started once for the class and shared by
    // every test.
    private static HttpServer userCenter;

    private static MessageBroker broker;

    private static HttpServer janus;

    @Autowired
    private TestRestTemplate rest;

    // Injected as SpringRegistry so that the scene-aware lookups with providers can be called
    // directly.
    @Autowired
    private SpringRegistry registry;

    // Publishes component YAML to the running app; used to change a config point at runtime.
    @Autowired
    private ConfigPublisher configPublisher;

    @BeforeAll
    static void standIns() throws Exception {
        // The gateway keeps its TLS files in this directory; the JVM-wide trust store properties
        // then point at its trust store, so the app's TLS connections to 8443 accept it.
        File tls = new File("target/janus-tls");
        janus = JanusGateway.start(8443, tls);
        System.setProperty("javax.net.ssl.trustStore", new File(tls, JanusGateway.TRUST_STORE).getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", JanusGateway.PASSWORD);
        // Ports 9876 and 18091 match what the components and the local-epcp-url property name.
        broker = MessageBroker.start(9876);
        userCenter = UserCenterGateway.start(18091, new File("route-rules.json"));
    }

    @AfterAll
    static void stop() throws Exception {
        // A delay of zero stops each server without waiting for open exchanges.
        janus.stop(0);
        userCenter.stop(0);
        broker.stop();
    }

    @Test
    void componentsFromYamlAreCreatedAndListed() throws Exception {
        // Names come from the YAML components; loud-greeting-config is absent because the loud
        // profile is not active.
        JsonNode list = MAPPER.readTree(rest.getForObject("/actuator/component-metadata/components", String.class));
        assertThat(list.findValuesAsText("name")).contains("janus", "janus_input", "janus_output", "orders", "rabbit", "greeting-config")
                .doesNotContain("loud-greeting-config");
        JsonNode janusOutput = find(list, "janus_output");
        assertThat(janusOutput.get("type").asText()).isEqualTo("Binding");
        // Operations are compared as JSON text, so order matters: http before tcp.
        assertThat(janusOutput.get("operations").toString()).isEqualTo("[\"http\",\"tcp\"]");
        assertThat(janusOutput.at("/metadata/janusUrl").asText()).isEqualTo("localhost:8443");
    }

    @Test
    void profileComponentsOnlyUnderTheirProfile() {
        // Reads the component YAML directly: with profile loud only the one profile document comes
        // back, and without profiles the four base documents come back without it.
        assertThat(new StaticFileConfigurationSource("", new String[]{"loud"}).getSource().toList().blockingGet())
                .hasSize(1).allMatch(yaml -> yaml.contains("loud-greeting-config"));
        assertThat(new StaticFileConfigurationSource("", new String[0]).getSource().toList().blockingGet())
                .hasSize(4).noneMatch(yaml -> yaml.contains("loud-greeting-config"));
    }

    @Test
    void bindingNamesAreDerivedFromTheClasses(@Autowired BindingRegistry bindings, @Autowired PubSubRegistry pubsubs) {
        // The expected types follow the pattern bindings. plus the lower-cased class stem, e.g.
        // bindings.janusoutput.
        assertThat(bindings.getTypes()).contains("bindings.janus", "bindings.janusinput", "bindings.janusoutput", "bindings.business");
        assertThat(pubsubs.getTypes()).contains("pubsub.rabbitmq");
    }

    @Test
    void bindingsEndpointCallsOutputBindings() throws Exception {
        // The gateway answers with the request it got, so method, path and body can be checked:
        // _httpMethod sets the verb, {id} in _path is filled from metadata id 42 to give /api/42,
        // and data is sent as the body.
        JsonNode http = MAPPER.readTree(binding("janus_output",
                "{\"operation\":\"http\",\"data\":{\"a\":1},\"metadata\":{\"_httpMethod\":\"PUT\",\"_path\":\"/api/{id}\",\"id\":\"42\",\"_params\":{\"q\":\"x\"}}}").getBody());
        assertThat(http.get("method").asText()).isEqualTo("PUT");
        assertThat(http.get("path").asText()).isEqualTo("/api/42");
        assertThat(http.get("body").asText()).isEqualTo("{\"a\":1}");
        // The tcp operation with a request name only has to succeed; its answer is not checked.
        assertThat(binding("janus_output", "{\"operation\":\"tcp\",\"data\":\"hi\",\"metadata\":{\"requestName\":\"other\"}}").getStatusCode()).isEqualTo(HttpStatus.OK);
        // The orders business binding turns getOrder into GET /orders/7: id fills the path,
        // status=open goes into the query string and x-tenant is sent as a header.
        JsonNode business = MAPPER.readTree(binding("orders",
                "{\"operation\":\"getOrder\",\"data\":\"\",\"metadata\":{\"id\":\"7\",\"status\":\"open\",\"x-tenant\":\"t1\"}}").getBody());
        assertThat(business.get("method").asText()).isEqualTo("GET");
        assertThat(business.get("path").asText()).isEqualTo("/orders/7");
        assertThat(business.get("query").asText()).isEqualTo("status=open");
        assertThat(business.at("/headers/x-tenant").asText()).isEqualTo("t1");
        // Error cases: an unknown binding name gives 404, an operation the binding does not list
        // gives 406, and a body without operation gives 400.
        assertThat(binding("nope", "{\"operation\":\"http\"}").getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
        assertThat(binding("janus_output", "{\"operation\":\"ftp\"}").getStatusCode()).isEqualTo(HttpStatus.NOT_ACCEPTABLE);
        assertThat(binding("janus_output", "{\"data\":\"x\"}").getStatusCode()).isEqualTo(HttpStatus.BAD_REQUEST);
    }

    @Test
    void brokerMessageIsRoutedToTheAppAndAnswered() throws Exception {
        // Talks to the broker as a producer would, one JSON message per line addressed to
        // requestName exampleEcho, which the Janus input binding hands to janusEcho.
        try (Socket socket = new Socket("localhost", 9876)) {
            OutputStream out = socket.getOutputStream();
            out.write(("{\"header\":{\"requestName\":\"exampleEcho\",\"msgId\":\"m-1\",\"payLoadId\":\"m-1\",\"type\":\"request\","
                    + "\"userId\":\"tester\",\"createTime\":\"1\",\"others\":{}},\"payload\":{\"obj\":\"ping\"}}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // A 15 s read timeout, so a missing receipt fails the test instead of blocking
            // forever.
            socket.setSoTimeout(15000);
            // The receipt comes back on the same socket as one line, and payload.obj carries
            // janusEcho's return value.
            JsonNode receipt = MAPPER.readTree(new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine());
            assertThat(receipt.at("/header/type").asText()).isEqualTo("receipt");
            assertThat(receipt.at("/payload/obj").asText()).isEqualTo("echo: ping");
        }
    }

    @Test
    void publishedEventReachesTheTopicRoute() throws Exception {
        // The event goes out through the rabbit component and comes back to the @Topic route
        // asynchronously, hence the polling.
        assertThat(rest.postForObject("/publish/orders", Map.of("item", "lamp"), String.class)).isEqualTo("published");
        waitUntil(() -> rest.getForObject("/received", List.class).contains("orders:{\"item\":\"lamp\"}"));
    }

    @Test
    void extensionPointPicksByRouteSceneOrDefault() throws Exception {
        // No headers gives the default. Tenant vip matches VipGreeting's scene. Tenant t1 with
        // gold is not vip yet still gets VipGreeting, so a route rule from the gateway chooses it;
        // with silver the default answers.
        assertThat(greet(null, null)).isEqualTo("Hello, Ann");
        assertThat(greet("vip", null)).isEqualTo("Welcome back, dear Ann");
        assertThat(greet("t1", "gold")).isEqualTo("Welcome back, dear Ann");
        assertThat(greet("t1", "silver")).isEqualTo("Hello, Ann");
        // The status endpoint lists the extension points and the route config loaded for each.
        JsonNode env = MAPPER.readTree(rest.getForObject("/v1/epcp/status/env", String.class));
        assertThat(env.at("/result/epList/0").asText()).isEqualTo("example.greeting");
        assertThat(env.at("/result/routeConfig/example.greeting/0/epImplCode").asText()).isEqualTo("greeting.vip");
        // Remote invoke calls the named implementation directly with the JSON array as its
        // arguments; code 1 marks success and -1 an unknown implementation.
        JsonNode invoked = MAPPER.readTree(rest.postForObject("/v1/epcp/remote/invoke/greeting.default", List.of("Bob"), String.class));
        assertThat(invoked.get("code").asInt()).isEqualTo(1);
        assertThat(invoked.get("result").asText()).isEqualTo("Hello, Bob");
        assertThat(MAPPER.readTree(rest.postForObject("/v1/epcp/remote/invoke/nope", List.of("Bob"), String.class)).get("code").asInt()).isEqualTo(-1);
    }

    @Test
    void remoteInvokeReachesAnotherApp(@Autowired DefaultExtensionMethodDispatcher dispatcher) throws Exception {
        // Points the route at this same app, so the call goes out over HTTP and comes back into
        // greeting.vip here.
        RouteInfo route = new RouteInfo();
        route.setHost("http://localhost:18080");
        route.setEpImplCode("greeting.vip");
        Object answer = dispatcher.remoteInvoke(route, GreetingExtension.class.getMethod("greet", String.class), new Object[]{"Cy"});
        assertThat(answer).isEqualTo("Welcome back, dear Cy");
    }

    @Test
    void remoteInvokeKeepsTheContextTheOtherAppAnswers(@Autowired DefaultExtensionMethodDispatcher dispatcher,
                                                       @Autowired ContextService contextService) throws Exception {
        // Port 0 lets the OS choose a free port, which is read back through getAddress.
        HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        other.createContext("/v1/epcp/remote/invoke/greeting.vip", exchange -> {
            byte[] body = "{\"code\":1,\"result\":\"Hi\"}".getBytes(StandardCharsets.UTF_8);
            // The other app answers with a URL-encoded x-xep-context header, which the dispatcher
            // must decode and store under the response context key.
            exchange.getResponseHeaders().set("x-xep-context", "%7B%22seen%22%3Atrue%7D");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            RouteInfo route = new RouteInfo();
            route.setHost("http://localhost:" + other.getAddress().getPort());
            route.setEpImplCode("greeting.vip");
            assertThat(dispatcher.remoteInvoke(route, GreetingExtension.class.getMethod("greet", String.class), new Object[]{"Cy"})).isEqualTo("Hi");
            assertThat(contextService.get(ContextKeys.StringKeys.XEP_CONTEXT_RESPONSE_HEADER)).isEqualTo("{\"seen\":true}");
        } finally {
            // Clears the context so the response value set by this call does not carry over into
            // later tests on the same thread.
            contextService.clear();
            other.stop(0);
        }
    }

    @Test
    void proxyWithTheDefaultDispatcherCallsTheFirstExtension() {
        // The mocked plugin manager returns two extensions in a fixed order; a proxy built this
        // way calls the first one, DefaultGreeting.
        XPluginManager manager = mock(XPluginManager.class);
        when(manager.getExtensions(GreetingExtension.class)).thenReturn(List.of(new DefaultGreeting(), new VipGreeting()));
        GreetingExtension proxy = new ExtensionAutoProxy().initInstance(GreetingExtension.class, getClass().getClassLoader(), manager);
        assertThat(proxy.greet("Di")).isEqualTo("Hello, Di");
    }

    @Test
    void reloadStartsAgainThePluginsThatWereStarted(@TempDir Path plugins) throws Exception {
        // A minimal plugin: only a descriptor whose plugin class is pf4j's base Plugin, so no jar
        // or code is needed.
        Files.writeString(Files.createDirectories(plugins.resolve("tiny")).resolve("plugin.properties"),
                "plugin.id=tiny\nplugin.class=org.pf4j.Plugin\nplugin.version=1.0.0\n");
        XSpringBootPluginManager manager = new XSpringBootPluginManager(plugins, new ExtensionAutoProxy(), new DefaultRouteConfigContextImpl());
        manager.startPlugins();
        assertThat(manager.getPlugin("tiny").getPluginState()).isEqualTo(PluginState.STARTED);
        // After a reload, a plugin that was started before must be STARTED again.
        manager.reloadPlugins(true);
        assertThat(manager.getPlugin("tiny").getPluginState()).isEqualTo(PluginState.STARTED);
    }

    @Test
    void routesComeFromTheCacheFileWhenTheGatewayIsDown(@Autowired RouteConfigContext running) throws Exception {
        // Writes the routes that the running app got from the gateway into the cache file, which
        // the restarted context reads below.
        running.saveCacheConfigByFile();
        RouteConfiguration configuration = new RouteConfiguration();
        configuration.setEnabled(true);
        // Nothing listens on port 1, so fetching routes fails and the listener has to fall back to
        // the cache file.
        configuration.setLocalEpcpUrl("http://localhost:1");
        UserCenterGatewayApiServiceImpl gateway = new UserCenterGatewayApiServiceImpl();
        // Set by reflection because these objects are built outside Spring and get no injection.
        ReflectionTestUtils.setField(gateway, "routeConfiguration", configuration);
        RouteConfigContext restarted = new DefaultRouteConfigContextImpl();
        RouteConfigInitListener listener = new RouteConfigInitListener();
        ReflectionTestUtils.setField(listener, "routeConfigContext", restarted);
        ReflectionTestUtils.setField(listener, "routeConfiguration", configuration);
        ReflectionTestUtils.setField(listener, "userCenterGatewayApiService", gateway);
        // Acts as a fresh app start; example.greeting only maps to greeting.vip if the cache file
        // was read.
        listener.onApplicationEvent(new ApplicationStartedEvent(new org.springframework.boot.SpringApplication(), new String[0], null, null));
        assertThat(restarted.getConfig("example.greeting")).extracting(RouteInfo::getEpImplCode).containsExactly("greeting.vip");
    }

    @Test
    void processFlowRunsAndQueryIsAnswered() {
        // A valid order gives "2 x book"; without item the validator fails and the app answers
        // 500; stock for apple is 5 letters * 10 = 50.
        assertThat(rest.postForObject("/orders", Map.of("item", "book", "quantity", 2), String.class)).isEqualTo("receipt: 2 x book");
        assertThat(rest.postForEntity("/orders", Map.of("quantity", 2), String.class).getStatusCode()).isEqualTo(HttpStatus.INTERNAL_SERVER_ERROR);
        assertThat(rest.getForObject("/stock/apple", Integer.class)).isEqualTo(50);
    }

    @Test
    void xepContextHeaderIsReadAndWrittenBack() {
        HttpHeaders headers = new HttpHeaders();
        // URL-encoded JSON, as the header carries it; the /context route should see it decoded.
        headers.set("x-xep-context", "%7B%22appId%22%3A%22a1%22%7D");
        ResponseEntity<Map> answer = rest.exchange("/context", HttpMethod.GET, new HttpEntity<>(headers), Map.class);
        assertThat(answer.getBody()).containsEntry("xepContext", "{\"appId\":\"a1\"}");
        assertThat(answer.getHeaders().getFirst("x-xep-context")).isEqualTo("%7B%22seen%22%3Atrue%7D");
    }

    @Test
    void configPointIsCreatedWithItsAnnotationsFoundBySceneAndRefreshedOnChange(@Autowired List<DynamicSceneProvider> providers) throws Exception {
        // The greeting-config component is annotated TENANTCODE_KEY: vip, so this scene finds it
        // and tenant t1 finds nothing.
        List<Scene> vip = List.of(new ContextScene("TENANTCODE_KEY", "vip"));
        GeneralConfigPoint point = registry.findByKindAndNameWithScenes("greeting-config", GeneralConfigPoint.class, vip, providers);
        assertThat(point.getAnnotations()).containsEntry("TENANTCODE_KEY", "vip");
        assertThat(point.currentMetadata().getString("prefix")).isEqualTo("Dear");
        assertThat(registry.findByKindAndNameWithScenes("greeting-config", GeneralConfigPoint.class,
                List.of(new ContextScene("TENANTCODE_KEY", "t1")), providers)).isNull();

        // A new version of the same component with prefix Hi; the refresh is asynchronous, and the
        // later lookup must return the same instance, updated in place.
        configPublisher.publish("kind: Component\nmetadata: {name: greeting-config}\nannotations: {TENANTCODE_KEY: vip}\n"
                + "spec:\n  type: configPoint\n  metadata:\n    - {name: prefix, value: Hi}\n");
        waitUntil(() -> "Hi".equals(point.currentMetadata().getString("prefix")));
        assertThat(registry.findByKindAndNameWithScenes("greeting-config", GeneralConfigPoint.class, vip, providers)).isSameAs(point);
    }

    @Test
    void registryLooksUpByKindAndName() {
        // findByKind includes the janusOutputBinding bean from ExampleApplication; janus_input and
        // rabbit are not output bindings.
        assertThat(registry.findByKind(OutputBinding.class)).extracting(OutputBinding::name)
                .contains("janus_output", "orders", "janusOutputBinding").doesNotContain("janus_input", "rabbit");
        assertThat(registry.findByKindAndName("orders", OutputBinding.class).operations()).containsExactly("getOrder");
        assertThat(registry.findByKindAndName("missing", OutputBinding.class)).isNull();
        // An empty scene list still finds placeOrder, whose class has no scene conditions.
        assertThat(registry.findByKindAndNameWithScenes("placeOrder", ProcessFlow.class, List.of())).isInstanceOf(OrderFlow.class);
    }

    // Scene conditions on the component class itself, registered below in a separate registry.
    @OnScene(@KV(k = "TENANTCODE_KEY", v = "vip"))
    static class VipReceipt extends OrderFlow.OrderToReceipt {
    }

    // Two @OnScene annotations on one class: matching either is enough, as the gold-only lookup
    // below shows.
    @OnScene(@KV(k = "TENANTCODE_KEY", v = "vip"))
    @OnScene(@KV(k = "BUSINESS_LEVEL", v = "gold"))
    static class VipOrGoldReceipt extends OrderFlow.OrderToReceipt {
    }

    @Test
    void registryMatchesTheOnScenesOfAComponentClass() {
        // A fresh registry, so the application's components do not mix with these two.
        SpringRegistry scenes = new SpringRegistry(new DefaultSceneMatcher());
        scenes.register("test", new VipReceipt());
        scenes.register("test", new VipOrGoldReceipt());
        Scene vip = new ContextScene("TENANTCODE_KEY", "vip");
        Scene t1 = new ContextScene("TENANTCODE_KEY", "t1");
        // Only VipReceipt is of kind VipReceipt, and its vip scene matches; with tenant t1 nothing
        // matches.
        assertThat(scenes.findByKindAndScenes(VipReceipt.class, List.of(vip))).hasSize(1);
        assertThat(scenes.findByKindAndScenes(VipReceipt.class, List.of(t1))).isEmpty();
        // Both were registered under the name orderToReceipt inherited from OrderToReceipt; the
        // kind narrows the lookup to VipOrGoldReceipt.
        assertThat(scenes.findByKindAndNameWithScenes("orderToReceipt", VipOrGoldReceipt.class, List.of(new ContextScene("BUSINESS_LEVEL", "gold")))).isNotNull();
        assertThat(scenes.findByKindAndNameWithScenes("orderToReceipt", VipOrGoldReceipt.class, List.of(t1))).isNull();
    }

    @Test
    void requestsAreRecordedAndListed() throws Exception {
        rest.postForObject("/orders", Map.of("item", "pen", "quantity", 1), String.class);
        // Recording is asynchronous, so the history is polled until placeOrder shows up.
        waitUntil(() -> rest.postForObject("/replay/history/list", Map.of(), String.class).contains("placeOrder"));
        JsonNode list = MAPPER.readTree(rest.postForObject("/replay/history/list", Map.of(), String.class));
        String id = null;
        // Keeps the primary key of the last record with business key placeOrder; records of other
        // calls leave id unchanged.
        for (JsonNode record : list.get("result")) {
            id = "placeOrder".equals(record.path("businessKey").asText()) ? record.get("primaryKey").asText() : id;
        }
        assertThat(rest.getForObject("/replay/detail/" + id, String.class)).contains(id);
    }

    @Test
    void sceneMatching() {
        DefaultSceneMatcher matcher = new DefaultSceneMatcher();
        var onScenes = VipGreeting.class.getAnnotation(XExtension.class).scenes();
        Scene vip = new ContextScene("TENANTCODE_KEY", "vip");
        Scene gold = new ContextScene("BUSINESS_LEVEL", "gold");
        // A match needs every required scene among the given ones: an extra gold does not matter,
        // a missing vip fails, and an empty required list gives false.
        assertThat(matcher.isMatch(onScenes, List.of(gold, vip))).isTrue();
        assertThat(matcher.isMatch(onScenes, List.of(new ContextScene("TENANTCODE_KEY", "t1")))).isFalse();
        assertThat(matcher.isMatch(DefaultGreeting.class.getAnnotation(XExtension.class).scenes(), List.of(vip))).isFalse();
        assertThat(matcher.isMatch(List.of(vip), List.of(gold, vip))).isTrue();
        assertThat(matcher.isMatch(List.of(vip, gold), List.of(vip))).isFalse();
        assertThat(matcher.isMatch(List.of(), List.of(vip))).isFalse();
    }

    @Test
    void sandboxKeepsPluginCodeFromExitingOrReplacingTheSecurityManager() throws Exception {
        SandboxSecurityPolicy policy = new SandboxSecurityPolicy();
        // A PluginClassLoader marks the protection domain as plugin code; a null plugin manager
        // and an empty descriptor are enough here.
        try (PluginClassLoader loader = new PluginClassLoader(null, new DefaultPluginDescriptor(), getClass().getClassLoader())) {
            ProtectionDomain plugin = new ProtectionDomain(null, null, loader, null);
            // Plugin code is refused exiting the JVM and replacing the security manager, while
            // other permissions such as reading a file pass.
            assertThat(policy.implies(plugin, new RuntimePermission("exitVM.1"))).isFalse();
            assertThat(policy.implies(plugin, new RuntimePermission("setSecurityManager"))).isFalse();
            assertThat(policy.implies(plugin, new java.io.FilePermission("/tmp/x", "read"))).isTrue();
        }
        // The application's own classes keep the permission to exit.
        ProtectionDomain app = ExampleApplication.class.getProtectionDomain();
        assertThat(policy.implies(app, new RuntimePermission("exitVM.1"))).isTrue();
    }

    private void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 30 tries 500 ms apart, about 15 s in all; the final assert checks again, so
        // running out of tries fails the test.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
        assertThat(condition.getAsBoolean()).isTrue();
    }

    private String greet(String tenant, String level) {
        HttpHeaders headers = new HttpHeaders();
        // Headers are only added when given, so null means the request carries no such header at
        // all.
        if (tenant != null) {
            headers.set("x-tenant", tenant);
        }
        if (level != null) {
            headers.set("x-business-level", level);
        }
        return rest.exchange("/greet?name=Ann", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }

    private ResponseEntity<String> binding(String name, String body) {
        HttpHeaders headers = new HttpHeaders();
        // Sent as JSON so that the bindings endpoint parses the body.
        headers.set("Content-Type", "application/json");
        return rest.exchange("/v1/bindings/" + name, HttpMethod.POST, new HttpEntity<>(body, headers), String.class);
    }

    private JsonNode find(JsonNode list, String name) {
        for (JsonNode node : list) {
            if (name.equals(node.get("name").asText())) {
                return node;
            }
        }
        // Null when no component has that name.
        return null;
    }
}
