/*
 * Runs MetadataEngine wired with an in-memory source of YAML strings, in-memory storage using
 * ContentBasedDiscardStrategy, and ResourceConverter. It checks which changes reach a type
 * listener and which reach the publisher. The second test runs StaticFileConfigurationSource with
 * no root. It expects only the components YAML files without an '@' profile suffix to be read
 * through the context class loader.
 */
package com.calnelor.tech.metadata.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.source.file.StaticFileConfigurationSource;
import com.calnelor.ultraman.config.ConfigurationEngine;
import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.json.JsonConfigNode;
import com.calnelor.ultraman.config.json.impl.DefaultJsonConfigNode;
import com.calnelor.ultraman.config.storage.impl.DefaultInMemoryConfigurationStorage;
import com.calnelor.ultraman.config.strategy.impl.DefaultJsonEventStrategy;

import io.reactivex.Observable;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The engine wired as FrameworkConfiguration wires it: YAML resources in, changes out to the
 * listeners of their type and to the publisher.
 */
class MetadataEngineTest {

    /**
     * Builds a Component document whose name becomes the node id, whose spec type is the event
     * type, and whose url sits at /spec/metadata/0/value.
     */
    static String resource(String name, String type, String value) {
        return "kind: Component\nmetadata:\n  name: " + name + "\nspec:\n  type: " + type
                + "\n  metadata:\n    - name: url\n      value: " + value + "\n";
    }

    @Test
    void changedResourcesReachListenersOfTheirTypeAndUnchangedOnesAreDiscarded() {
        List<ConfigChangedEvent> heard = new ArrayList<>();
        List<ConfigChangedEvent> published = new ArrayList<>();
        ConfigEventListener listener = new ConfigEventListener() {
            @Override
            public String[] types() {
                // The listener declares "Bindings.Janus" while the resources use "bindings.janus",
                // and the test still expects both janus changes to reach it.
                return new String[] {"Bindings.Janus"};
            }

            @Override
            public void onConfigChanged(ConfigChangedEvent changeEvent) {
                heard.add(changeEvent);
            }
        };
        // Five documents: janus a, an identical janus a, one with neither name nor kind, janus b,
        // and configPoint. Three are expected to be published: janus a, janus b and configPoint.
        Observable<String> source = Observable.just(
                resource("janus", "bindings.janus", "http://a"),
                resource("janus", "bindings.janus", "http://a"),
                "metadata: {}\nspec: {type: x}\n",
                resource("janus", "bindings.janus", "http://b"),
                resource("cp", "configPoint", "http://c"));

        // The assertions follow start() with no waiting, so every change is expected to be
        // delivered by the time it returns.
        new MetadataEngine<>(() -> source,
                new DefaultInMemoryConfigurationStorage<DefaultJsonConfigNode>(new DefaultJsonEventStrategy(), new ContentBasedDiscardStrategy()),
                new ConfigurationEngine<String, DefaultJsonConfigNode>(),
                str -> (DefaultJsonConfigNode) new ResourceConverter().convert(str),
                published::add, List.of(listener)).start();

        assertEquals(2, heard.size());
        ChangeList<JsonConfigNode> firstChange = heard.get(0).getChangeList();
        ChangeList<JsonConfigNode> secondChange = heard.get(1).getChangeList();
        JsonConfigNode first = firstChange.getCurrent();
        JsonConfigNode second = secondChange.getCurrent();
        assertEquals("janus", second.id());
        assertEquals("http://a", first.getOrigin().at("/spec/metadata/0/value").asText());
        assertEquals("http://b", second.getOrigin().at("/spec/metadata/0/value").asText());
        // The first time an id appears there is no previous node.
        assertNull(firstChange.getPrevious());
        // The second change's previous node is the first change's node, so changes are tracked per
        // id "janus".
        assertEquals(first, secondChange.getPrevious());
        // The third published change is configPoint, in the same order as the source emitted the
        // documents.
        assertEquals("configPoint", published.get(2).getType());
        assertEquals(3, published.size());
    }

    @Test
    void theStaticFileSourceWithoutARootReadsTheComponentsYamlWithoutAProfile(@TempDir Path dir) throws Exception {
        // The components folder sits at the class path root, matching the default root "" plus
        // "/components".
        Path components = Files.createDirectories(dir.resolve("components"));
        Files.writeString(components.resolve("a.yaml"), resource("a", "configPoint", "http://a"));
        // The '@loud' profile suffix keeps this file out of the no-profile pattern.
        Files.writeString(components.resolve("b@loud.yaml"), resource("b", "configPoint", "http://b"));
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()}, previous)) {
            Thread.currentThread().setContextClassLoader(loader);

            // Exactly one document is expected: the content of a.yaml.
            assertEquals(List.of(resource("a", "configPoint", "http://a")),
                    new StaticFileConfigurationSource().getSource().toList().blockingGet());
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }
}
