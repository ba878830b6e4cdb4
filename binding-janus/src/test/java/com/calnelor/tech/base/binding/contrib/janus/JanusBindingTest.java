/*
 * Runs the Janus bindings end to end against a TLS gateway and a message broker, both started once
 * for the class on free ports. The tests cover HTTP and TCP output calls, error codes for bad
 * operations, a Swagger-driven business binding, and the input binding routing broker messages to
 * a local HTTP app and answering with receipts. A static mocked BaseComponentRegistry builds real
 * DefaultHttp components and is re-stubbed in each test to control which output bindings
 * DefaultBindingClient finds. The trust-store system properties set in start apply to the whole
 * JVM.
 */
package com.calnelor.tech.base.binding.contrib.janus;

import com.calnelor.apollo.client.netty.MCFactory;
import com.calnelor.apollo.client.utils.SealedMessageBuilder;
import com.calnelor.apollo.msg.SealedMessage;
import com.calnelor.standins.JanusGateway;
import com.calnelor.standins.MessageBroker;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.binding.BindingError;
import com.calnelor.tech.base.binding.InputBindingResponse;
import com.calnelor.tech.base.binding.InvokeRequest;
import com.calnelor.tech.base.binding.OutputBinding;
import com.calnelor.tech.base.binding.OutputBindingResponse;
import com.calnelor.tech.base.binding.dispatcher.impl.HttpBindingDispatcher;
import com.calnelor.tech.base.binding.exception.BindingNotFoundException;
import com.calnelor.tech.base.binding.exception.BindingOperationMissingException;
import com.calnelor.tech.base.binding.exception.BindingOperationNotAcceptableException;
import com.calnelor.tech.base.binding.impl.DefaultBindingClient;
import com.calnelor.tech.infrastructure.http.DefaultHttp;
import com.calnelor.tech.metadata.spec.Metadata;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import io.vavr.control.Either;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class JanusBindingTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static MessageBroker broker;
    private static HttpsServer gateway;
    /**
     * The mock is shared by all tests; each test that builds a DefaultBindingClient first re-stubs
     * findByKind, and the latest stubbing wins.
     */
    private static final BaseComponentRegistry registry = mock(BaseComponentRegistry.class);

    @BeforeAll
    static void start() throws Exception {
        // The gateway writes its TLS files into this temporary directory, including the trust
        // store the properties below point at.
        File tls = Files.createTempDirectory("janus-tls").toFile();
        // Port 0 lets the system pick a free port; tests read the real one back through
        // gateway.getAddress().getPort().
        gateway = JanusGateway.start(0, tls);
        // the setting by which the application trusts the gateway's self-signed certificate
        System.setProperty("javax.net.ssl.trustStore", new File(tls, JanusGateway.TRUST_STORE).getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", JanusGateway.PASSWORD);
        // The broker also binds a free port, which broker.getPort() reports to every client built
        // below.
        broker = MessageBroker.start(0);
        // what the registry does for JanusOutputBinding's "<name>_http" component
        when(registry.create(anyString(), eq(DefaultHttp.class), any(Metadata.class))).thenAnswer(inv -> {
            DefaultHttp http = new DefaultHttp();
            http.name(inv.getArgument(0));
            http.init(inv.getArgument(2));
            return http;
        });
    }

    @AfterAll
    static void stop() throws Exception {
        // stop(0) closes the gateway at once instead of waiting for open exchanges.
        gateway.stop(0);
        broker.stop();
    }

    /**
     * Builds Metadata from name/value pairs, so yaml("a", "1", "b", "2") becomes "- name: a /
     * value: 1" then "- name: b / value: 2" entries. Values go in unquoted, so "{tenantId: t-9}"
     * parses as a YAML map. An odd argument count throws ArrayIndexOutOfBoundsException.
     */
    private static Metadata yaml(String... nameValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            sb.append("- name: ").append(nameValues[i]).append("\n  value: ").append(nameValues[i + 1]).append('\n');
        }
        return new Metadata(sb.toString());
    }

    /**
     * Each output binding logs in to the broker as clientUser equal to its own name, which the TCP
     * test checks as the message's userId. The "addition" map is where the HTTP test expects
     * {tenantId} placeholders to resolve to t-9.
     */
    private static JanusOutputBinding outputBinding(String name, boolean http, boolean tcp) {
        JanusOutputBinding binding = new JanusOutputBinding();
        binding.name(name);
        binding.setRegistry(registry);
        binding.init(yaml("http.enabled", "" + http, "tcp.enabled", "" + tcp, "clientUser", name,
                "host", "localhost", "port", "" + broker.getPort(),
                "janusUrl", "localhost:" + gateway.getAddress().getPort(), "uiaSign", "sign-1", "addition", "{tenantId: t-9}"));
        return binding;
    }

    /**
     * Polls at most 100 times at 20 ms, about 2 seconds, and returns quietly if the count is still
     * short; the later timed poll then fails the test.
     */
    private static void awaitClients(int n) throws InterruptedException {
        for (int i = 0; i < 100 && broker.clientCount() < n; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    void httpReachesGatewayAsBuilt() throws Exception {
        JanusOutputBinding janus = outputBinding("janus", true, false);
        // The client sees only this binding, so the name "janus" resolves to it.
        when(registry.findByKind(OutputBinding.class)).thenReturn(List.of(janus));
        DefaultBindingClient client = new DefaultBindingClient(registry, MAPPER);

        // _path is a template filled from the call metadata, so {orderId} becomes 42. _httpMethod
        // picks the verb, _params and _headers become query and headers with {tenantId} resolved,
        // token is sent as x-access-token, and the data map is sent as JSON.
        OutputBindingResponse response = client.invokeMethod("janus", "http", Map.of("a", 1), Map.of(
                "_path", "/orders/{orderId}", "_httpMethod", "PUT", "orderId", "42", "token", "tok",
                "_params", Map.of("page", "2", "tenant", "{tenantId}"),
                "_headers", Map.of("X-Tenant", "{tenantId}", "X-Fixed", "v"))).block();

        // The gateway answers with a JSON echo of the method, path, query, headers and body it
        // received.
        JsonNode echo = MAPPER.readTree(response.getData());
        assertEquals("PUT", echo.get("method").asText());
        assertEquals("/orders/42", echo.get("path").asText());
        assertTrue(echo.get("query").asText().contains("page=2"));
        assertTrue(echo.get("query").asText().contains("tenant=t-9"));
        JsonNode headers = echo.get("headers");
        // Header names are read in lower case, as the echo reports them; uiasign and rpctype come
        // from the binding's config and operation, not from the call metadata.
        assertEquals("t-9", headers.get("x-tenant").asText());
        assertEquals("v", headers.get("x-fixed").asText());
        assertEquals("sign-1", headers.get("uiasign").asText());
        assertEquals("http", headers.get("rpctype").asText());
        assertEquals("tok", headers.get("x-access-token").asText());
        assertEquals("{\"a\":1}", echo.get("body").asText());
        assertTrue(response.getContentType().contains("application/json"));
    }

    @Test
    void tcpReachesBrokerAsSealedMessage() throws Exception {
        JanusOutputBinding janus = outputBinding("janus-tcp", false, true);
        BlockingQueue<SealedMessage> received = new LinkedBlockingQueue<>();
        // A second broker client collects what is delivered to it, and awaitClients(2) waits until
        // both it and the binding's client are connected before sending.
        MCFactory.getInstance("peer-out", "localhost", broker.getPort()).registerListener(received::add);
        awaitClients(2);
        InvokeRequest request = new InvokeRequest();
        request.setOperation("tcp");
        request.setData("hello".getBytes(StandardCharsets.UTF_8));
        request.setMetadata(Map.of("requestName", "orderCreated", "note", "a b", "_path", "/x"));

        assertTrue(janus.invoke(request).isRight());

        // The poll returns null after 5 seconds without a message, and the next line then fails
        // with a NullPointerException.
        SealedMessage message = received.poll(5, TimeUnit.SECONDS);
        assertEquals("orderCreated", message.getHeader().getRequestName());
        assertEquals("janus-tcp", message.getHeader().getUserId());
        // Only the plain metadata entries reach the header's others map. "_path" is left out, and
        // "a b" arrives form-encoded as "a+b".
        assertEquals(Map.of("requestName", "orderCreated", "note", "a+b"), message.getHeader().getOthers());
        assertEquals("hello", message.getPayload().getObj());
    }

    @Test
    void errorsOfOperationAndClient() {
        // With both transports disabled, tcp and http report NOT_PREPARED, while an unknown
        // operation reports NOT_SUPPORTED.
        JanusOutputBinding janus = outputBinding("janus-off", false, false);
        InvokeRequest request = new InvokeRequest();
        request.setOperation("ftp");
        assertEquals(BindingError.NOT_SUPPORTED, janus.invoke(request).getLeft().getCode());
        request.setOperation("tcp");
        assertEquals(BindingError.NOT_PREPARED, janus.invoke(request).getLeft().getCode());
        request.setOperation("http");
        assertEquals(BindingError.NOT_PREPARED, janus.invoke(request).getLeft().getCode());

        when(registry.findByKind(OutputBinding.class)).thenReturn(List.of(janus));
        DefaultBindingClient client = new DefaultBindingClient(registry, MAPPER);
        // The client's errors surface only when the Mono is blocked: an unknown binding name, a
        // null operation and an operation the binding does not accept each throw their own
        // exception.
        assertThrows(BindingNotFoundException.class, () -> client.invokeMethod("nope", "http", "", Map.of()).block());
        assertThrows(BindingOperationMissingException.class, () -> client.invokeMethod("janus-off", null, "", Map.of()).block());
        assertThrows(BindingOperationNotAcceptableException.class, () -> client.invokeMethod("janus-off", "ftp", "", Map.of()).block());
    }

    @Test
    void businessBindingForwardsSwaggerOperation() throws Exception {
        // Metadata reads keys as paths, so a Swagger path key is double-quoted inside the YAML key
        BusinessBinding business = new BusinessBinding();
        business.name("orders");
        // The operation is named after the GET summary getOrder. orderId fills the path, view has
        // the default full, lang is an optional query value, and X-Tenant is a header.
        business.init(new Metadata("- name: schema\n  value:\n    swagger: '2.0'\n    info: {title: orders, version: '1'}\n"
                + "    paths:\n      '\"/orders/{orderId}\"':\n        get:\n          summary: getOrder\n          parameters:\n"
                + "            - {name: orderId, in: path, required: true, type: string}\n"
                + "            - {name: view, in: query, type: string, default: full}\n"
                + "            - {name: lang, in: query, type: string}\n"
                + "            - {name: X-Tenant, in: header, type: string}\n"
                + "          responses: {'200': {description: ok}}\n"));
        // The forwarding output binding is injected into the private field, HTTP only, because
        // init does not set it here.
        ReflectionTestUtils.setField(business, "janusOutputBinding", outputBinding("janus-biz", true, false));
        assertEquals(List.of("getOrder"), List.of(business.operations()));
        when(registry.findByKind(OutputBinding.class)).thenReturn(List.of(business));

        // The call metadata is split by each parameter's "in". With view absent, its default still
        // appears in the query below.
        OutputBindingResponse response = new DefaultBindingClient(registry, MAPPER).invokeMethod("orders", "getOrder", "{}",
                Map.of("orderId", "7", "lang", "en", "X-Tenant", "t1")).block();

        JsonNode echo = MAPPER.readTree(response.getData());
        assertEquals("GET", echo.get("method").asText());
        assertEquals("/orders/7", echo.get("path").asText());
        assertTrue(echo.get("query").asText().contains("view=full"));
        assertTrue(echo.get("query").asText().contains("lang=en"));
        assertEquals("t1", echo.get("headers").get("x-tenant").asText());

        InvokeRequest unknown = new InvokeRequest();
        unknown.setOperation("deleteOrder");
        unknown.setMetadata(Map.of());
        assertEquals(BindingError.NOT_SUPPORTED, business.invoke(unknown).getLeft().getCode());
        // Init without a schema entry must throw.
        assertThrows(RuntimeException.class, () -> new BusinessBinding().init(yaml("title", "no schema")));
    }

    @Test
    void inputBindingRoutesAndAnswersWithReceipt() throws Exception {
        // The app records "<request_name header> <body>" for each delivery and answers "handled
        // <body>", so the receipt can be checked against it.
        HttpServer app = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        BlockingQueue<String> delivered = new LinkedBlockingQueue<>();
        app.createContext("/orders/created", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            delivered.add(exchange.getRequestHeaders().getFirst("request_name") + " " + body);
            byte[] answer = ("handled " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        app.start();
        DefaultHttp http = new DefaultHttp();
        http.init(yaml("x", "1"));
        // The dispatcher sends each routed message to this base URL plus its route, and the router
        // maps orderCreated to orders/created.
        HttpBindingDispatcher dispatcher = new HttpBindingDispatcher("http://localhost:" + app.getAddress().getPort(), http);
        JanusInputBinding input = new JanusInputBinding();
        input.name("janus-in");
        input.init(yaml("clientUser", "app-in", "host", "localhost", "port", "" + broker.getPort(),
                "router", "{orderCreated: orders/created}"));
        BlockingQueue<InputBindingResponse> handled = new LinkedBlockingQueue<>();
        // The handler records each message it is given and then forwards it; read only registers a
        // listener and returns right at once.
        assertTrue(input.read(message -> {
            handled.add(message);
            return dispatcher.apply(message);
        }).isRight());
        BlockingQueue<SealedMessage> receipts = new LinkedBlockingQueue<>();
        MCFactory peer = MCFactory.getInstance("peer-in", "localhost", broker.getPort());
        peer.registerListener(receipts::add);
        awaitClients(2);

        // This request name matches the router entry, so the message is routed.
        SealedMessage request = SealedMessageBuilder.buildSealedMessage("orderCreated", Map.of(), "{\"id\":1}");
        peer.sendMessage(request);
        SealedMessage receipt = receipts.poll(5, TimeUnit.SECONDS);
        assertEquals("orderCreated {\"id\":1}", delivered.poll(1, TimeUnit.SECONDS));
        // The receipt points back at the request through its payload id, carries success "true",
        // and its payload is the app's answer body.
        assertEquals(request.getHeader().getMsgId(), receipt.getHeader().getPayLoadId());
        assertEquals("true", receipt.getHeader().getOthers().get("success"));
        assertEquals("handled {\"id\":1}", receipt.getPayload().getObj());

        // No route exists for this name, so no receipt arrives within 500 ms and the handler is
        // not called; handled keeps only the first message.
        peer.sendMessage(SealedMessageBuilder.buildSealedMessage("unrelated", Map.of(), "x"));
        assertNull(receipts.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(1, handled.size());
        app.stop(0);
    }
}
