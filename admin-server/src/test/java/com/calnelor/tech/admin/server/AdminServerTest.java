/*
 * Exercises the admin server end to end: HTTP endpoints through MockMvc, RSocket traffic through
 * TestNode clients on the server's own socket, and the resulting rows through the jOOQ DSLContext.
 * Tests seed rows directly or create configs through the API, then read results back with call(),
 * which fails unless the status is 200 and parses the body as JSON. RSocket tests open TestNode
 * instances that answer the server's requests and record what is pushed to them; waitFor polls for
 * effects that arrive asynchronously. After every test, cleanUp removes all rows keyed by this
 * instance's app code.
 */
package com.calnelor.tech.admin.server;

import com.calnelor.standins.NexusRepositoryStandin;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.ExtensionRegistryRecord;
import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.HttpServer;

import io.rsocket.Payload;
import io.rsocket.SocketAcceptor;
import io.rsocket.metadata.CompositeMetadata;
import io.rsocket.metadata.RoutingMetadata;
import io.rsocket.metadata.WellKnownMimeType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.util.NestedServletException;

import reactor.core.publisher.Mono;

import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.EXTENSION_REGISTRY;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnelor.tech.admin.domain.CategoryActuator;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.HeartBeat;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.AppInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.NodeInfoRecord;
import com.calnelor.tech.admin.jooq.domain.app_admin.tables.records.PersistentConfigRecord;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.rsocket.RSocket;
import io.rsocket.core.RSocketConnector;
import io.rsocket.transport.netty.client.WebsocketClientTransport;
import io.rsocket.util.DefaultPayload;

import java.net.URI;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.APP_INFO;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.NODE_INFO;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.PERSISTENT_CONFIG;
import static com.calnelor.tech.admin.jooq.domain.app_admin.Tables.PERSISTENT_CONFIG_VALUE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The admin server's jobs through its controllers, services and the local MariaDB (settings of
 * application.properties), and its RSocket server on 7878. Every test works on its own app code.
 */
