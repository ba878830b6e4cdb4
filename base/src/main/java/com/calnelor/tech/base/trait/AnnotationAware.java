/*
 * Interface for objects that take in and return a map of annotation values keyed by strings.
 */
package com.calnelor.tech.base.trait;

import java.util.Map;

public interface AnnotationAware {

  void initAnnotation(Map<String, Object> annotations);

  Map<String, Object> getAnnotations();
}
