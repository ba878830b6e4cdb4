package com.calnelor.tech.metadata.utils;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TemplateUtilsTest {

    @Test
    void aggregateListOfTwoFiles() throws Exception {
        List<String> files = List.of("id: 1\nhead: {code: A}\nbody: x\n", "id: 2\nhead: {code: B}\nbody: y\n");

        Map<String, Object> selected = new Yaml().load(TemplateUtils.aggregateList(
                "name: all\nitems: {'<<a[id, code:head.code]': *x}\n", files));
        assertEquals("all", selected.get("name"));
        assertEquals(List.of(Map.of("id", 1, "code", "A"), Map.of("id", 2, "code", "B")), selected.get("items"));

        Map<String, Object> whole = new Yaml().load(TemplateUtils.aggregateList("items: {'<<a': *x}\n", files));
        assertEquals(List.of(Map.of("id", 1, "head", Map.of("code", "A"), "body", "x"),
                Map.of("id", 2, "head", Map.of("code", "B"), "body", "y")), whole.get("items"));
    }
}
