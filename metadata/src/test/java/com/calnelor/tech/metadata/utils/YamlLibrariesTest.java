/*
 * Uses Metadata, YamlSelector and TemplateUtils as plain libraries. Metadata parses YAML
 * name/value lists, and YamlSelector parses bracketed term lists and walks paths through SnakeYAML
 * node trees. TemplateUtils.aggregateList and aggregateRes build YAML from templates and contents.
 * Their output is loaded back with SnakeYAML and compared as plain maps and lists.
 */
package com.calnelor.tech.metadata.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.tech.metadata.spec.Metadata;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.ScalarNode;

/**
 * Metadata, YamlSelector and TemplateUtils used as libraries.
 */
class YamlLibrariesTest {

    @Test
    void metadataReadsNameValueListsWithDottedNamesAndFallsBackToDefaults() {
        // "enabled" appears twice, first true and then false.
        Metadata metadata = new Metadata("- name: http.port\n  value: 8080\n- name: http.host\n  value: localhost\n"
                + "- name: enabled\n  value: true\n- name: enabled\n  value: false\n");

        assertEquals(8080, metadata.getInt("http.port"));
        // Dotted names group into nested maps, so everything under "http." comes back as a map
        // keyed by the rest of each name.
        assertEquals("localhost", metadata.getMap("http").get("host"));
        assertFalse(metadata.getBool("enabled"), "a duplicate name keeps the last value");
        // A missing name gives an empty string, not null.
        assertEquals("", metadata.getString("missing"));
        // http.host holds "localhost", which is not an int, so the given default 7 is returned.
        assertEquals(7, metadata.getInt("http.host", 7), "a wrong type gives the default");
        assertTrue(metadata.getMap("missing").isEmpty());
    }

    @Test
    void selectorTermsAndPaths() {
        // Three term forms: a bare key, key:value reference, and key:function(params), as in
        // "z:gzip(x.y)".
        List<YamlSelector.YamlTerm> terms = YamlSelector.toTerms("[a, b:c.d, z:gzip(x.y)]");
        assertEquals(3, terms.size());
        assertEquals("c.d", terms.get(1).getValRef());
        assertEquals("z", terms.get(2).getKey());
        assertEquals("x.y", terms.get(2).getParams()[0]);
        // Without the surrounding brackets no terms are parsed.
        assertTrue(YamlSelector.toTerms("a, b").isEmpty());

        // compose yields a node tree rather than Java objects, which is what getNode walks.
        Node root = new Yaml().compose(new java.io.StringReader("head: {code: A1, name: n}\nitems: [x, y]\n"));
        assertEquals("A1", value(root, "head", "code"));
        // items[1] selects the second sequence element, "y".
        assertEquals("y", value(root, "items[1]"));
        // head's entries are code then name, so "$2" selecting "n" picks an entry by its 1-based
        // position.
        assertEquals("n", value(root, "head", "$2"));
        // A leading "*" is expected to resolve to the same node as head.code.
        assertEquals("A1", value(root, "*", "head", "code"));
        // A path that does not resolve gives null rather than an exception.
        assertNull(YamlSelector.getNode(root, new LinkedList<>(List.of("nothing", "code"))));
    }

    @Test
    void aggregateListBuildsOneSequenceItemPerContentFromTheSelectedTerms() throws Exception {
        // Each content becomes one list item: id taken from head.code, and gzip holding the zipped
        // head mapping.
        String template = "list:\n  <<a[id:head.code, gzip(head)]: *items\n";
        String output = TemplateUtils.aggregateList(template, List.of(
                "head: {code: A1, name: first}\n", "head: {code: B2}\n"));

        Map<String, List<Map<String, Object>>> result = new Yaml().load(output);
        List<Map<String, Object>> list = result.get("list");
        assertEquals(2, list.size());
        assertEquals("A1", list.get(0).get("id"));
        assertEquals("B2", list.get(1).get("id"));
        // The gzip value is Base64 text of gzipped YAML, so it is decoded and unzipped before
        // loading.
        byte[] zipped = Base64.getDecoder().decode((String) list.get(0).get("gzip"));
        String unzipped = new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(Map.of("code", "A1", "name", "first"), new Yaml().load(unzipped));

        // With no term list, each content's whole mapping becomes the item.
        String whole = TemplateUtils.aggregateList("list:\n  <<a: *items\n", List.of("a: 1\n"));
        assertEquals(Map.of("list", List.of(Map.of("a", 1))), new Yaml().load(whole));

        // head.none does not exist, so the gzip key should be present with a null value.
        String missing = TemplateUtils.aggregateList("list:\n  <<a[id:head.code, gzip(head.none)]: *items\n", List.of("head: {code: A1}\n"));
        Map<String, Object> item = new Yaml().<Map<String, List<Map<String, Object>>>>load(missing).get("list").get(0);
        assertEquals("A1", item.get("id"));
        assertTrue(item.containsKey("gzip"));
        assertNull(item.get("gzip"), "a path that is not there gives null");
    }

    @Test
    void aggregateResSplicesTheMappingDirectivesFilesIntoTheTemplatesMapping(@TempDir Path root) throws Exception {
        // bo-Order.yaml and bo_head/head-Order.yaml share the "Order" suffix; the template's "<<:
        // *bo" and "<<: *head" directives mark where their contents go.
        Path order = Files.writeString(root.resolve("bo-Order.yaml"), "name: Order\ncode: O1\n");
        Files.createDirectories(root.resolve("bo_head"));
        Files.writeString(root.resolve("bo_head/head-Order.yaml"), "title: Orders\n");
        String template = "bo:\n  <<: *bo\nhead:\n  <<: *head\nkind: x\n";

        String output = TemplateUtils.aggregateRes("bo", Map.of("bo", template), root, order, new HashMap<>());

        // Expects bo filled from bo-Order.yaml, head from bo_head/head-Order.yaml, and kind kept
        // as written in the template.
        assertEquals(Map.of("bo", Map.of("name", "Order", "code", "O1"), "head", Map.of("title", "Orders"), "kind", "x"),
                new Yaml().load(output));
    }

    private static String value(Node root, String... path) {
        // getNode takes a LinkedList of path parts; the cast assumes the path ends on a scalar.
        return ((ScalarNode) YamlSelector.getNode(root, new LinkedList<>(List.of(path)))).getValue();
    }
}
