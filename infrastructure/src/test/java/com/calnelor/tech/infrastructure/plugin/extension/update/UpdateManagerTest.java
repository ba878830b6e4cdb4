/*
 * Exercises UpdateManager against a local HTTP repository server that serves plugin jars from a
 * temp folder under the group "com.example.plugins". BeforeAll writes two releases of plugin
 * "hello", starts the server and writes repositories.json pointing at it. AfterAll stops the
 * server and deletes that file. The server and folder are shared by both tests, while each test
 * gets its own plugins root and XPluginManager. The second test adds a jar to the shared folder
 * and deletes it in finally, so the first test still sees exactly two releases whatever the run
 * order.
 */
package com.calnelor.tech.infrastructure.plugin.extension.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.standins.NexusRepositoryStandin;
import com.calnelor.tech.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pf4j.PluginRuntimeException;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;

/**
 * UpdateManager against the Nexus stand-in serving a folder of tiny pf4j plugin jars.
 */
class UpdateManagerTest {

    static HttpServer nexus;
    /**
     * A relative path, so the file is written to the process's working directory and removed in
     * stopNexus.
     */
    static Path repositoriesJson = Paths.get("repositories.json");

    @BeforeAll
    static void startNexus(@TempDir Path jars) throws Exception {
        writePlugin(jars.resolve("hello-1.0.0.jar"), "hello", "1.0.0");
        writePlugin(jars.resolve("hello-1.1.0.jar"), "hello", "1.1.0");
        // Port 0 picks a free port; the group id given here must match the one passed to
        // UpdateManager for plugins to be listed.
        nexus = NexusRepositoryStandin.start(0, jars, "com.example.plugins");
        // One repository with id "local", the value checked later through getRepositoryId.
        Files.writeString(repositoriesJson, "[{\"id\": \"local\", \"url\": \"http://localhost:" + nexus.getAddress().getPort() + "/\"}]");
        // Kept so the second test can drop an extra release into the served folder.
        folder = jars;
    }

    static Path folder;

    @AfterAll
    static void stopNexus() throws Exception {
        nexus.stop(0);
        Files.deleteIfExists(repositoriesJson);
    }

    /**
     * Writes a jar holding only a manifest; Plugin-Class names pf4j's own Plugin, so the jar needs
     * no classes of its own.
     */
    static void writePlugin(Path jar, String id, String version) throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue("Plugin-Id", id);
        attributes.putValue("Plugin-Version", version);
        attributes.putValue("Plugin-Class", "org.pf4j.Plugin");
        attributes.putValue("Plugin-Provider", "tests");
        // Closing the JarOutputStream finishes the archive with the manifest as its only entry.
        try (OutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest)) {
            out.flush();
        }
    }

    @Test
    void installsUpdatesAndUninstallsPluginsFromTheRepository(@TempDir Path pluginsRoot) throws Exception {
        XPluginManager pluginManager = new XPluginManager(pluginsRoot);
        UpdateManager updateManager = new UpdateManager(pluginManager, "com.example.plugins");

        // Listings are cached after this first call until refresh(), as the second test checks.
        List<PluginDetailInfo> available = updateManager.getAvailablePlugins();
        assertEquals(1, available.size());
        PluginDetailInfo hello = available.get(0);
        assertEquals("hello", hello.getId());
        assertEquals("local", hello.getRepositoryId());
        assertEquals("tests", hello.getProvider());
        List<String> versions = hello.getReleases().stream().map(r -> r.version).sorted().collect(Collectors.toList());
        assertEquals(List.of("1.0.0", "1.1.0"), versions);
        // The test expects the sha512sum field to hold a 40-character string.
        assertEquals(40, hello.getReleases().get(0).sha512sum.length());
        assertNotNull(hello.getReleases().get(0).date);

        // Installing should leave the jar in the plugins root as id-version.jar and the plugin
        // started.
        assertTrue(updateManager.installPlugin("hello", "1.0.0"));
        PluginWrapper plugin = pluginManager.getPlugin("hello");
        assertEquals(PluginState.STARTED, plugin.getPluginState());
        assertEquals("1.0.0", plugin.getDescriptor().getVersion());
        assertTrue(Files.exists(pluginsRoot.resolve("hello-1.0.0.jar")));

        // Asking for the version already installed returns false instead of throwing.
        assertFalse(updateManager.updatePlugin("hello", "1.0.0"), "the installed version is not updated again");
        assertTrue(updateManager.updatePlugin("hello", "1.1.0"));
        assertEquals("1.1.0", pluginManager.getPlugin("hello").getDescriptor().getVersion());
        assertEquals(PluginState.STARTED, pluginManager.getPlugin("hello").getPluginState());
        // After the update only the new jar remains; the 1.0.0 file is gone.
        assertFalse(Files.exists(pluginsRoot.resolve("hello-1.0.0.jar")));

        assertTrue(updateManager.uninstallPlugin("hello"));
        assertNull(pluginManager.getPlugin("hello"));
        assertFalse(Files.exists(pluginsRoot.resolve("hello-1.1.0.jar")));
        // A second uninstall of the same id returns false.
        assertFalse(updateManager.uninstallPlugin("hello"));
    }

    @Test
    void unknownPluginsAndReleasesFailAndRefreshSeesNewReleases(@TempDir Path pluginsRoot) throws Exception {
        XPluginManager pluginManager = new XPluginManager(pluginsRoot);
        UpdateManager updateManager = new UpdateManager(pluginManager, "com.example.plugins");

        // An unknown id, an unknown version and an update of a plugin that is not installed all
        // throw PluginRuntimeException, and none of them leaves a plugin loaded.
        assertThrows(PluginRuntimeException.class, () -> updateManager.installPlugin("missing", "1.0.0"));
        assertThrows(PluginRuntimeException.class, () -> updateManager.installPlugin("hello", "9.9.9"));
        assertThrows(PluginRuntimeException.class, () -> updateManager.updatePlugin("hello", "1.1.0"), "not installed");
        assertTrue(pluginManager.getPlugins().isEmpty());

        assertEquals(2, updateManager.getAvailablePlugins().get(0).getReleases().size());
        // Adds a third release to the shared folder while the listing is already cached.
        writePlugin(folder.resolve("hello-1.2.0.jar"), "hello", "1.2.0");
        try {
            assertEquals(2, updateManager.getAvailablePlugins().get(0).getReleases().size(), "listings are cached");
            updateManager.refresh();
            assertEquals(3, updateManager.getAvailablePlugins().get(0).getReleases().size());
            // A different group id matches none of the served jars, so the listing is empty.
            assertTrue(new UpdateManager(pluginManager, "other.group").getAvailablePlugins().isEmpty());
        } finally {
            // Deleting in finally restores the two-release folder the other test asserts on.
            Files.delete(folder.resolve("hello-1.2.0.jar"));
        }
    }
}
