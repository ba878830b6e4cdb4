package com.calnelor.tech.metadata.spec;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Metadata as component YAML gives it (a list of name/value), with the getters' defaults.
 */
class MetadataTest {

    @Test
    void gettersAndDefaults() {
        Metadata metadata = new Metadata("- name: host\n  value: localhost\n- name: http.enabled\n  value: true\n"
                + "- name: port\n  value: 9876\n- name: router\n  value: {a: r1, b: r2}\n");

        assertEquals("localhost", metadata.getString("host"));
        assertTrue(metadata.getBool("http.enabled"));
        assertEquals(9876, metadata.getInt("port"));
        assertEquals(Map.of("a", "r1", "b", "r2"), metadata.getMap("router"));
        assertEquals("9876", metadata.getString("port"));

        assertEquals("", metadata.getString("missing"));
        assertEquals("d", metadata.getString("missing", "d"));
        assertEquals(0, metadata.getInt("host"));
        assertEquals(5, metadata.getInt("missing", 5));
        assertFalse(metadata.getBool("missing"));
        assertTrue(metadata.getBool("host", true));
        assertEquals(Map.of(), metadata.getMap("host"));
    }
}
