/*
 * Scans the classpath under META-INF/extensions/ with ClassGraph and returns the text of each
 * .yaml resource there, one list entry per file.
 */
package com.calnelor.tech.admin.client.provider.extension.impl;

import com.calnelor.tech.admin.client.provider.extension.ExtensionFinder;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ResourceList;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

public class DefaultExtensionFinderImpl implements ExtensionFinder {
    public static final String EXTENSIONS_RESOURCE = "META-INF/extensions/";

    @Override
    public List<String> findExtension(){
        ClassGraph classGraph = new ClassGraph();
        // The scan result is closed when this block exits, so every resource is read into a string
        // before returning.
        try (ScanResult scanResult = classGraph.enableAllInfo()
                .acceptPaths(EXTENSIONS_RESOURCE)
                .scan()) {
            try (ResourceList resources = scanResult.getResourcesWithExtension(".yaml")) {
                return resources.stream().map(resource -> {
                    String content = null;
                    try {
                        content = resource.getContentAsString();
                    } catch (IOException e) {
                        // A resource that fails to read still adds an entry, as null, so callers
                        // may receive nulls.
                        e.printStackTrace();
                    }
                    return content;
                }).collect(Collectors.toList());
            }
        }
    }
}