@SpringBootTest
@AutoConfigureMockMvc
class AdminServerTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private DSLContext create;

    @Autowired
    private ObjectMapper mapper;

    private static final String GROUP = "com.calnelor.test.plugins";

    /**
     * The routing MIME string serves two purposes: it marks which composite metadata entry holds
     * the route, and it is the key under which entries() stores the decoded route.
     */
    private static final String ROUTING = WellKnownMimeType.MESSAGE_RSOCKET_ROUTING.getString();

    /**
     * "t-" plus the first 8 characters of a random UUID. seedApp appends suffixes such as "-1" to
     * this value, while the other tables store it unchanged.
     */
    private final String app = "t-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void cleanUp() {
        // APP_INFO is matched by prefix because seeded app codes are app plus a suffix. The other
        // tables hold app exactly.
        create.deleteFrom(APP_INFO).where(APP_INFO.APP_CODE.startsWith(app)).execute();
        create.deleteFrom(NODE_INFO).where(NODE_INFO.APP_CODE.eq(app)).execute();
        // Config values are deleted first, through a subquery on the app's config ids. If
        // PERSISTENT_CONFIG were cleared first, the subquery would find nothing and the values
        // would remain.
        create.deleteFrom(PERSISTENT_CONFIG_VALUE).where(PERSISTENT_CONFIG_VALUE.CONFIG_ID.in(
                create.select(PERSISTENT_CONFIG.ID).from(PERSISTENT_CONFIG).where(PERSISTENT_CONFIG.APP_CODE.eq(app)))).execute();
        create.deleteFrom(PERSISTENT_CONFIG).where(PERSISTENT_CONFIG.APP_CODE.eq(app)).execute();
        // The RSocket test stores discovered extensions with the app code as SERVICE_PROVIDER.
        create.deleteFrom(EXTENSION_REGISTRY).where(EXTENSION_REGISTRY.SERVICE_PROVIDER.eq(app)).execute();
    }

    /**
     * The Nexus stand-in, serving one pf4j plugin jar of GROUP, is the plugin repository.
     */
    @DynamicPropertySource
    static void pluginRepository(DynamicPropertyRegistry registry) throws IOException {
        // The jar written here contains only a manifest carrying the plugin id, version and class
        // attributes. It is closed at once, and it is the single artifact the repository serves
        // under GROUP.
        Path folder = Files.createTempDirectory("plugins");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        Map.of("Plugin-Id", "demo-plugin", "Plugin-Version", "1.0.0", "Plugin-Class", "org.pf4j.Plugin")
                .forEach((k, v) -> manifest.getMainAttributes().putValue(k, v));
        new JarOutputStream(Files.newOutputStream(folder.resolve("demo-plugin-1.0.0.jar")), manifest).close();
        // Port 0 lets the OS pick a free port. The port actually bound is read back from the
        // server address to build the repository URL.
        HttpServer nexus = NexusRepositoryStandin.start(0, folder, GROUP);
        // A DynamicPropertySource runs before the Spring context starts, so the server reads this
        // URL at startup.
        registry.add("xplat.plugin.repository.url", () -> "http://localhost:" + nexus.getAddress().getPort() + "/");
    }

    @Test
    void appListFiltersAndPages() throws Exception {
        // Every name contains app, so an appName filter matches only this test's rows even when
        // the table holds others.
        seedApp(app + "-1", "shop " + app + " alpha", "java");
        seedApp(app + "-2", "shop " + app + " beta", "java");
        seedApp(app + "-3", "crm " + app + " gamma", "go");

        JsonNode all = call(post("/app/list"), Map.of()).get("result");
        // With an empty body no filter applies, so the total must equal the whole table's row
        // count.
        assertEquals(create.fetchCount(APP_INFO), all.get("summary").get("total").asInt());

        // appName matches as a substring. All three names contain app, but only the beta row
        // contains app + " be".
        JsonNode byName = call(post("/app/list"), Map.of("appName", app)).get("result");
        assertEquals(3, byName.get("summary").get("total").asInt());
        JsonNode substring = call(post("/app/list"), Map.of("appName", app + " be")).get("result");
        assertEquals(List.of("shop " + app + " beta"), names(substring));

        // appType java leaves 2 matches. With pageNo 2 and pageSize 1 the page holds the second of
        // them, while the total still counts both.
        JsonNode page = call(post("/app/list"), Map.of("appName", app, "appType", "java", "pageNo", 2, "pageSize", 1)).get("result");
        assertEquals(2, page.get("summary").get("total").asInt());
        assertEquals(1, page.get("rows").size());
        assertEquals("java", page.get("rows").get(0).get("appType").asText());
    }

    @Test
    void pagingFallsBackToFirstPageOfTwenty() throws Exception {
        // 21 matching rows means a page size of 20 leaves one row off the first page.
        IntStream.range(0, 21).forEach(i -> seedApp(app + "-" + i, "app " + app + " " + i, "java"));
        // pageNo 0 and pageSize -1 are out of range. The expected result, 20 of 21 rows, shows
        // they fall back to page 1 of size 20.
        JsonNode result = call(post("/app/list"), Map.of("appName", app, "pageNo", 0, "pageSize", -1)).get("result");
        assertEquals(21, result.get("summary").get("total").asInt());
        assertEquals(20, result.get("rows").size());
    }

    @Test
    void nodesListsStoredNodesOfTheApp() throws Exception {
        // n3 has delete flag 1, so it is expected to be absent from every listing.
        seedNode("n1", "dev", LocalDateTime.now().minusMinutes(1), 0);
        seedNode("n2", "prod", LocalDateTime.now().minusMinutes(1), 0);
        seedNode("n3", "dev", LocalDateTime.now(), 1);

        // field sorts its result, so the comparison does not depend on row order.
        JsonNode nodes = call(get("/app/" + app + "/nodes"), null);
        assertEquals(List.of("n1", "n2"), field(nodes, "nodeCode"));
        JsonNode dev = call(get("/app/" + app + "/nodes").param("env", "dev"), null);
        assertEquals(List.of("n1"), field(dev, "nodeCode"));
        // n1 reported one minute ago, which is inside the online window.
        assertEquals("online", dev.get(0).get("status").asText());
    }

    @Test
    void nodeIsOnlineOnlyWhenItReportedWithinFiveMinutes() throws Exception {
        // 4m50s and 5m10s sit ten seconds either side of the five-minute limit, which leaves room
        // for the test's own run time.
        seedNode("a", "dev", LocalDateTime.now().minusMinutes(4).minusSeconds(50), 0);
        seedNode("b", "dev", LocalDateTime.now().minusMinutes(5).minusSeconds(10), 0);
        // A node that never reported has a null LAST_TIME. It is expected to be offline, with
        // lastUpdateTime rendered as an empty string.
        seedNode("c", "dev", null, 0);

        JsonNode nodes = call(get("/app/" + app + "/nodes").param("env", "dev"), null);
        Map<String, JsonNode> byCode = java.util.stream.StreamSupport.stream(nodes.spliterator(), false)
                .collect(Collectors.toMap(node -> node.get("nodeCode").asText(), node -> node));
        assertEquals("online", byCode.get("a").get("status").asText());
        assertEquals("offline", byCode.get("b").get("status").asText());
        assertEquals("offline", byCode.get("c").get("status").asText());
        assertEquals("", byCode.get("c").get("lastUpdateTime").asText());
    }

    @Test
    void appConfigsListsTheStoredConfigsOfAnEnv() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        createConfig("c2", "prod", "plugin", "v2");

        // This /app endpoint lists configs for one env, so c2 in prod is left out.
        JsonNode configs = call(get("/app/" + app + "/configs").param("env", "dev"), null);
        assertEquals(1, configs.size());
        assertEquals("c1", configs.get(0).get("code").asText());
        assertEquals("plugin", configs.get(0).get("type").asText());
    }

    @Test
    void configIsCreatedUpdatedFilteredAndDeleted() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        createConfig("c2", "dev", "binding", "b1");

        // Filtering by type returns only the plugin config. Its id is taken from the response so
        // it can be updated and deleted by id.
        JsonNode plugins = configs("dev", "plugin");
        assertEquals(List.of("v1"), field(plugins, "value"));
        String id = plugins.get(0).get("id").asText();

        assertEquals(1, call(put("/v1/config/" + app + "/update"), Map.of("id", id, "value", "v2")).get("code").asInt());
        assertEquals(List.of("v2"), field(configs("dev", "plugin"), "value"));
        // Without a type filter both dev configs are listed, which shows the update changed the
        // value without adding a row.
        assertEquals(2, configs("dev", null).size());

        // Deleting an unknown random id still returns 200 and removes nothing.
        call(delete("/v1/config/" + app + "/config/" + UUID.randomUUID()), null);
        assertEquals(2, configs("dev", null).size());

        call(delete("/v1/config/" + app + "/config/" + id), null);
        assertEquals(List.of("c2"), field(configs("dev", null), "code"));
        // Deleting a config also removes its rows in PERSISTENT_CONFIG_VALUE.
        assertEquals(0, create.fetchCount(PERSISTENT_CONFIG_VALUE, PERSISTENT_CONFIG_VALUE.CONFIG_ID.eq(id)));
    }

    @Test
    void createUpdatesTheConfigOfTheSameAppEnvAndCode() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        // Creating again with the same app, env and code replaces the value instead of adding a
        // row. The prod entry is a separate config.
        createConfig("c1", "dev", "plugin", "v2");
        createConfig("c1", "prod", "plugin", "p1");

        assertEquals(List.of("v2"), field(configs("dev", null), "value"));
        assertEquals(List.of("p1"), field(configs("prod", null), "value"));
    }

    @Test
    void rsocketServerRecordsConnectingNodesPushesStoredConfigsAndKeepsHeartbeats() throws Exception {
        CategoryActuator.Operation operation = new CategoryActuator.Operation();
        operation.setCode("plugin-list");
        operation.setMethodName("list");
        CategoryActuator category = new CategoryActuator();
        category.getOperations().add(operation);
        ClientInfoResponse info = new ClientInfoResponse();
        info.getCategoryActuators().add(category);
        // The resource is YAML describing one extension: its name sits under metadata, and
        // className and extension-point sit under spec metadata.
        info.getResources().add("metadata: {name: ext1}\nspec:\n  metadata: [{name: enabled, value: true}, {name: className, value: a.B}, {name: extension-point, value: a.Ep}]");
        // The config is created before the node connects, so it must arrive in the setup push at
        // index 0.
        createConfig("c1", "dev", "configpoint", "v1");

        try (TestNode testNode = new TestNode("dev", "n1", info)) {
            assertEquals(Map.of("c1", "v1"), testNode.push(0));
            NodeInfoRecord node = create.fetchOne(NODE_INFO, NODE_INFO.APP_CODE.eq(app));
            assertEquals("dev", node.getEnvCode());
            // Connecting a node whose app is unknown creates the app record with type "other".
            assertEquals("other", create.fetchOne(APP_INFO, APP_INFO.APP_ID.eq(app)).getAppType());
            // funcs takes the node's row id and lists the method names of the operations reported
            // in the client info.
            assertEquals(List.of("list"), field(call(get("/app/" + node.getId() + "/funcs"), null), "name"));
            ExtensionRegistryRecord extension = create.fetchOne(EXTENSION_REGISTRY, EXTENSION_REGISTRY.SERVICE_PROVIDER.eq(app));
            // The expected order is name, extension point, class name, drawn from metadata.name,
            // extension-point and className respectively.
            assertEquals(List.of("ext1", "a.Ep", "a.B"), List.of(extension.getExtensionName(), extension.getExtensionPoint(), extension.getExtensionClassname()));

            // LAST_TIME is moved ten minutes back, so only a newly handled heartbeat can make it
            // later than old. fetchOne returns null until then, which keeps waitFor polling.
            Timestamp old = Timestamp.valueOf(LocalDateTime.now().minusMinutes(10));
            create.update(NODE_INFO).set(NODE_INFO.LAST_TIME, old).where(NODE_INFO.ID.eq(node.getId())).execute();
            // The heartbeat reuses the node's JSON metadata, so the server can match it to this
            // node's row.
            testNode.socket.fireAndForget(DefaultPayload.create(mapper.writeValueAsString(new HeartBeat()), testNode.metadata)).block();
            waitFor(() -> create.fetchOne(NODE_INFO, NODE_INFO.ID.eq(node.getId()), NODE_INFO.LAST_TIME.gt(old)));
            assertEquals("online", call(get("/app/" + app + "/nodes"), null).get(0).get("status").asText());
        }
    }

    @Test
    void configChangesArePushedToTheConnectedNodesOfTheAppAndEnv() throws Exception {
        // Two nodes of the same app in different envs, used to show that a push reaches only the
        // matching env.
        try (TestNode dev = new TestNode("dev", "n1", new ClientInfoResponse());
             TestNode prod = new TestNode("prod", "n2", new ClientInfoResponse())) {
            createConfig("c1", "dev", "configpoint", "v1");
            // Index 0 was the setup push, an empty map because no configs existed yet. The config
            // created afterwards is push 1.
            assertEquals(Map.of("c1", "v1"), dev.push(1));
            call(delete("/v1/config/" + app + "/config/" + configs("dev", null).get(0).get("id").asText()), null);
            // A deletion push carries the config as text naming it, with action remove and its
            // type. (?s) lets . match across the newlines.
            assertTrue(dev.push(2).get("c1").matches("(?s).*name: c1\n.*action: remove.*type: configpoint.*"));
            // prod received only its empty setup push, since no prod config changed.
            assertEquals(List.of(Map.of()), prod.pushes);
        }
    }

    @Test
    void requestsAndPushesReachOnlyTheNamedNodeAndEnv() throws Exception {
        try (TestNode node = new TestNode("dev", "n10", new ClientInfoResponse())) {
            // n1 exists only as a database row with no connection. The connected node is n10,
            // whose code starts with n1.
            seedNode("n1", "dev", LocalDateTime.now(), 0);
            // Asking memory from the unconnected n1 gives an empty body, and the empty requests
            // list checked below shows n10 was not asked in its place.
            assertEquals("", mvc.perform(get("/v1/node/mem").param("nodeId", nodeId("n1"))).andReturn().getResponse().getContentAsString());
            // A config for env "de" must not reach the "dev" node, so the next push it receives is
            // c2.
            createConfig("c1", "de", "configpoint", "v1");
            createConfig("c2", "dev", "configpoint", "v2");
            assertEquals(Map.of("c2", "v2"), node.push(1));
            assertEquals(List.of(), node.requests);
        }
    }

    @Test
    void nodeMemoryIsAskedFromTheNodeOverRSocket() throws Exception {
        try (TestNode node = new TestNode("dev", "n1", new ClientInfoResponse())) {
            // The server sends the node a request routed to totalSize, and TestNode answers with
            // {"memory":{"main":1024}}.
            JsonNode metrics = call(get("/v1/node/mem").param("nodeId", nodeId("n1")), null);
            assertEquals(1024, metrics.get("memory").get("main").asInt());
            // The request carries no data, so the recorded entry is just the route after trimming.
            assertEquals(List.of("totalSize"), node.requests);
        }
        // This node is seeded after the socket closed, so it has a row but no connection, and its
        // memory answer is empty.
        seedNode("gone", "dev", LocalDateTime.now(), 0);
        assertEquals("", mvc.perform(get("/v1/node/mem").param("nodeId", nodeId("gone"))).andReturn().getResponse().getContentAsString());
        // For an id with no node row, the exception reaches MockMvc wrapped in
        // NestedServletException.
        assertThrows(NestedServletException.class, () -> mvc.perform(get("/v1/node/mem").param("nodeId", "missing")));
    }

    @Test
    void pluginsOfANodeAreListedStartedAndStoppedOverRSocket() throws Exception {
        try (TestNode node = new TestNode("dev", "n1", new ClientInfoResponse())) {
            String id = nodeId("n1");
            // The node's answer to plugin-list is passed through as the list. Start and stop get
            // TestNode's default answer "1".
            assertEquals("p1", call(get("/v1/plugins/list").param("nodeId", id), null).get(0).get("pluginId").asText());
            assertEquals(1, call(post("/v1/plugins/startNode/p1").param("nodeId", id), null).asInt());
            assertEquals(1, call(post("/v1/plugins/stopNode/p1").param("nodeId", id), null).asInt());
            // Start and stop send the plugin id as data, so each recorded entry is the route
            // followed by p1.
            assertEquals(List.of("plugin-list", "plugin-start p1", "plugin-stop p1"), node.requests);
        }
        // For an unknown node, start and stop answer -1 and the list is empty.
        assertEquals(-1, call(post("/v1/plugins/startNode/p1").param("nodeId", "missing"), null).asInt());
        assertEquals(-1, call(post("/v1/plugins/stopNode/p1").param("nodeId", "missing"), null).asInt());
        assertEquals(0, call(get("/v1/plugins/list").param("nodeId", "missing"), null).size());
    }

    @Test
    void repositoryListsThePluginsAndReleasesOfAGroupFromNexus() throws Exception {
        // Both lookups go to the repository server started in pluginRepository, under GROUP.
        JsonNode available = call(get("/v1/plugins/repository/available").param("group", GROUP), null);
        assertEquals(List.of("demo-plugin"), field(available, "id"));
        JsonNode releases = call(get("/v1/plugins/repository/plugin/demo-plugin/release").param("group", GROUP), null);
        assertEquals(List.of("1.0.0"), field(releases, "version"));
        // The URL is the group with dots turned into slashes, followed by the artifact, the
        // version and the jar file name.
        assertEquals("/" + GROUP.replace('.', '/') + "/demo-plugin/1.0.0/demo-plugin-1.0.0.jar", releases.get(0).get("url").asText());
        // After a refresh, the listing still shows the same plugin.
        assertEquals(1, call(get("/v1/plugins/repository/refresh").param("group", GROUP), null).get("code").asInt());
        assertEquals(List.of("demo-plugin"), field(call(get("/v1/plugins/repository/available").param("group", GROUP), null), "id"));

        // A group the repository does not serve yields empty lists instead of an error.
        assertEquals(0, call(get("/v1/plugins/repository/available").param("group", "unknown." + app), null).size());
        assertEquals(0, call(get("/v1/plugins/repository/plugin/demo-plugin/release").param("group", "unknown." + app), null).size());
    }

    @Test
    void pluginConfigIsStoredDisabledAndRemovedWithPushesToTheNodes() throws Exception {
        // The node uses env "1" because the plugin endpoints store their config under that env, as
        // the configs("1", "plugin") lookup below shows.
        try (TestNode node = new TestNode("1", "n1", new ClientInfoResponse())) {
            assertEquals(1, call(post("/v1/plugins/plugin/update").param("app", app), Map.of("pluginId", "p1", "version", "1.0.0")).get("code").asInt());
            // The pushed text names type plugin and carries the plugin id, the version and an
            // enabled value of true, in that order.
            assertTrue(node.push(1).get("p1").matches("(?s).*type: plugin.*value: p1.*value: 1.0.0.*value: true"));
            String id = configs("1", "plugin").get(0).get("id").asText();
            // Stop answers 0 and pushes the same config with its final value set to false.
            assertEquals(0, call(post("/v1/plugins/stop/p1").param("app", app).param("id", id).param("version", "1.0.0"), null).asInt());
            assertTrue(node.push(2).get("p1").endsWith("value: false"));
            // Removal deletes the stored config and pushes an entry with action remove.
            assertEquals(1, call(post("/v1/plugins/repository/remove").param("app", app), Map.of("id", id)).get("code").asInt());
            assertTrue(node.push(3).get("p1").contains("action: remove"));
            assertEquals(0, configs("1", null).size());
        }
        // Without a version the update answers -1. This runs after the node is closed, so no push
        // is awaited.
        assertEquals(-1, call(post("/v1/plugins/plugin/update").param("app", app), Map.of("pluginId", "p1")).get("code").asInt());
    }

    private void seedApp(String code, String name, String type) {
        AppInfoRecord record = create.newRecord(APP_INFO);
        record.setId(UUID.randomUUID().toString());
        // The app id and the app code hold the same value, so both APP_ID and APP_CODE lookups
        // work.
        record.setAppId(code);
        record.setAppCode(code);
        record.setAppName(name);
        record.setAppType(type);
        record.insert();
    }

    private void seedNode(String code, String env, LocalDateTime lastTime, int deleted) {
        NodeInfoRecord record = create.newRecord(NODE_INFO);
        record.setId(UUID.randomUUID().toString());
        record.setAppCode(app);
        record.setNodeCode(code);
        record.setEnvCode(env);
        // The delete flag is stored as a byte: 0 keeps the node listed and 1 hides it.
        record.setDeleteFlag((byte) deleted);
        // A null lastTime is stored as SQL null, which covers the never-reported case.
        record.setLastTime(lastTime == null ? null : Timestamp.valueOf(lastTime));
        record.insert();
    }

    private void createConfig(String code, String env, String type, String value) throws Exception {
        JsonNode response = call(post("/v1/config/" + app + "/create"),
                Map.of("code", code, "name", code, "env", env, "type", type, "value", value));
        // Every create must answer code 1, so a failed create stops the test here.
        assertEquals(1, response.get("code").asInt());
    }

    private JsonNode configs(String env, String type) throws Exception {
        MockHttpServletRequestBuilder request = get("/v1/config/" + app + "/configs").param("env", env);
        // A null type omits the parameter so configs of every type are returned.
        return call(type == null ? request : request.param("type", type), null);
    }

    private JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
        if (body != null) {
            // Only calls with a body set the JSON content type. GET and DELETE calls pass null.
            request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body));
        }
        // Any status other than 200 fails the test before the body is parsed.
        String json = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return mapper.readTree(json);
    }

    private static List<String> names(JsonNode result) {
        return field(result.get("rows"), "appName");
    }

    /**
     * The lookup uses the row id, not the node code, since the /v1/node and /v1/plugins endpoints
     * take nodeId.
     */
    private String nodeId(String code) {
        return create.fetchOne(NODE_INFO, NODE_INFO.APP_CODE.eq(app), NODE_INFO.NODE_CODE.eq(code)).getId();
    }

    /**
     * A node connected as the admin client connects (JSON setup metadata, client info as data). It
     * answers the admin's routes (composite metadata) and records the configs pushed to it.
     */
    private class TestNode implements AutoCloseable {
        /**
         * Both lists are written from RSocket threads and read from the test thread, hence the
         * copy-on-write lists.
         */
        final List<String> requests = new CopyOnWriteArrayList<>();
        final List<Map<String, String>> pushes = new CopyOnWriteArrayList<>();
        /**
         * The JSON metadata is sent both in the setup payload and with the heartbeat, so the
         * server identifies the node the same way each time.
         */
        final String metadata;
        final RSocket socket;

        TestNode(String env, String node, ClientInfoResponse info) throws Exception {
            metadata = mapper.writeValueAsString(Map.of("app", app, "env", env, "node-id", node, "app-version", "1.0"));
            RSocket responder = new RSocket() {
                @Override
                public Mono<Payload> requestResponse(Payload payload) {
                    // The route is read from the routing entry of the composite metadata. requests
                    // records the route followed by the data.
                    String route = entries(payload).get(ROUTING);
                    requests.add((route + " " + payload.getDataUtf8()).trim());
                    // totalSize gets a memory document, plugin-list gets one plugin, and every
                    // other route gets "1".
                    return Mono.just(DefaultPayload.create(route.equals("totalSize") ? "{\"memory\":{\"main\":1024}}"
                            : route.equals("plugin-list") ? "[{\"pluginId\":\"p1\"}]" : "1"));
                }

                @Override
                public Mono<Void> metadataPush(Payload payload) {
                    // The JSON entry of the pushed composite metadata is parsed into a map and
                    // appended. then() drops the boolean that add returns.
                    return Mono.fromCallable(() -> pushes.add(mapper.readValue(entries(payload).get(MediaType.APPLICATION_JSON_VALUE),
                            new TypeReference<Map<String, String>>() {}))).then();
                }
            };
            // The acceptor makes responder answer the requests and pushes the server sends to this
            // client. block waits until the connection is open.
            socket = RSocketConnector.create().acceptor(SocketAcceptor.with(responder))
                    .metadataMimeType(MediaType.APPLICATION_JSON_VALUE).dataMimeType(MediaType.APPLICATION_JSON_VALUE)
                    .setupPayload(DefaultPayload.create(mapper.writeValueAsString(info), metadata))
                    .connect(WebsocketClientTransport.create(URI.create("ws://localhost:7878"))).block();
            // the stored configs are pushed at setup; the channel is registered just after
            push(0);
            // The pause gives the server time to register the node after setup. A config change
            // made straight after construction would otherwise risk being pushed before the node
            // is known.
            Thread.sleep(200);
        }

        Map<String, String> push(int index) throws InterruptedException {
            // Returns the push at index once at least index + 1 pushes have arrived, failing after
            // waitFor's time limit.
            return waitFor(() -> pushes.size() > index ? pushes.get(index) : null);
        }

        private Map<String, String> entries(Payload payload) {
            Map<String, String> entries = new HashMap<>();
            // Entries are keyed by MIME type, so a repeated type keeps only its last entry. The
            // routing entry is decoded, and only its first tag is kept.
            new CompositeMetadata(payload.metadata(), false).forEach(entry -> entries.put(entry.getMimeType(), ROUTING.equals(entry.getMimeType())
                    ? new RoutingMetadata(entry.getContent()).iterator().next() : entry.getContent().toString(StandardCharsets.UTF_8)));
            return entries;
        }

        @Override
        public void close() {
            // Closing the socket ends the connection, so later tests treat the node as gone.
            socket.dispose();
        }
    }

    private static List<String> field(JsonNode array, String name) {
        return java.util.stream.StreamSupport.stream(array.spliterator(), false)
                .map(element -> element.get(name).asText()).sorted().collect(Collectors.toList());
    }

    /**
     * Polls every 100 ms for up to 100 tries, about ten seconds. null means not yet, and
     * AssertionError fails the test when time runs out.
     */
    private static <T> T waitFor(java.util.function.Supplier<T> supplier) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
