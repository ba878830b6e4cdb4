/*
 * Finds pf4j extensions from YAML descriptors under META-INF/extensions/ instead of index files.
 * Each descriptor holds spec.metadata with an enabled flag and a className, and only enabled
 * descriptors contribute a class name. readClasspathStorages scans the application classpath and
 * files every class name under a null key, while readPluginsStorages scans only plugin class
 * loaders and groups class names by the id of the plugin whose jar holds the descriptor. A
 * descriptor that fails to parse is printed and skipped without stopping the rest.
 */
package com.calnelor.tech.infrastructure.plugin.extension.dynamic;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.tech.metadata.spec.Metadata;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ResourceList;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.pf4j.AbstractExtensionFinder;
import org.pf4j.PluginManager;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XLegacyExtensionFinder extends AbstractExtensionFinder {

  private Logger log = LoggerFactory.getLogger(XLegacyExtensionFinder.class);

  /**
   * Reads each YAML descriptor into a tree and writes the spec.metadata subtree back as YAML text
   * for the Metadata constructor.
   */
  private YAMLMapper mapper = new YAMLMapper();
  /**
   * Resource with extensions storages.
   */
  public static final String EXTENSIONS_RESOURCE = "META-INF/extensions/";

  /**
   * Constructor reading extension descriptors as YAML resources.
   *
   * @param pluginManager plugin manager
   */
  public XLegacyExtensionFinder(PluginManager pluginManager) {
    super(pluginManager);
  }

  /**
   * Read the enabled extension class names from the YAML descriptors on the classpath.
   *
   * @return a map with storage entries
   */
  @Override
  public Map<String, Set<String>> readClasspathStorages() {
    log.debug("Reading extensions storages from classpath");
    Map<String, Set<String>> result = new LinkedHashMap<>();

    ClassGraph classGraph = new ClassGraph();

    // acceptPaths limits the scan to the extensions directory; try-with-resources closes the scan
    // result.
    try (ScanResult scanResult = classGraph
        .enableAllInfo()
        .acceptPaths(EXTENSIONS_RESOURCE)
        .scan()) {

      try (ResourceList resources = scanResult.getResourcesWithExtension(".yaml")) {
        Set<String> bucket = resources.stream().map(resource -> {
          try {
            String contentAsString = resource.getContentAsString();
            JsonNode jsonNode = mapper.readTree(contentAsString);
            // A descriptor without spec or metadata throws a NullPointerException here, which the
            // catch below turns into a skipped entry.
            JsonNode metadataNode = jsonNode.get("spec").get("metadata");
            Metadata metadata = new Metadata(mapper.writeValueAsString(metadataNode));
            // A missing enabled flag fails when unboxed, so that descriptor is skipped too.
            Boolean enabled = metadata.getBool("enabled");
            if(!enabled){
              return null;
            }
            return metadata.getString("className");
          } catch (IOException | RuntimeException e) {
            e.printStackTrace();
          }
          return null;
        })
            .filter(Objects :: nonNull)
            .collect(Collectors.toSet());

        debugExtensions(bucket);
        // The null key stores these names as extensions that belong to no plugin.
        result.put(null, bucket);

      } catch (Exception ex) {
        log.error(ex.getMessage(), ex);
      }
    }

    return result;
  }

  @Override
  public Map<String, Set<String>> readPluginsStorages() {
    log.debug("Reading extensions storages from plugins");
    Map<String, Set<String>> result = new LinkedHashMap<>();

    List<PluginWrapper> plugins = pluginManager.getPlugins();
    // With no plugins loaded, no scan is done at all.
    if (plugins.isEmpty()) {
      return Collections.emptyMap();
    }

    ClassGraph classGraph = new ClassGraph();
    List<ClassLoader> classLoaders = new ArrayList<>();

    //plugin path URI -> plugin id
    Map<URI, String> pluginMapping = new HashMap<>();

    for (PluginWrapper plugin : plugins) {
      String pluginId = plugin.getDescriptor().getPluginId();
      // Remembers which plugin owns each plugin path so descriptors can be traced back to it after
      // the scan.
      pluginMapping.put(plugin.getPluginPath().toUri(), pluginId);

      log.debug("Reading extensions storage from plugin '{}'", pluginId);
      try {
        log.debug("Read '{}'", EXTENSIONS_RESOURCE);
        ClassLoader classLoader = plugin.getPluginClassLoader();
        classLoaders.add(classLoader);
      } catch (Exception ex) {
        log.error(ex.getMessage(), ex);
      }
    }

    ClassLoader[] classLoadersArrays = new ClassLoader[classLoaders.size()];
    // Ignoring parent class loaders keeps application classpath descriptors out of the plugin
    // results.
    try (ScanResult scanResult = classGraph
        .ignoreParentClassLoaders()
        .overrideClassLoaders(classLoaders.toArray(classLoadersArrays))
        .acceptPaths(EXTENSIONS_RESOURCE)
        .scan()
    ){
      ResourceList extensionResourceList = scanResult.getResourcesWithExtension(".yaml");
      // Only descriptors inside jar files are considered; those from directory-based plugin paths
      // are dropped here.
      ResourceList resourceList = extensionResourceList.filter(resource->resource.getClasspathElementURL().toExternalForm().endsWith(".jar"));
          resourceList.stream().forEach(resource -> {
            try {
              URI classpathElementURI = resource.getClasspathElementURI();

              String pluginId = null;
              // relativize returns an empty URI when the plugin path equals the jar URI, e.g.
              // file:/plugins/a.jar against itself, which marks that plugin as the owner.
              Optional<URI> matchingPluginPath = pluginMapping.keySet().stream().filter(pluginPath -> classpathElementURI.relativize(pluginPath).toString().equals("")).findFirst();
              if(matchingPluginPath.isPresent()){
                pluginId = pluginMapping.get(matchingPluginPath.get());
              }

              // Descriptors in jars that match no plugin path are ignored.
              if(pluginId!=null){

                String contentAsString = resource.getContentAsString();
                JsonNode jsonNode = mapper.readTree(contentAsString);
                JsonNode metadataNode = jsonNode.get("spec").get("metadata");
                Metadata metadata = new Metadata(mapper.writeValueAsString(metadataNode));
                Boolean enabled = metadata.getBool("enabled");
                if(enabled){
                  String className = metadata.getString("className");

                  String finalPluginId = pluginId;
                  // compute creates the set on a plugin's first class name and adds to it
                  // afterwards.
                  result.compute(finalPluginId, (k,v)->{
                    if(v==null){
                      v = new HashSet<>();
                    }
                    v.add(className);
                    return v;
                  });

                }

              }
            }catch (IOException | RuntimeException e) {
              // A failing descriptor is printed and skipped while the remaining resources are
              // still processed.
              e.printStackTrace();
            }
          });
      try{
        // The scan result itself is closed by the enclosing try; a failure closing this list is
        // only logged.
        extensionResourceList.close();
      }catch (Exception e){
        log.warn("{}",e);
      }

    }

    return result;
  }

}
