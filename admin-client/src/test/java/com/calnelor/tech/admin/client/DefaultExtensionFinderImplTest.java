/*
 * Runs the finder on the test classpath and expects exactly one text, holding both the extension's
 * name and its value.
 */
package com.calnelor.tech.admin.client;

import com.calnelor.tech.admin.client.provider.extension.impl.DefaultExtensionFinderImpl;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DefaultExtensionFinderImplTest {

    @Test
    void findsContentsOfYamlDescriptorsOnly() {
        List<String> extensions = new DefaultExtensionFinderImpl().findExtension();

        assertThat(extensions).hasSize(1);
        assertThat(extensions.get(0)).contains("name: demo-extension").contains("value: demo.DemoExtension");
    }
}
