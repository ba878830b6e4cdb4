package com.calnelor.tech.admin.server;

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

    private final String app = "t-" + UUID.randomUUID().toString().substring(0, 8);

    @AfterEach
    void cleanUp() {
        create.deleteFrom(APP_INFO).where(APP_INFO.APP_CODE.startsWith(app)).execute();
        create.deleteFrom(NODE_INFO).where(NODE_INFO.APP_CODE.eq(app)).execute();
        create.deleteFrom(PERSISTENT_CONFIG_VALUE).where(PERSISTENT_CONFIG_VALUE.CONFIG_ID.in(
                create.select(PERSISTENT_CONFIG.ID).from(PERSISTENT_CONFIG).where(PERSISTENT_CONFIG.APP_CODE.eq(app)))).execute();
        create.deleteFrom(PERSISTENT_CONFIG).where(PERSISTENT_CONFIG.APP_CODE.eq(app)).execute();
    }

    @Test
    void appListFiltersAndPages() throws Exception {
        seedApp(app + "-1", "shop " + app + " alpha", "java");
        seedApp(app + "-2", "shop " + app + " beta", "java");
        seedApp(app + "-3", "crm " + app + " gamma", "go");

        JsonNode all = call(post("/app/list"), Map.of()).get("result");
        assertEquals(create.fetchCount(APP_INFO), all.get("summary").get("total").asInt());

        JsonNode byName = call(post("/app/list"), Map.of("appName", app)).get("result");
        assertEquals(3, byName.get("summary").get("total").asInt());
        JsonNode substring = call(post("/app/list"), Map.of("appName", app + " be")).get("result");
        assertEquals(List.of("shop " + app + " beta"), names(substring));

        JsonNode page = call(post("/app/list"), Map.of("appName", app, "appType", "java", "pageNo", 2, "pageSize", 1)).get("result");
        assertEquals(2, page.get("summary").get("total").asInt());
        assertEquals(1, page.get("rows").size());
        assertEquals("java", page.get("rows").get(0).get("appType").asText());
    }

    @Test
    void pagingFallsBackToFirstPageOfTwenty() throws Exception {
        IntStream.range(0, 21).forEach(i -> seedApp(app + "-" + i, "app " + app + " " + i, "java"));
        JsonNode result = call(post("/app/list"), Map.of("appName", app, "pageNo", 0, "pageSize", -1)).get("result");
        assertEquals(21, result.get("summary").get("total").asInt());
        assertEquals(20, result.get("rows").size());
    }

    @Test
    void nodesListsStoredNodesOfTheApp() throws Exception {
        seedNode("n1", "dev", LocalDateTime.now().minusMinutes(1), 0);
        seedNode("n2", "prod", LocalDateTime.now().minusMinutes(1), 0);
        seedNode("n3", "dev", LocalDateTime.now(), 1);

        JsonNode nodes = call(get("/app/" + app + "/nodes"), null);
        assertEquals(List.of("n1", "n2"), field(nodes, "nodeCode"));
        JsonNode dev = call(get("/app/" + app + "/nodes").param("env", "dev"), null);
        assertEquals(List.of("n1"), field(dev, "nodeCode"));
        assertEquals("online", dev.get(0).get("status").asText());
    }

    @Test
    void nodeIsOnlineOnlyWhenItReportedWithinFiveMinutes() throws Exception {
        seedNode("a", "dev", LocalDateTime.now().minusMinutes(4).minusSeconds(50), 0);
        seedNode("b", "dev", LocalDateTime.now().minusMinutes(5).minusSeconds(10), 0);
        seedNode("c", "dev", null, 0);

        JsonNode nodes = call(get("/app/" + app + "/nodes").param("env", "dev"), null);
        Map<String, JsonNode> byCode = java.util.stream.StreamSupport.stream(nodes.spliterator(), false)
                .collect(Collectors.toMap(x -> x.get("nodeCode").asText(), x -> x));
        assertEquals("online", byCode.get("a").get("status").asText());
        assertEquals("offline", byCode.get("b").get("status").asText());
        assertEquals("offline", byCode.get("c").get("status").asText());
        assertEquals("", byCode.get("c").get("lastUpdateTime").asText());
    }

    @Test
    void appConfigsListsTheStoredConfigsOfAnEnv() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        createConfig("c2", "prod", "plugin", "v2");

        JsonNode configs = call(get("/app/" + app + "/configs").param("env", "dev"), null);
        assertEquals(1, configs.size());
        assertEquals("c1", configs.get(0).get("code").asText());
        assertEquals("plugin", configs.get(0).get("type").asText());
    }

    @Test
    void configIsCreatedUpdatedFilteredAndDeleted() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        createConfig("c2", "dev", "binding", "b1");

        JsonNode plugins = configs("dev", "plugin");
        assertEquals(List.of("v1"), field(plugins, "value"));
        String id = plugins.get(0).get("id").asText();

        assertEquals(1, call(put("/v1/config/" + app + "/update"), Map.of("id", id, "value", "v2")).get("code").asInt());
        assertEquals(List.of("v2"), field(configs("dev", "plugin"), "value"));
        assertEquals(2, configs("dev", null).size());

        call(delete("/v1/config/" + app + "/config/" + UUID.randomUUID()), null);
        assertEquals(2, configs("dev", null).size());

        call(delete("/v1/config/" + app + "/config/" + id), null);
        assertEquals(List.of("c2"), field(configs("dev", null), "code"));
        assertEquals(0, create.fetchCount(PERSISTENT_CONFIG_VALUE, PERSISTENT_CONFIG_VALUE.CONFIG_ID.eq(id)));
    }

    @Test
    void createUpdatesTheConfigOfTheSameAppEnvAndCode() throws Exception {
        createConfig("c1", "dev", "plugin", "v1");
        createConfig("c1", "dev", "plugin", "v2");
        createConfig("c1", "prod", "plugin", "p1");

        assertEquals(List.of("v2"), field(configs("dev", null), "value"));
        assertEquals(List.of("p1"), field(configs("prod", null), "value"));
    }

    @Test
    void rsocketServerRecordsConnectingNodesAndHeartbeats() throws Exception {
        CategoryActuator.Operation operation = new CategoryActuator.Operation();
        operation.setCode("plugin-list");
        operation.setMethodName("list");
        CategoryActuator category = new CategoryActuator();
        category.getOperations().add(operation);
        ClientInfoResponse info = new ClientInfoResponse();
        info.getCategoryActuators().add(category);
        String metadata = mapper.writeValueAsString(Map.of("app", app, "env", "dev", "node-id", "n1", "app-version", "1.0"));

        RSocket socket = RSocketConnector.create()
                .metadataMimeType(MediaType.APPLICATION_JSON_VALUE).dataMimeType(MediaType.APPLICATION_JSON_VALUE)
                .setupPayload(DefaultPayload.create(mapper.writeValueAsString(info), metadata))
                .connect(WebsocketClientTransport.create(URI.create("ws://localhost:7878"))).block();
        try {
            NodeInfoRecord node = waitFor(() -> create.fetchOne(NODE_INFO, NODE_INFO.APP_CODE.eq(app)));
            assertEquals("dev", node.getEnvCode());
            assertEquals("other", create.fetchOne(APP_INFO, APP_INFO.APP_ID.eq(app)).getAppType());
            assertEquals(List.of("list"), field(call(get("/app/" + node.getId() + "/funcs"), null), "name"));

            Timestamp old = Timestamp.valueOf(LocalDateTime.now().minusMinutes(10));
            create.update(NODE_INFO).set(NODE_INFO.LAST_TIME, old).where(NODE_INFO.ID.eq(node.getId())).execute();
            socket.fireAndForget(DefaultPayload.create(mapper.writeValueAsString(new HeartBeat()), metadata)).block();
            waitFor(() -> create.fetchOne(NODE_INFO, NODE_INFO.ID.eq(node.getId()), NODE_INFO.LAST_TIME.gt(old)));
            assertEquals("online", call(get("/app/" + app + "/nodes"), null).get(0).get("status").asText());
        } finally {
            socket.dispose();
            create.deleteFrom(APP_INFO).where(APP_INFO.APP_ID.eq(app)).execute();
        }
    }

    private void seedApp(String code, String name, String type) {
        AppInfoRecord record = create.newRecord(APP_INFO);
        record.setId(UUID.randomUUID().toString());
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
        record.setDeleteFlag((byte) deleted);
        record.setLastTime(lastTime == null ? null : Timestamp.valueOf(lastTime));
        record.insert();
    }

    private void createConfig(String code, String env, String type, String value) throws Exception {
        JsonNode response = call(post("/v1/config/" + app + "/create"),
                Map.of("code", code, "name", code, "env", env, "type", type, "value", value));
        assertEquals(1, response.get("code").asInt());
    }

    private JsonNode configs(String env, String type) throws Exception {
        MockHttpServletRequestBuilder request = get("/v1/config/" + app + "/configs").param("env", env);
        return call(type == null ? request : request.param("type", type), null);
    }

    private JsonNode call(MockHttpServletRequestBuilder request, Object body) throws Exception {
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body));
        }
        String json = mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return mapper.readTree(json);
    }

    private static List<String> names(JsonNode result) {
        return field(result.get("rows"), "appName");
    }

    private static List<String> field(JsonNode array, String name) {
        return java.util.stream.StreamSupport.stream(array.spliterator(), false)
                .map(x -> x.get(name).asText()).sorted().collect(Collectors.toList());
    }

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
