/*
 * Scans the binding contrib package with ClassGraph when Spring initializes this bean, and
 * registers each standard class implementing Binding in the BindingRegistry. The key is the
 * lowercased name prefixed with "bindings.". The name comes from the BindingName annotation value
 * when present, and otherwise from the class simple name.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.calnelor.tech.base.binding.Binding;
import com.calnelor.tech.base.binding.BindingName;
import com.calnelor.tech.base.binding.BindingRegistry;

import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

import org.springframework.beans.factory.InitializingBean;

public class BindingRegistrar implements InitializingBean {

  private BindingRegistry bindingRegistry;

  private static final String BINDING_PREFIX = "bindings.";

  public BindingRegistrar(BindingRegistry bindingRegistry) {
    this.bindingRegistry = bindingRegistry;
  }

  public void doRegister() {
    final ClassGraph classGraph = new ClassGraph();
    classGraph.removeTemporaryFilesAfterScan();
    classGraph.enableClassInfo();
    classGraph.enableAnnotationInfo();

    // Only the contrib package is scanned, and try-with-resources closes the ScanResult once every
    // class has been registered.
    try(final ScanResult scanResult = classGraph.acceptPackages("com.calnelor.tech.base.binding.contrib").enableClassInfo().scan()) {
      final ClassInfoList bindingClasses = scanResult.getClassesImplementing(Binding.class);
      bindingClasses.forEach(classInfo -> {
        // Interfaces and annotations that match Binding are skipped, so only standard classes
        // reach the registry.
        if (!classInfo.isStandardClass()) {
          return;
        }

        String bindingName = null;

        final AnnotationInfo annotationInfo = classInfo.getAnnotationInfo(BindingName.class);
        if (annotationInfo != null) {
          final Object value = annotationInfo.getParameterValues().getValue("value");

          if (value != null) {
            bindingName = value.toString();
          }
        }

        // Falls back to the simple name, cut at the first "Binding": "KafkaBinding" becomes
        // "Kafka", giving key "bindings.kafka".
        if (bindingName == null) {
          final String classSimpleName = classInfo.getSimpleName();

          if (classSimpleName.endsWith("Binding")) {
            final int index = classSimpleName.indexOf("Binding");
            bindingName = classSimpleName.substring(0, index);
          } else {
            bindingName = classSimpleName;
          }
        }

        // loadClass turns the scan metadata into a real Class, which is what the registry stores.
        this.bindingRegistry.register(BINDING_PREFIX.concat(bindingName.toLowerCase()), classInfo.loadClass());
      });
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // Running the scan here fills the registry during context startup, right after construction.
    doRegister();
  }
}
