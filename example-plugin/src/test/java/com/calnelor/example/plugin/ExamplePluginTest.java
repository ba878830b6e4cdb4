/*
 * End-to-end test of the example application's plugin support. Before the app starts, it builds
 * two releases of this plugin's jar and serves them from a local repository server. It also writes
 * the repositories.json and route-rules.json files and starts a user-center server and a message
 * broker. One test drives the /v1/plugins endpoints through install, stop, start, reload, update
 * and remove, checking the greeting route after each step. The other pushes "plugin" component
 * YAMLs and polls the plugin list until each change takes effect.
 */
package com.calnelor.example.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.standins.MessageBroker;
import com.calnelor.standins.NexusRepositoryStandin;
import com.calnelor.standins.UserCenterGateway;
import com.calnelor.tech.metadata.source.ConfigurationSource;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.FileSystemUtils;

/**
 * The example app with this plugin served by the Nexus stand-in (releases 1.0.0 and 1.1.0, jarred
 * from target/classes): the /v1/plugins endpoints and "plugin" component YAMLs install, run, update
 * and remove it, and the example's extension point reaches the plugin's greeting (by scene and by the
 * user-center stand-in's route rule) while it runs. The app is ExampleApplication (found from this
 * package) plus the nested test configuration; it runs in target/, where UpdateManager reads
 * repositories.json and pf4j keeps plugins/.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplat.plugin.group=com.calnelor.plugins")
class ExamplePluginTest {

    /**
     * The greeting the plugin's extension returns for the name Ann; it shows whether the plugin
     * served a request.
     */
    static final String ID = "example-plugin";
    static final String PLUGIN_GREETING = "Greetings from the plugin, Ann";
    /**
     * A PublishSubject passes items only to current subscribers, so a YAML reaches the app only
     * after the app has subscribed to the source.
     */
    static final PublishSubject<String> pushedConfigs = PublishSubject.create();
    static HttpServer nexus;
    static HttpServer userCenter;
    static MessageBroker broker;

    @Autowired
    TestRestTemplate rest;

    /** Configs pushed by the test, as the admin client pushes them. */
    @TestConfiguration
    static class PushedConfigs {
        /**
         * Exposes the subject as a ConfigurationSource bean, so the test can push configuration
         * the way the admin client does.
         */
        @Bean
        ConfigurationSource<String> pushedConfigSource() {
            return () -> pushedConfigs;
        }
    }

    @BeforeAll
    static void standIns(@TempDir Path repository) throws Exception {
        // Relative paths resolve against the working directory. Jars installed in plugins/ by an
        // earlier run are cleared first.
        FileSystemUtils.deleteRecursively(Paths.get("plugins"));
        // Both releases come from the same compiled classes; only Plugin-Version differs.
        jar(repository.resolve("example-plugin-1.0.0.jar"), "1.0.0");
        jar(repository.resolve("example-plugin-1.1.0.jar"), "1.1.0");
        // Port 0 picks a free port. The server is started on the temp directory with the same
        // group that the xplat.plugin.group property sets.
        nexus = NexusRepositoryStandin.start(0, repository, "com.calnelor.plugins");
        Files.writeString(Paths.get("repositories.json"),
                "[{\"id\": \"local\", \"url\": \"http://localhost:" + nexus.getAddress().getPort() + "/\"}]");
        // One rule routing endpoint example.greeting to greeting.plugin for tenant acme at
        // business level gold; the user-center server serves this file.
        Files.writeString(Paths.get("route-rules.json"), "[{\"epCode\": \"example.greeting\", \"tenantCode\": \"acme\","
                + " \"epBusinessLevelCode\": \"gold\", \"epImplCode\": \"greeting.plugin\", \"epImplType\": 1}]");
        userCenter = UserCenterGateway.start(0, new File("route-rules.json"));
        // the broker the example's Janus input binding reads from (port from its component YAML)
        broker = MessageBroker.start(9876);
    }

    @DynamicPropertySource
    static void userCenterUrl(DynamicPropertyRegistry registry) {
        // A supplier, so userCenter's port is read when the property is resolved rather than when
        // this method runs.
        registry.add("xplat.tech.core.local-epcp-url", () -> "http://localhost:" + userCenter.getAddress().getPort());
    }

    @AfterAll
    static void stopStandIns() throws Exception {
        // stop(0) closes the HTTP servers without waiting for open exchanges. Only
        // repositories.json is deleted; route-rules.json and plugins/ remain.
        nexus.stop(0);
        userCenter.stop(0);
        broker.stop();
        Files.deleteIfExists(Paths.get("repositories.json"));
    }

    /** The plugin jar as the module's pom builds it, from the compiled classes. */
    static void jar(Path jar, String version) throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue("Plugin-Id", ID);
        attributes.putValue("Plugin-Class", "com.calnelor.example.plugin.GreetingPlugin");
        attributes.putValue("Plugin-Version", version);
        attributes.putValue("Plugin-Provider", "calnelor");
        Path classes = Paths.get("classes");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
             Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Entry names are paths relative to classes with forward slashes, as jar entries
                // require, so backslash separators are replaced.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace('\\', '/')));
                out.write(Files.readAllBytes(file));
                out.closeEntry();
            }
        }
    }

    @Test
    void endpointsInstallRunUpdateAndRemoveThePlugin() {
        // The first available plugin is this one, with the provider from the manifest. Its
        // releases, sorted by version, are the two built jars, and an unknown id lists nothing.
        Map<?, ?> available = (Map<?, ?>) get("/v1/plugins/repository/available").get(0);
        assertEquals(ID, available.get("id"));
        assertEquals("calnelor", available.get("provider"));
        assertEquals(List.of("1.0.0", "1.1.0"), get("/v1/plugins/repository/available/" + ID).stream()
                .map(r -> ((Map<?, ?>) r).get("version")).sorted().collect(Collectors.toList()));
        assertTrue(get("/v1/plugins/repository/available/missing").isEmpty());

        // Install needs both pluginId and version. An unknown plugin or release is refused with
        // code -1 and a message naming the problem.
        assertResponse(-1, "PluginId or Version Missing", post("/v1/plugins/plugin/install", Map.of("pluginId", ID)));
        assertResponse(-1, "Plugin missing does not exist in any repository",
                post("/v1/plugins/plugin/install", Map.of("pluginId", "missing", "version", "1.0.0")));
        assertResponse(-1, "Plugin example-plugin has no release 9.9.9",
                post("/v1/plugins/plugin/install", Map.of("pluginId", ID, "version", "9.9.9")));
        // Whatever tenant "plugin" gets before any install is kept as the baseline for later
        // checks.
        String withoutPlugin = greet("plugin");
        assertNotEquals(PLUGIN_GREETING, withoutPlugin);

        // After installing 1.0.0, the plugin's scene on tenant "plugin" selects its greeting while
        // other tenants keep the baseline. Tenant acme at level gold reaches it through the rule
        // in route-rules.json.
        assertResponse(1, null, post("/v1/plugins/plugin/install", Map.of("pluginId", ID, "version", "1.0.0")));
        assertPlugin("STARTED", "1.0.0");
        assertEquals(PLUGIN_GREETING, greet("plugin"));
        assertEquals(withoutPlugin, greet("other"));
        assertEquals(PLUGIN_GREETING, greet("acme", "gold"), "by the user center's route rule");

        // Lifecycle endpoints answer 0 and keep the version; while the plugin is stopped, tenant
        // "plugin" gets the baseline again.
        assertEquals(0, post("/v1/plugins/stop/" + ID, null));
        assertPlugin("STOPPED", "1.0.0");
        assertEquals(withoutPlugin, greet("plugin"));
        assertEquals(0, post("/v1/plugins/start/" + ID, null));
        assertPlugin("STARTED", "1.0.0");
        assertEquals(0, post("/v1/plugins/reload/" + ID, null));
        assertPlugin("STARTED", "1.0.0");
        assertEquals(0, post("/v1/plugins/reload-all", null));
        assertPlugin("STARTED", "1.0.0");
        assertEquals(PLUGIN_GREETING, greet("plugin"));

        // Update needs a version. Updating to 1.1.0 removes the 1.0.0 jar from plugins/ and leaves
        // the plugin started.
        assertResponse(-1, "PluginId or Version Missing", post("/v1/plugins/plugin/update", Map.of("pluginId", ID)));
        assertResponse(1, null, post("/v1/plugins/plugin/update", Map.of("pluginId", ID, "version", "1.1.0")));
        assertPlugin("STARTED", "1.1.0");
        assertFalse(Files.exists(Paths.get("plugins", "example-plugin-1.0.0.jar")));
        assertEquals(PLUGIN_GREETING, greet("plugin"));

        // Remove needs pluginId. After a removal the list is empty and the baseline greeting
        // returns, and removing the same id again fails with -1.
        assertResponse(-1, "PluginId Missing", post("/v1/plugins/repository/remove", Map.of()));
        assertResponse(1, null, post("/v1/plugins/repository/remove", Map.of("pluginId", ID)));
        assertTrue(get("/v1/plugins/list").isEmpty());
        assertEquals(withoutPlugin, greet("plugin"));
        assertResponse(-1, null, post("/v1/plugins/repository/remove", Map.of("pluginId", ID)));
    }

    @Test
    void pluginComponentYamlInstallsUnloadsAndRemovesThePlugin() throws Exception {
        // Pushed YAMLs take effect asynchronously, so the test polls the plugin list instead of
        // asserting at once.
        pushedConfigs.onNext(pluginYaml("true", ""));
        awaitPlugin("STARTED");
        assertEquals(PLUGIN_GREETING, greet("plugin"));

        // With enabled false, the list still holds one entry for the plugin but with no state,
        // which is what awaitPlugin(null) waits for.
        pushedConfigs.onNext(pluginYaml("false", ""));
        awaitPlugin(null);
        assertTrue(Files.exists(Paths.get("plugins", "example-plugin-1.0.0.jar")), "unloaded, not deleted");

        pushedConfigs.onNext(pluginYaml("true", ""));
        awaitPlugin("STARTED");
        // "action: remove" is inserted under spec right after type. The component stays enabled
        // but asks for removal, and removal also deletes the jar.
        pushedConfigs.onNext(pluginYaml("true", "\n  action: remove"));
        // Polls up to 100 times at 100 ms, about ten seconds, for the list to empty.
        for (int i = 0; i < 100 && !get("/v1/plugins/list").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(get("/v1/plugins/list").isEmpty());
        assertFalse(Files.exists(Paths.get("plugins", "example-plugin-1.0.0.jar")));
    }

    /** A "plugin" component as the admin server writes it. */
    static String pluginYaml(String enabled, String action) {
        // Builds the component YAML: spec.type plugin, any extra spec lines from action, and
        // metadata entries plugin-id, plugin-version 1.0.0 and enabled.
        return "kind: Component\nmetadata:\n  name: " + ID + "\nspec:\n  type: plugin" + action
                + "\n  metadata:\n    - name: plugin-id\n      value: " + ID
                + "\n    - name: plugin-version\n      value: 1.0.0\n    - name: enabled\n      value: " + enabled + "\n";
    }

    /** The example's route into its extension point, for the given tenant (and business level). */
    String greet(String tenant, String... level) {
        HttpHeaders headers = new HttpHeaders();
        // Tenant and business level travel as the x-tenant and x-business-level headers. level is
        // optional, so greet("plugin") sends only the tenant.
        headers.set("x-tenant", tenant);
        if (level.length > 0) {
            headers.set("x-business-level", level[0]);
        }
        return rest.exchange("/greet?name=Ann", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
    }

    List<?> get(String path) {
        return rest.getForObject(path, List.class);
    }

    Object post(String path, Object body) {
        return rest.postForObject(path, body, Object.class);
    }

    /**
     * Checks a response map's code and puts the whole map in the failure message; a null message
     * skips the message check.
     */
    static void assertResponse(int code, String message, Object response) {
        Map<?, ?> map = (Map<?, ?>) response;
        assertEquals(code, map.get("code"), String.valueOf(map));
        if (message != null) {
            assertEquals(message, map.get("message"));
        }
    }

    void assertPlugin(String state, String version) {
        List<?> plugins = get("/v1/plugins/list");
        assertEquals(1, plugins.size(), String.valueOf(plugins));
        Map<?, ?> plugin = (Map<?, ?>) plugins.get(0);
        assertEquals(ID, plugin.get("id"));
        assertEquals(state, plugin.get("state"));
        assertEquals(version, plugin.get("version"));
    }

    void awaitPlugin(String state) throws InterruptedException {
        // Polls every 100 ms, up to 100 tries, until exactly one plugin has the wanted state.
        // Objects.equals lets null match an entry with no state. It then asserts the state with
        // version 1.0.0, so a timeout shows as an assertion failure.
        for (int i = 0; i < 100; i++) {
            List<?> plugins = get("/v1/plugins/list");
            if (plugins.size() == 1 && Objects.equals(state, ((Map<?, ?>) plugins.get(0)).get("state"))) {
                break;
            }
            Thread.sleep(100);
        }
        assertPlugin(state, "1.0.0");
    }
}
