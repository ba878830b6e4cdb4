/*
 * Finds every concrete implementation of Binding in the contrib package by classpath scanning and
 * registers each loaded class in the shared BindingRegistry under a lowercase key prefixed with
 * "bindings.". The key comes from the value of the class's BindingName annotation when one is
 * present, or else from the class's simple name. doRegister must be called after construction, and
 * each call runs a new scan.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.calnelor.tech.base.binding.Binding;
import com.calnelor.tech.base.binding.BindingName;
import com.calnelor.tech.base.binding.BindingRegistry;

import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

public class BindingRegistrar {

    /**
     * Receives every registration made during scanning; it is supplied by the caller and never
     * replaced.
     */
    private BindingRegistry bindingRegistry;

    private static final String BINDING_PREFIX = "bindings.";

    public BindingRegistrar(final BindingRegistry bindingRegistry) {
        this.bindingRegistry = bindingRegistry;
    }


    public void doRegister() {
        final ClassGraph classGraph = new ClassGraph();
        classGraph.enableClassInfo();
        classGraph.enableAnnotationInfo();

        // The scan covers only the contrib package, so Binding implementations elsewhere are not
        // registered; try-with-resources closes the scan result, which is why every class is
        // loaded inside the block.
        try (ScanResult scanResult = classGraph
                .acceptPackages("com.calnelor.tech.base.binding.contrib").enableClassInfo().scan()) {
            ClassInfoList bindingClasses = scanResult.getClassesImplementing(Binding.class);

            bindingClasses.forEach(classInfo -> {

                // Skips interfaces and annotation types that extend Binding, so only classes reach
                // the registry.
                if (!classInfo.isStandardClass()) {
                    return;
                }

                String bindingName = null;
                AnnotationInfo annotationInfo = classInfo.getAnnotationInfo(BindingName.class);
                if (annotationInfo != null) {
                    Object value = annotationInfo.getParameterValues().getValue("value");
                    if (value != null) {
                        bindingName = value.toString();
                    }
                }

                // without an explicit name, derive it from the class name minus the "Binding" suffix
                if (bindingName == null) {
                    String classSimpleName = classInfo.getSimpleName();

                    // For example "HttpBinding" gives index 4 and the name "Http", which is
                    // registered as "bindings.http"; a name such as "Http" without the suffix is
                    // used whole.
                    if (classSimpleName.endsWith("Binding")) {
                        final int index = classSimpleName.indexOf("Binding");
                        bindingName = classSimpleName.substring(0, index);
                    } else {
                        bindingName = classSimpleName;
                    }

                }

                bindingRegistry.register(BINDING_PREFIX.concat(bindingName.toLowerCase()), classInfo.loadClass());
            });
        }
    }

}
