/*
 * Checks that XPluginManager collects extension class names from YAML descriptors under
 * META-INF/extensions. Names found on the application class path (plugin id null) are kept apart
 * from those in a plugin jar (plugin id "hello"). A descriptor without a spec is skipped, and the
 * valid one beside it is still read. The test builds a class directory and a plugin jar in a temp
 * folder. It installs a URLClassLoader over that directory as the thread's context loader and
 * restores the previous loader in finally.
 */
package com.calnelor.tech.infrastructure.plugin.extension.dynamic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Extension class names from the YAML descriptors of the application class path and of plugins.
 */
class XLegacyExtensionFinderTest {

    /**
     * Has kind and metadata but no spec, so it carries no class name; the test expects it to be
     * skipped without breaking loading.
     */
    static final String NO_SPEC = "kind: Extension\nmetadata:\n  name: broken\n";

    static String descriptor(String className) {
        // The class name sits in the spec's metadata name/value list, next to enabled set to true.
        return "kind: Extension\nspec:\n  type: extension\n  metadata:\n    - name: enabled\n      value: true\n"
                + "    - name: className\n      value: " + className + "\n";
    }

    @Test
    void aDescriptorWithoutSpecIsSkippedAndTheOthersAreRead(@TempDir Path dir) throws Exception {
        Path classes = Files.createDirectories(dir.resolve("classes/META-INF/extensions"));
        Files.writeString(classes.resolve("a.yaml"), descriptor("com.example.AppGreeting"));
        Files.writeString(classes.resolve("b.yaml"), NO_SPEC);
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue("Plugin-Id", "hello");
        attributes.putValue("Plugin-Version", "1.0.0");
        attributes.putValue("Plugin-Class", "org.pf4j.Plugin");
        // The manifest given to the constructor is written first in the jar; its Plugin-Id "hello"
        // is the id queried later.
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(plugins.resolve("hello-1.0.0.jar")), manifest)) {
            write(out, "META-INF/extensions/a.yaml", descriptor("com.example.PluginGreeting"));
            write(out, "META-INF/extensions/b.yaml", NO_SPEC);
        }

        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // The previous loader is the parent, so everything else still resolves; only the classes
        // directory is added.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.resolve("classes").toUri().toURL()}, previous)) {
            Thread.currentThread().setContextClassLoader(loader);
            XPluginManager pluginManager = new XPluginManager(plugins);
            pluginManager.loadPlugins();

            // A null id asks for application class path names: a.yaml gives AppGreeting, and
            // b.yaml adds nothing.
            assertEquals(Set.of("com.example.AppGreeting"), pluginManager.getExtensionClassNames(null));
            assertEquals(Set.of("com.example.PluginGreeting"), pluginManager.getExtensionClassNames("hello"));
            pluginManager.unloadPlugins();
        } finally {
            // Restored so later tests on this thread do not see the temporary loader.
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    static void write(JarOutputStream out, String name, String content) throws Exception {
        // No closeEntry is needed: the next putNextEntry, or closing the stream, closes the
        // current entry.
        out.putNextEntry(new JarEntry(name));
        out.write(content.getBytes(StandardCharsets.UTF_8));
    }
}
