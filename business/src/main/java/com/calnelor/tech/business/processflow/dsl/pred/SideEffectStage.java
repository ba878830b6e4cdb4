/*
 * Names a side-effect stage; the name comes from the constructor, while wrapperClass() always
 * answers Middleware.class, so every instance reports the same component type.
 */
package com.calnelor.tech.business.processflow.dsl.pred;

import com.calnelor.tech.business.middleware.Middleware;
import com.calnelor.tech.business.processflow.dsl.BusinessProcessStage;

public class SideEffectStage implements BusinessProcessStage<Middleware> {
  private String sideEffectName;

  public SideEffectStage(String sideEffectName) {
    this.sideEffectName = sideEffectName;
  }

  @Override
  public String name() {
    return sideEffectName;
  }

  @Override
  public Class<Middleware> wrapperClass() {
    return Middleware.class;
  }

  @Override
  public String toString() {
    return "SideEffectStage{" +
            "sideEffectName='" + sideEffectName + '\'' +
            '}';
  }
}
