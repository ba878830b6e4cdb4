/*
 * Starts the autowired MetadataEngine once Spring has instantiated all non-lazy singletons, so the
 * engine only starts after the rest of the context exists.
 */
package com.calnelor.tech.spring.starter.configuration;

import com.calnelor.tech.metadata.runtime.MetadataEngine;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;

public class MetadataEngineStarter implements SmartInitializingSingleton {
  @Autowired
  private MetadataEngine metaEngine;

  @Override
  public void afterSingletonsInstantiated() {
    metaEngine.start();
  }
}
