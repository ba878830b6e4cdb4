/*
 * Scans the pubsub contrib package with ClassGraph when Spring initializes this bean, and
 * registers each standard class implementing PubSub in the PubSubRegistry. The key is the
 * lowercased name prefixed with "pubsub.". The name comes from the PubSubName annotation value
 * when present, and otherwise from the class simple name.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.calnelor.tech.base.pubsub.PubSub;
import com.calnelor.tech.base.pubsub.PubSubRegistry;
import com.calnelor.tech.base.pubsub.anno.PubSubName;

import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

import org.springframework.beans.factory.InitializingBean;

public class PubSubRegistrar implements InitializingBean {

  private PubSubRegistry pubsubRegistry;

  private static final String PUBSUB_PREFIX = "pubsub.";

  public PubSubRegistrar(PubSubRegistry pubsubRegistry) {
      this.pubsubRegistry = pubsubRegistry;
  }

    public void doRegister() {
    final ClassGraph classGraph = new ClassGraph();
    classGraph.removeTemporaryFilesAfterScan();
    classGraph.enableClassInfo();
    classGraph.enableAnnotationInfo();

    // Only the contrib package is scanned, and try-with-resources closes the ScanResult after
    // registration finishes.
    try(final ScanResult scanResult = classGraph.acceptPackages("com.calnelor.tech.base.pubsub.contrib").enableClassInfo().scan()) {
      final ClassInfoList pubSubClasses = scanResult.getClassesImplementing(PubSub.class);
      pubSubClasses.forEach(classInfo -> {
        // Interfaces and annotations that match PubSub are skipped, so only standard classes are
        // registered.
        if (!classInfo.isStandardClass()) {
          return;
        }

        String pubsubName = null;

        final AnnotationInfo annotationInfo = classInfo.getAnnotationInfo(PubSubName.class);
        if (annotationInfo != null) {
          final Object value = annotationInfo.getParameterValues().getValue("value");

          if (value != null) {
              pubsubName = value.toString();
          }
        }

        // Falls back to the simple name, cut at the last "PubSub": "RedisPubSub" becomes "Redis",
        // giving key "pubsub.redis".
        if (pubsubName == null) {
          final String classSimpleName = classInfo.getSimpleName();

          if (classSimpleName.endsWith("PubSub")) {
              final int index = classSimpleName.lastIndexOf("PubSub");
              pubsubName = classSimpleName.substring(0, index);
          } else {
              pubsubName = classSimpleName;
          }
        }

        // loadClass produces the actual Class object that the registry stores under the derived
        // key.
        this.pubsubRegistry.register(PUBSUB_PREFIX.concat(pubsubName.toLowerCase()), classInfo.loadClass());
      });
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // Running the scan here fills the registry during context startup, before other beans use it.
    doRegister();
  }
}
