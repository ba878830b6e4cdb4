package com.calnelor.tech.metadata.utils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class YamlSelectorTest {

    @Test
    void termsAndGzip() throws Exception {
        List<YamlSelector.YamlTerm> terms = YamlSelector.toTerms("[a, b:c.d, z:gzip(x.y), gzip(q)]");
        assertEquals(4, terms.size());
        assertEquals("a", terms.get(0).getKey());
        assertEquals("a", terms.get(0).getValRef());
        assertNull(terms.get(0).getFunc());
        assertEquals("b", terms.get(1).getKey());
        assertEquals("c.d", terms.get(1).getValRef());
        assertEquals(YamlSelector.Funcs.gzip, terms.get(2).getFunc());
        assertArrayEquals(new String[]{"x.y"}, terms.get(2).getParams());
        assertEquals("gzip", terms.get(3).getKey());
        assertTrue(YamlSelector.toTerms("a,b").isEmpty());

        Yaml yaml = new Yaml();
        String zipped = (String) YamlSelector.doFuncs(yaml, YamlSelector.Funcs.gzip, new String[]{"x.y"},
                yaml.compose(new StringReader("x:\n  y: {k: v}\n")));
        String unzipped = new String(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(zipped))).readAllBytes(),
                StandardCharsets.UTF_8);
        assertEquals("{k: v}\n", unzipped);
        assertNull(YamlSelector.doFuncs(yaml, YamlSelector.Funcs.gzip, new String[0], null));
    }
}
